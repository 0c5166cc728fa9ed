/*
 * Makes the status bar translucent on KitKat and later and pushes the content down by the status
 * bar's height. The height is read by reflection from the framework's internal dimen class and
 * resolved through ApplicationCache.context.
 */
package com.evreto.support.android.multiversion;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.evreto.storage.ApplicationCache;

public class StatusBarUtils {
    /**
     * 全屏管理
     */
    public static void setActFullScreen(Activity act, View mContentView) {
        // Below API 19 the call does nothing, and no padding is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mContentView != null) {
                // The top padding keeps the content from drawing under the now translucent status
                // bar. Any existing padding on the view is replaced with zeros.
                mContentView.setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }
    }

    // 获取framework声明的Resource变量
    public static int getStatusBarHeight() {
        int sbar = 0;
        if (sbar > 0)
            return sbar;
        try {
            // R.dimen的Class,即状态栏id对应的Class
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // c类的默认构造方法
            Object obj = c.newInstance();

            // The field value is the resource id, which the next line turns into a pixel size.
            int statusBarId = Integer.parseInt(c.getField("status_bar_height")
                    .get(obj).toString());

            sbar = ApplicationCache.context.getResources().getDimensionPixelSize(statusBarId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sbar;
    }
}
