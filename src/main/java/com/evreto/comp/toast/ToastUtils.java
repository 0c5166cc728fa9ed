/*
 * Shows centered MToast messages on ApplicationCache.context and skips any message equal to
 * old_msg. Each message that is shown schedules a task through ThreadPoolUtils. That task waits
 * two seconds and then resets old_msg, which ends the suppression.
 */
package com.evreto.comp.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.thread.ThreadPoolUtils;

public class ToastUtils {
    /**
     * Last text recorded by showToast(String); the resource and long overloads compare against it
     * but do not update it.
     */
    private static String old_msg = "";

    public static void showToast(String msg) {
        if (!old_msg.equals(msg)) {
            StartClear();
            MToast mToast=new MToast(ApplicationCache.context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(msg,Gravity.CENTER);
            old_msg = msg;
        }
    }

    public static void showLongToast(String msg) {
        if (!old_msg.equals(msg)) {
            StartClear();
            MToast mToast=new MToast(ApplicationCache.context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(msg,Gravity.CENTER);
        }
    }

    public static void showToast(int resId) {
        // The resource is resolved first, so the comparison is made on the text rather than on the
        // id.
        String msg=ApplicationCache.context.getResources().getString(resId);
        if (!old_msg.equals(msg)) {
            StartClear();
            MToast mToast=new MToast(ApplicationCache.context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(msg,Gravity.CENTER);
        }
    }

    public static void showLongToast(int resId) {
        String msg=ApplicationCache.context.getResources().getString(resId);
        if (!old_msg.equals(msg)) {
            StartClear();
            MToast mToast=new MToast(ApplicationCache.context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(msg,Gravity.CENTER);
        }
    }

    private static void StartClear() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-second wait sets how long the same text stays suppressed after it is
                    // shown.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                old_msg = "";
            }
        });
    }
}
