/*
 * Builds a tel: URI from the given number and starts the matching system activity through the
 * application context held in ApplicationCache.
 */
package com.evreto.util;

import android.content.Intent;
import android.net.Uri;

import com.evreto.storage.ApplicationCache;

/**
 * 通过Uri打开系统页面
 */
public class UriUtils {

    /** 直接拨打电话(需要CALL_PHONE权限) */
    public static void callPhone(String phone) {
        ApplicationCache.context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /** 打开拨号界面，号码已填好 */
    public static void dialPhone(String phone) {
        // Unlike callPhone, ACTION_DIAL only opens the dialer and waits for the user to press
        // call.
        ApplicationCache.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
