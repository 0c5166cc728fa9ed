package com.caldetro.sanqu.crowfunding.utils;

import com.evreto.storage.SharedPreferencesUtils;

/**
 * The user's session and settings: token, uid, the stored user info, phone, integral (beans),
 * balance, head photo, location, notice switches and the push client id. They are kept in
 * SharedPreferences, so a login outlives a restart.
 */
public class AppContext {

    private static String getString(String key) {
        return SharedPreferencesUtils.getMemorySP(key, "", String.class);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void setToken(String token) {
        SharedPreferencesUtils.setMemorySP("token", token);
    }

    public static Long getUid() {
        return SharedPreferencesUtils.getMemorySP("uid", 0L, Long.class);
    }

    public static void setUid(Long uid) {
        SharedPreferencesUtils.setMemorySP("uid", uid);
    }

    /** The JSON reply that holds the user's profile, written by setUserInfo. */
    public static String getUerInfo() {
        return getString("user_info");
    }

    public static void setUserInfo(String userInfo) {
        SharedPreferencesUtils.setMemorySP("user_info", userInfo);
    }

    public static String getPhone() {
        return getString("phone");
    }

    public static void setPhone(String phone) {
        SharedPreferencesUtils.setMemorySP("phone", phone);
    }

    /** The user's integral (趣豆). */
    public static int getBeans() {
        return SharedPreferencesUtils.getMemorySP("beans", 0, Integer.class);
    }

    public static void setBeans(int beans) {
        SharedPreferencesUtils.setMemorySP("beans", beans);
    }

    public static void setBalance(double balance) {
        SharedPreferencesUtils.setMemorySP("balance", (float) balance);
    }

    public static String getHeadPhoto() {
        return getString("head_photo");
    }

    public static void setHeadPhoto(String headPhoto) {
        SharedPreferencesUtils.setMemorySP("head_photo", headPhoto);
    }

    public static String getLat() {
        return getString("lat");
    }

    public static void setLat(String lat) {
        SharedPreferencesUtils.setMemorySP("lat", lat);
    }

    public static String getLng() {
        return getString("lng");
    }

    public static void setLng(String lng) {
        SharedPreferencesUtils.setMemorySP("lng", lng);
    }

    public static void setAddr(String addr) {
        SharedPreferencesUtils.setMemorySP("addr", addr);
    }

    public static boolean getNotice() {
        return SharedPreferencesUtils.getMemorySP("notice", true, Boolean.class);
    }

    public static void setNotice(boolean notice) {
        SharedPreferencesUtils.setMemorySP("notice", notice);
    }

    public static boolean getNoticeNight() {
        return SharedPreferencesUtils.getMemorySP("notice_night", true, Boolean.class);
    }

    public static void setNoticeNight(boolean noticeNight) {
        SharedPreferencesUtils.setMemorySP("notice_night", noticeNight);
    }

    /** The push service's id of this device, sent as devid when signing up or on. */
    public static String getUserClientID() {
        return getString("client_id");
    }
}
