/*
 * Holds one global Context that storage, resource and launch helpers read statically.
 */
package com.evreto.storage;

import android.content.Context;

/**
 * Description:
 * 1.保存BaseApplication中的context
 */
public class ApplicationCache {
    public static Context context;
}
