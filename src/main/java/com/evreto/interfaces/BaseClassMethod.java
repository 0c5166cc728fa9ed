/*
 * Supplies shared behaviour for activities, fragments and adapters. Toasts are forwarded to
 * ToastUtils, screens are started through the static ApplicationCache.context, and a loading
 * dialog is kept in a field between show and dismiss calls. Every launch method builds an explicit
 * Intent for the target class. Each one adds FLAG_ACTIVITY_NEW_TASK when the shared context is not
 * an Activity, because only an Activity can start a screen in its own task. The class is abstract
 * and does not implement onEventMainThread, so a concrete subclass must supply it.
 */
package com.evreto.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evreto.andbaselibrary.R;
import com.evreto.comp.dialog.LoadingProgressDialog;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;

/**
 * Activity、Fragment、Adapter等公共方法封装
 *
 */
public abstract class BaseClassMethod implements BaseMethods {
    /**
     * Replaced on each showProgressDialog call while the shared context is an Activity, and read
     * by dismissProgressDialog; it stays null until the first dialog is shown.
     */
    protected LoadingProgressDialog dialog;

    /**
     * Mode strings compared by openActivtyByAnim; a mode matching neither keeps the default
     * transition.
     */
    protected static final String R2L = "animation_rightToLeft";
    protected static final String B2T = "animation_btmToUp";

    /**
     * The four toast methods only delegate, so duration and threading follow ToastUtils.
     */
    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void showLongToast(String text) {
        ToastUtils.showLongToast(text);
    }

    @Override
    public void showLongToast(int resId) {
        ToastUtils.showLongToast(resId);
    }

    @Override
    public void openActivty(Class<?> cls) {
        // Uses the shared ApplicationCache context, so it must be set before any open call; from
        // the application context the screen opens in a new task.
        Intent intent = new Intent(ApplicationCache.context, cls);
        if (!(ApplicationCache.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ApplicationCache.context.startActivity(intent);
    }

    @Override
    /**
     * 根据Activity跳转携带参数
     */
    public void openActivty(Class<?> cls, String mid) {
        // 页面传递
        Intent mIntent = new Intent(ApplicationCache.context, cls);
        // The value is stored under the extra key "mid", so the opened screen must read that same
        // key.
        mIntent.putExtra("mid", mid);
        if (!(ApplicationCache.context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 启动activity
        ApplicationCache.context.startActivity(mIntent);
    }

    @Override
    public void openActivty(Class<?> cls, int[] result) {
    }

    @Override
    /**
     * 根据方式打开一个Activity
     */
    public void openActivtyByAnim(Class<?> cls, String mode) {
        Intent mIntent = new Intent(ApplicationCache.context, cls);
        if (!(ApplicationCache.context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The transition is overridden after startActivity, since the Activity applies the pending
        // transition to the launch that was just requested.
        ApplicationCache.context.startActivity(mIntent);
        // The application context has no transition to override.
        if (!(ApplicationCache.context instanceof Activity)) {
            return;
        }
        // mode must not be null because equals is called on it. The transition follows
        // startActivity and casts the shared context to Activity.
        if (mode.equals(B2T)) {
            ((Activity)ApplicationCache.context).overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
        } else if (mode.equals(R2L)) {
            ((Activity)ApplicationCache.context).overridePendingTransition(R.anim.anim_right_in,  R.anim.anim_still);
        }

    }

    @Override
    /**
     * 根据传递的Bundle对象跳转界面
     */
    public void openActivty(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ApplicationCache.context, cls);
        // putExtras copies the bundle's entries into the intent's extras.
        intent.putExtras(bundle);
        if (!(ApplicationCache.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ApplicationCache.context.startActivity(intent);
    }

    @Override
    public void showProgressDialog(final String... content) {
        // Only an activity has a window for the dialog; the application context shows none.
        if (!(ApplicationCache.context instanceof Activity)) {
            return;
        }
        dialog = new LoadingProgressDialog(ApplicationCache.context, R.style.MyDialog);
        // With no arguments or an explicit null array, the default loading text is shown. With one
        // argument, that text is shown. With two or more arguments, only the first two are joined
        // by a comma, so ("Saving", "please wait", "x") shows "Saving,please wait".
        if (content == null || content.length == 0) {
            // show() runs before setContent on every branch.
            dialog.show();
            dialog.setContent("正在载入...");
        } else {
            dialog.show();
            if (content.length > 1) {
                dialog.setContent(content[0] + "," + content[1]);
            } else {
                dialog.setContent(content[0]);
            }
        }

    }

    /**
     * 关闭进度条Dialog
     */
    public void dismissProgressDialog() {
        try {
            // A null field means no dialog was shown, so the call does nothing. After a normal
            // dismiss the reference is kept.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Only a failed dismiss clears the field, so the next call does not reach that dialog
            // again.
            dialog = null;
            e.printStackTrace();
        }
    }

    /**
     * 初始化返回按钮,需要重写该方法
     *在onCreate中调用
     * @param finishedId
     */
    public void initBackBtn(int finishedId) {
    }

}
