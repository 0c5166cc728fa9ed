package com.evreto.comp.dialog;

import android.app.ProgressDialog;

import com.evreto.storage.ApplicationCache;

public class MProgressDialog {
    /**
     * Each call shows a new dialog on ApplicationCache.context and keeps no reference to it.
     */
    public static void getProgressDialog(){
        ProgressDialog pd = new ProgressDialog(ApplicationCache.context);
        pd.setTitle("正在联网下载数据...");
        pd.setMessage("请稍后...");
        pd.show();
    }
}
