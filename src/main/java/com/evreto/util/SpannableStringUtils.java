package com.evreto.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * EditText select少量文字进行区别

 */
public class SpannableStringUtils {

    /**
     * 设置字体大小
     *
     * @param str_content
     * @param str_size
     * @return
     */
    public static SpannableString setSize(String str_content, int str_size) {
        SpannableString spanText = new SpannableString(str_content);
        // true makes str_size count in density-independent pixels, so it scales with screen
        // density but not with the user's font size setting.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(str_size, true);//sp
        // Covers the whole text; with INCLUSIVE_EXCLUSIVE, text inserted at the start takes the
        // style, and text appended at the end does not.
        spanText.setSpan(absoluteSizeSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 设置字体颜色
     *
     * @param str_content
     * @param str_color
     * @return
     */
    public static SpannableString setColor(String str_content, int str_color) {
        SpannableString spanText = new SpannableString(str_content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(str_color);
        spanText.setSpan(foregroundColorSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /*
    同时设置字体颜色和大小
     */
    public static SpannableString setColorAndSize(String str_content, int str_color, int str_size) {
        SpannableString spanText = new SpannableString(str_content);
        // str_color is used as a color value, not a resource id, e.g. ResourceUtils.getColor(id) or
        // 0xFFFF0000; str_size is likewise a size in density-independent pixels.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(str_color);
        spanText.setSpan(foregroundColorSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(str_size, true);
        spanText.setSpan(absoluteSizeSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }
}
