package com.evreto.comp.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.evreto.storage.ApplicationCache;

public class MProgressDialog {
    /**
     * Each call shows a new dialog on ApplicationCache.context and returns it, so the caller can
     * dismiss it; the application context has no window, so there it is returned unshown.
     */
    public static ProgressDialog getProgressDialog(){
        ProgressDialog pd = new ProgressDialog(ApplicationCache.context);
        pd.setTitle("正在联网下载数据...");
        pd.setMessage("请稍后...");
        if (ApplicationCache.context instanceof Activity) {
            pd.show();
        }
        return pd;
    }
}
