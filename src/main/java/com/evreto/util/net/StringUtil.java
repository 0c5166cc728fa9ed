/*
 * Treats null, or an object whose toString() is empty, as empty.
 */
package com.evreto.util.net;

/**
 * 判空：收到字符串，也收到其他对象(如登录返回的token对象)
 */
public class StringUtil {

    public static boolean isNotEmpty(Object obj) {
        return obj != null && obj.toString().length() > 0;
    }
}
