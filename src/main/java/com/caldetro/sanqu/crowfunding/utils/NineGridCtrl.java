/*
 * Opens the photo picker library's preview screen from static code, starting it with the
 * application context held in ApplicationCache instead of a caller's Activity.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.content.Intent;

import com.evreto.storage.ApplicationCache;

import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

/**
 * 九宫格图片的操作
 */
public class NineGridCtrl {

    /**
     * 查看大图：从点中的那张开始，可左右翻看这组图片
     */
    public static void photoPreviewWrapper(ArrayList<String> urls, int position) {
        Intent intent = BGAPhotoPickerPreviewActivity.newIntent(ApplicationCache.context, urls.size(), urls, urls, position, false);
        // Android requires NEW_TASK to start an Activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationCache.context.startActivity(intent);
    }
}
