/*
 * Whitespace checks through String.trim, which strips only characters up to U+0020, not other
 * Unicode spaces.
 */
package com.galmetra.android.mdl.util;

public class StringUtils {

    /**
     * null、空串或只含空白时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
