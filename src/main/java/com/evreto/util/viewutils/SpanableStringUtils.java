/*
 * Wraps a string in a SpannableString styled over its whole length with a text size, a foreground
 * color, or both. Sizes are in dp because AbsoluteSizeSpan gets true for its dip flag, so 16 gives
 * 16dp text.
 */
package com.evreto.util.viewutils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanableStringUtils {
	
	//默认从首字符开始处理，之后如有需要可更改
	/**
	 * @param content 文本
	 * @param stringSize 字体大小
	 * */
	public static SpannableString setSize(String content,int stringSize){  
		SpannableString spanText = new SpannableString(content);  
	    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(stringSize,true);  
	    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start take the style while text
	    // appended at the end does not; empty content gives a zero-length span.
	    spanText.setSpan(absoluteSizeSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	    return spanText;
	}
	
	/**
	 * @param content 文本
	 * @param color 字体颜色
	 * */
	public static SpannableString setColor(String content,int color){  
	SpannableString spanText = new SpannableString(content);  
	// color is a packed ARGB value, not a color resource id.
	ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color); 
	spanText.setSpan(foregroundColorSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
	return spanText;
	}
	
	/**
	 * @param content 文本
	 * @param color 字体颜色
	 * @param stringSize 字体大小
	 * */
    public static SpannableString setColorAndSize(String content,int color,int stringSize){  
    SpannableString spanText = new SpannableString(content);  
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);    
    spanText.setSpan(foregroundColorSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
    // Both spans cover the same range, so every character gets both the color and the size.
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(stringSize,true); 
    spanText.setSpan(absoluteSizeSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return spanText;
    }
}
