/*
 * Reads this app's version name from the PackageManager through the application context in
 * ApplicationCache.
 */
package com.evreto.util;

import android.content.pm.PackageManager;

import com.evreto.storage.ApplicationCache;

/**
 * 应用信息
 */
public class AppUtils {

    /** 当前应用的版本名(versionName) */
    public static String getAppVersionName() {
        try {
            return ApplicationCache.context.getPackageManager()
                    .getPackageInfo(ApplicationCache.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package is not found.
            return "";
        }
    }
}
