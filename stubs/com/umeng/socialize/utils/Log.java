// Stand-in for the UMeng social SDK (com.umeng.socialize): its log helper, writing to Android's log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
