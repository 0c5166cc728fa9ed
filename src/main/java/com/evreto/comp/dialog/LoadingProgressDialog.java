/*
 * A themed Dialog built from the library's progressdialog layout that keeps its message TextView
 * for setContent.
 */
package com.evreto.comp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;

/**
 * 加载提示框：转圈加一行文字(setContent)
 */
public class LoadingProgressDialog extends Dialog {
    private TextView txt_content;

    public LoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.progressdialog);
        // setContentView must come first, or this lookup finds nothing.
        txt_content = (TextView) findViewById(R.id.txt_content);
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }
}
