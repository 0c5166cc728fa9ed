/*
 * Base FragmentActivity that publishes itself as ApplicationCache.context in onCreate and
 * onResume. Code that reads that field, such as the toast and adapter helpers, therefore works
 * against the activity most recently created or resumed. It also removes the title bar. Beyond
 * that, it offers view helpers by id, toasts, activity launches with optional transitions, a
 * reused loading dialog and a back button that finishes the activity.
 */
package com.evreto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;
import com.evreto.comp.dialog.LoadingProgressDialog;
import com.evreto.interfaces.BaseActivityMethods;
import com.evreto.storage.ApplicationCache;

/**
 * <p>Title:BaseFragmentActivity</p>
 * <p>Description: Activity基类</p>
 */
public class BaseFragmentActivity extends FragmentActivity implements
        BaseActivityMethods {

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    protected LoadingProgressDialog dialog;
    /**
     * Keys understood by openActivtyByAnim; other values fall back to the default transition.
     */
    protected static final String R2L = "animation_rightToLeft";
    protected static final String B2T = "animation_btmToUp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature after content has been added throws, so subclasses must call
        // super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A static reference to this activity; later BaseFragmentActivity instances overwrite it.
        ApplicationCache.context = BaseFragmentActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so that after returning from another activity the field points back
        // at this visible one.
        ApplicationCache.context = BaseFragmentActivity.this;
    }


    /**
     * 设置文本
     *
     * @param viewId 要加载的的view
     * @param str    要显示的文本
     */
    public void setText(int viewId, final String str) {
        // viewId must name a TextView in the current content view; a null str clears it.
        TextView view = (TextView) findViewById(viewId);
        if (str != null) {
            view.setText(str);
        } else {
            view.setText("");
        }
    }

    /**
     * 设置监听事件
     *
     * @param viewId        要加载的的view
     * @param clickListener 监听事件
     */
    public void setListener(int viewId, final View.OnClickListener clickListener) {
        View view = findViewById(viewId);
        view.setOnClickListener(clickListener);
    }


    /**
     * 设置显示还是隐藏
     *
     * @param viewId     要加载的的view
     * @param visibility 是否显示
     */
    public void setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        view.setVisibility(visibility);
    }


    /**
     * 短时间显示Toast
     *
     * @param content 内容
     */
    public void showToast(String content) {
        // Toasts go through ApplicationCache.context, which onResume sets to this activity.
        Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param resId 内容
     */
    public void showToast(int resId) {
        Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param content 内容
     */
    public void showLongToast(String content) {
        Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param resId 内容
     */
    public void showLongToast(int resId) {
        Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_LONG).show();
    }

    public void openActivty(Class<?> zClass) {
        startActivity(new Intent(BaseFragmentActivity.this, zClass));
    }


    /**
     * @param zClass
     * @param mid    传递的消息
     */
    public void openActivty(Class<?> zClass, String mid) {
        // Starts from ApplicationCache.context, the last activity published there, and adds mid
        // under the key "mid".
        Intent intent = new Intent(ApplicationCache.context, zClass);
        intent.putExtra("mid", mid);
        ApplicationCache.context.startActivity(intent);
    }

    public void openActivty(Class<?> zClass, Bundle bundle) {
        Intent intent = new Intent(BaseFragmentActivity.this, zClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openActivty(Class<?> zClass, int[] animation) {
        Intent intent = new Intent(BaseFragmentActivity.this, zClass);
        startActivity(intent);
        // animation[0] and animation[1] are the enter and exit animation ids, so the array needs
        // both.
        overridePendingTransition(animation[0], animation[1]);

    }

    /**
     * 通过点击view跳转
     *
     * @param viewId
     * @param zClass
     */
    public void openActivtyByViewId(int viewId, final Class<?> zClass) {
        View objectiveView = findViewById(viewId);
        objectiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivty(zClass);
            }
        });
    }

    /**
     * 通过点击view跳转
     *
     * @param viewId
     * @param zClass
     */
    public void openActivtyByViewId(int viewId, final Class<?> zClass, final int[] animation) {
        View objectiveView = findViewById(viewId);
        objectiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivty(zClass, animation);
            }
        });
    }


    /**
     * 设置多个view的显示内容
     *
     * @param viewIds
     * @param strs
     */
    public void setText(int[] viewIds, String[] strs) {
        // Each id takes the string at the same index; if strs is shorter than viewIds, this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, len = viewIds.length; i < len; i++) {
            setText(viewIds[i], strs[i]);
        }
    }

    /**
     * 设置文本和点击
     *
     * @param viewId        本Viw
     * @param str           显示的文本
     * @param clickListener 点击事件
     */
    public void setText(int viewId, final String str, final View.OnClickListener clickListener) {
        TextView objectiveView = (TextView) findViewById(viewId);
        // The listener is attached even when str is null.
        objectiveView.setOnClickListener(clickListener);
        if (str != null) {
            objectiveView.setText(str);
        } else {
            objectiveView.setText("");
        }
    }


    /**
     * <p>Description:显示进度框</p>
     *
     * @param content
     */
    public void showProgressDialog(String... content) {
        if (dialog == null) {
            // Bound to this activity; a later call reuses it and only changes the text.
            dialog = new LoadingProgressDialog(BaseFragmentActivity.this, R.style.MyDialog);
        }
        // Without arguments a default text is shown, and one argument as it is. Otherwise the first
        // two are joined by a comma: ("Saving", "wait") shows "Saving,wait".
        if (content == null || content.length == 0) {
            dialog.show();
            dialog.setContent("请稍后，正在加载数据……");
        } else {
            dialog.show();
            dialog.setContent(content.length > 1 ? content[0] + "," + content[1] : content[0]);
        }
    }

    @Override
    public void openActivtyByAnim(Class<?> zClass, String animationType) {
        // The intent is built from ApplicationCache.context but started by this activity, whose
        // transition is overridden below.
        Intent intent = new Intent(ApplicationCache.context, zClass);
        startActivity(intent);
        // animationType must be non-null, or equals throws.
        if (animationType.equals(B2T)) {
            overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
        } else if (animationType.equals(R2L)) {
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
        }
    }

    /**
     * <p>Description:取消进度框</p>
     */
    public void dismissProgressDialog() {
        if (dialog != null) {
            // Does nothing when no dialog has been created yet.
            dialog.dismiss();
        }
    }

    /**
     * 初始化返回键
     *
     * @param finshBtnId 需要使点击可以返回的控件id
     */
    public void initBackBtn(int finshBtnId) {
        // The id must exist in the content view, or the lookup returns null and setting the
        // listener throws.
        View finshBtn = findViewById(finshBtnId);
        finshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * <p>Description:接收消息</p>
     */
    @Override
    public void onEventMainThread(Object msg) {

    }
}
