package com.evreto.util.viewutils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.evreto.storage.ApplicationCache;

public class TextViewUtils {
	
	public final static int GravityTop=0;
	public final static int GravityLeft=1;
	public final static int GravityRight=2;
	public final static int GravityBottom=3;
	/**
	 * @param txt_with_drawable 需要设置drawable的textview
	 * @param drawableId drawable的资源文件id(R.drawable.***)
	 * @param Gravity 资源文件在TextView的位置
	 * */
    public static void setTextDrawableAround(TextView txt_with_drawable,int drawableId,int Gravity) {
	    Drawable drawable= ApplicationCache.context.getResources().getDrawable(drawableId); 
	    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
	    // used.
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
	    //图片显示位置 
	    if (Gravity==GravityLeft) {
	    	txt_with_drawable.setCompoundDrawables(drawable, null, null, null); 
		}else if (Gravity==GravityTop) {
			txt_with_drawable.setCompoundDrawables(null, drawable, null, null); 
		}else if (Gravity==GravityRight) {
			txt_with_drawable.setCompoundDrawables(null, null, drawable, null); 
		}else if (Gravity==GravityBottom) {
			txt_with_drawable.setCompoundDrawables(null, null, null, drawable); 
		}
	}
    
	/**
	 * @param txt_input 改变的textView
	 * @param colors 两段文字的样式资源id
	 * @param spannable 两段文字的结束位置
	 * @attention 例如：int[] spannable=new int[]{1,4};(第一段从0开始，到1结束；第二段从1开始，到4结束)
	 * */
    public static void setTextWithDiffentColor(TextView txt_input,int[] colors,int[] spannable){
		// The text is trimmed first, so the offsets count from its first non-blank character.
		String str_input=ViewUtils.getStringOfView(txt_input);
		SpannableString styledText = new SpannableString(str_input);
		// With {1,4} on "abcdef", "a" takes colors[0],
		// "bcd" takes colors[1] and "ef" keeps its style. An end past the text length throws.
		styledText.setSpan(new TextAppearanceSpan(ApplicationCache.context, colors[0]), 0, spannable[0],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(ApplicationCache.context, colors[1]), spannable[0], spannable[1],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_input.setText(styledText, TextView.BufferType.SPANNABLE);
	}
    
}
