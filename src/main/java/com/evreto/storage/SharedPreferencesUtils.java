/*
 * Stores and reads single values in the app's default SharedPreferences. The typed putter or
 * getter is chosen from the runtime class of the value, or from the requested Class.
 * getSharedPreference creates the shared instance lazily from ApplicationCache.context, and every
 * other method calls it first, so that context must be set before any use. Writes and deletes are
 * committed synchronously with commit().
 */
package com.evreto.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evreto.andbaselibrary.R;
import com.evreto.util.ResourceUtils;

/**
 * 根据传递的参数存储SharedPreference数据
 * 1.实现了统一的设置/获取SP的方法,通过传参数的方式设置/获取指定KEY对应的VALUE
 * 2.deleteSharePreferenceValue删除共享参数值
 */
public class SharedPreferencesUtils {

    /**
     * Null until the first call of getSharedPreference, then reused for the life of the process.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * 将不同类型的value存储在sharedPreferences中
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean setMemorySP(String key, Object value) {
        boolean result = false;
        getSharedPreference();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            // A null key returns false before anything is written. The editor is still created
            // first.
            if (key == null) {
                return result;
            }
            if (value != null) {
                // Only Boolean, Float, Integer, Long and String are matched. A Double such as 1.5
                // falls to the else branch and returns false.
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else {
                    // 不支持的类型不提交
                    return result;
                }
            } else {
                // A null value deletes the key instead of storing anything.
                editor.remove(key);
                result = true;
            }
            // The returned flag is the commit's success, also for a removal, so true on the branch
            // above is overwritten here.
            result = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取SP中不同类型的value
     * 注意：在需要获取数据的类型的位置传入Java中的类:eg.Boolean.class
     *
     * @param key
     * @param defValue
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T getMemorySP(String key, Object defValue, Class<T> type) {
        T result = null;
        getSharedPreference();
        // A null key returns null without reading, even when defValue is given.
        if (key == null) {
            return result;
        }
        Object value= null;
        // defValue is cast to the requested type. A mismatch such as an Integer default for
        // Long.class throws ClassCastException. A null default for Boolean, Float, Integer or Long
        // throws NullPointerException on unboxing, while a null String default is returned as
        // null.
        if (Boolean.class
                .equals(type)) {
            value = sharedPreferences
                    .getBoolean(key, (Boolean) defValue);
        } else if (String.class
                .equals(type)) {
            value = sharedPreferences.getString(key,
                    (String) defValue);
        } else if (Float.class
                .equals(type)) {
            value = sharedPreferences.getFloat(key,
                    (Float) defValue);
        } else if (Integer.class
                .equals(type)) {
            value = sharedPreferences.getInt(key,
                    (Integer) defValue);
        } else if (Long.class
                .equals(type)) {
            value = sharedPreferences.getLong(key,
                    (Long) defValue);
        } else {
            // Any type other than the five supported ones throws, with the message read from a
            // string resource.
            throw new RuntimeException(ResourceUtils.getString(R.string.sp_type_only));
        }
        if (value != null) {
            // The cast matches because the branch above was chosen from the same type.
            result =  (T)value;
        }
        return result;
    }

    /**
     * 获取sharedPreference对象
     *
     * @return
     */
    public static android.content.SharedPreferences getSharedPreference() {
        if (null == sharedPreferences) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationCache.context);
        }
        return sharedPreferences;
    }

    /**
     * 删除缓存中的数据
     *
     * @param key
     */
    public static void deleteSharePreferenceValue(String key) {
        getSharedPreference();
        // Removes the key and commits without reporting whether the commit succeeded.
        SharedPreferences.Editor share_editor = sharedPreferences.edit();
        share_editor.remove(key);
        share_editor.commit();
    }

}
