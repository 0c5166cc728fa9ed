/*
 * Reads device details from Build constants and TelephonyManager. The telephony methods need a
 * Context to reach the system service.
 */
package com.evreto.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceUtils {

    public static String getMPhoneModle(){
        // Writes the build fields to the log under the tag "MODEL" and then returns only the
        // model.
        Log.i("MODEL", android.os.Build.MODEL
                + "VERSION"+ android.os.Build.VERSION.RELEASE
                + "MANUFACTURER"+ android.os.Build.MANUFACTURER
                + "Build.VERSION.CODENAME"+ Build.VERSION.CODENAME
                +" Build.VERSION.SDK_INT"+ Build.VERSION.SDK_INT
                +" Build.DEVICE"+Build.DEVICE
                +" Build.BRAND"+Build.BRAND
                +"Build.PRODUCT"+Build.PRODUCT
        );
        return Build.MODEL;

    }

    public static String getMPhoneSDKVersion(){
        return android.os.Build.VERSION.RELEASE;//其中的的数字如“4.2”是Android系统的版本。
        //example 4.2
    }

    //获取手机型号
    public static String getMPhoneType(){
        return android.os.Build.MODEL;
        //example HM NOTE
    }

    public static int getMPhoneSDKNumber(){
        return android.os.Build.VERSION.SDK_INT;
        //example 18
    }

    //获取手机制造商
    public static String getMPhoneManufacturer(){
        return Build.MANUFACTURER;
        //example Xiaomi
    }



    //获取基站位置
    public static void getMPhoneLocation(Context ctx){
        // The cell location is fetched but not returned, so the method gives no value back.
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.getCellLocation();

    }
    /**
     * The Context argument supplies the TELEPHONY_SERVICE from which the device id is read.
     */
    public static String getMPhoneIMEI(Context ctx){
        //需要加读写权限
        TelephonyManager TelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyMgr.getDeviceId();
    }

    public static String getMPhoneNumber(Context ctx){
        //需要加读写权限
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(
                Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }
}
