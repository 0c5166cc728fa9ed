/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.evreto.util;

import java.util.List;

/**
 * 列表判空
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
