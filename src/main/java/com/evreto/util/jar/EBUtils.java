/*
 * Thin wrappers over the default EventBus instance: register and unregister accept only a Context,
 * while post sends any object to whatever is registered.
 */
package com.evreto.util.jar;

import android.content.Context;

import de.greenrobot.event.EventBus;

public class EBUtils {

    public static void register(Context obj){
        EventBus.getDefault().register(obj);
    }
    public static void unregister(Context obj){
        EventBus.getDefault().unregister(obj);
    }
    public static void post(Object obj){
        EventBus.getDefault().post(obj);
    }

}
