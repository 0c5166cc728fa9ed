/*
 * Builds a debug string from an object's own instance fields by reflection, in the form
 * SimpleName{a=1, b=x}.
 */
package com.misavan.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 反射工具
 */
public class ReflectUtil {

    /**
     * 列出对象自身声明的实例字段，如 MediaUploadSetting{providerCode=qiniu, fileLimit=0}
     */
    public static String fieldsToString(Object object) {
        Class<?> cls = object.getClass();
        StringBuilder sb = new StringBuilder(cls.getSimpleName()).append('{');
        boolean first = true;
        // getDeclaredFields covers only this class, not its superclasses, and the JVM does not
        // guarantee the order of the fields.
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields; without it field.get throws IllegalAccessException.
            field.setAccessible(true);
            // The first flag puts ", " only between entries; a class with no instance fields gives
            // Name{}.
            if (!first) {
                sb.append(", ");
            }
            first = false;
            try {
                sb.append(field.getName()).append('=').append(field.get(object));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.append('}').toString();
    }
}
