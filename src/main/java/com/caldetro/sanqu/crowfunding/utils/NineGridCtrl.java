package com.caldetro.sanqu.crowfunding.utils;

import android.content.Intent;

import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.home.view.WebViewActivity;

import java.util.ArrayList;

/**
 * 九宫格图片的操作
 */
public class NineGridCtrl {

    /**
     * 查看大图：打开点中的那张图，标题显示"第几张/共几张"
     */
    public static void photoPreviewWrapper(ArrayList<String> urls, int position) {
        Intent intent = new Intent(ApplicationCache.context, WebViewActivity.class);
        intent.putExtra("url", urls.get(position));
        intent.putExtra("title", (position + 1) + "/" + urls.size());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationCache.context.startActivity(intent);
    }
}
