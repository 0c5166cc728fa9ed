/*
 * Formats dates with a new SimpleDateFormat on each call, so no formatter is shared across
 * threads.
 */
package com.evreto.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /** 按pattern格式化日期，日期为null时返回"" */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
