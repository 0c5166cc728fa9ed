/*
 * Two AlertDialog helpers that report the user's choice through small callback interfaces. One
 * reads a whole number between 1 and a maximum; the other relays which of two buttons was pressed.
 * Neither returns a value, and the callbacks run inside the button click handlers.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 通用对话框：数量输入框和确定/取消选择框。
 */
public class DialogUtils {

    /**
     * 输入数量，范围 1 到 max；合法的数量通过 inputClick 返回。
     *
     * @param number 当前数量，作为输入框的初始内容
     */
    public static void showSureDialog(final Context context, String number, final long max, final InputClick inputClick) {
        final EditText edt_number = new EditText(context);
        // Plain number input allows digits only, with no sign or decimal point.
        edt_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // No more digits than max has, so the input always fits a long.
        edt_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(max).length())});
        edt_number.setText(number);
        // Puts the cursor at the end so that typing appends to the current number.
        edt_number.setSelection(edt_number.getText().length());
        // The positive and negative buttons close the dialog even after an invalid entry, so the
        // user has to open it again.
        new AlertDialog.Builder(context)
                .setTitle("请输入数量")
                .setView(edt_number)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = edt_number.getText().toString().trim();
                        // An empty box counts as 0, so it gets the lower-bound message.
                        long value = content.length() == 0 ? 0 : Long.parseLong(content);
                        if (value < 1) {
                            Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
                        } else if (value > max) {
                            Toast.makeText(context, "输入的数量不能大于" + max, Toast.LENGTH_SHORT).show();
                        } else {
                            // The value goes back as a string without leading zeros; for example,
                            // 007 is passed as 7.
                            inputClick.clickSure(String.valueOf(value));
                        }
                    }
                })
                .show();
    }

    /**
     * @param content {标题, 内容, 取消按钮文字, 确定按钮文字}
     */
    public static void showChooseDialog(Context context, String[] content, final ClickRight clickRight) {
        // content needs at least four entries, or the indexing here throws.
        new AlertDialog.Builder(context)
                .setTitle(content[0])
                .setMessage(content[1])
                .setNegativeButton(content[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Called only from the button. Closing the dialog with back or an outside
                        // tap calls neither callback.
                        clickRight.clickCancle();
                    }
                })
                .setPositiveButton(content[3], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickRight.clickSure();
                    }
                })
                .show();
    }

    /**
     * Receives only a value that has already been checked to lie between 1 and max.
     */
    public interface InputClick {
        void clickSure(String number);
    }

    /**
     * Each method is tied to one dialog button, and both are called only from those buttons.
     */
    public interface ClickRight {
        void clickSure();

        void clickCancle();
    }
}
