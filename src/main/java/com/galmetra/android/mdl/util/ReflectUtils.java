/*
 * Wraps Class.forName so that an unknown name fails with an unchecked IllegalArgumentException
 * that names the class and keeps the cause.
 */
package com.galmetra.android.mdl.util;

public class ReflectUtils {

    /**
     * 按类名加载并返回该类的 Class 对象
     */
    public static Object loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("class [" + className + "] not found!", e);
        }
    }
}
