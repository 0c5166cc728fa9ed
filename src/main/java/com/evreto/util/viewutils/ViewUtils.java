/*
 * Measures views, reads trimmed text from TextViews and EditTexts one at a time, by id or in
 * batches, and checks entered text for blanks. The isEdtNull variants that take prompts toast the
 * prompt of the first blank field and return null. getEdtNull returns the texts with the first
 * blank view placed in slot 0.
 */
package com.evreto.util.viewutils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.StringUtils;

import java.util.Arrays;

/***
 * @description View组件
 */
public class ViewUtils {
	
	/**
	 * view布局宽度
	 */
	public static int getViewWidth(View view){
		// Measuring first makes this work before layout; the result is the size the content wants,
		// not a size set by its parent.
		getViewMeasure(view);
		return view.getMeasuredWidth();
	}
	
	/***
	 * view布局高度
	 */
	public static int getViewHeight(View view){
		getViewMeasure(view);
		return view.getMeasuredHeight();
	}
	
	private static void getViewMeasure(View view){
		int width = View.MeasureSpec.makeMeasureSpec(0,  
		            View.MeasureSpec.UNSPECIFIED);  
		// Height is capped at Integer.MAX_VALUE >> 2 (536870911) with AT_MOST, and width is
		// unspecified.
		int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
		            View.MeasureSpec.AT_MOST);  
		view.measure(width, height);  
	}
	
	//根据View获取String内容
	public static String getStringOfView(View view) {
		String result="";
		// Any view that is neither type, including null, yields the empty string.
		if (view instanceof EditText) {
			result=((EditText)view).getText().toString().trim();
		}else if (view instanceof TextView) {
			result=((TextView)view).getText().toString().trim();
		}
		return result;
	}
		
	public static String getStringOfView(Activity act,int viewId){
		View view=act.findViewById(viewId);
		return getStringOfView(view);
	}
	
	public static String[] getStringOfView(View... view){
		// Unlike the single-view form, a view that is not a TextView leaves null in its slot
		// instead of an empty string.
		String[] result=new String[view.length];
		for (int i = 0; i < view.length; i++) {
			if (view[i] instanceof EditText) {
				result[i]=((EditText)view[i]).getText().toString().trim();
			}else if (view[i] instanceof TextView) {
				result[i]=((TextView)view[i]).getText().toString().trim();
			}
		}
		return result;
	}
	
	public static String[] getStringOfView(Activity act,int... viewId){
		String[] result=new String[viewId.length];
		for (int i = 0; i < viewId.length; i++) {
			View view=act.findViewById(viewId[i]);
			if (view instanceof EditText) {
				result[i]=((EditText)view).getText().toString().trim();
			}else if (view instanceof TextView) {
				result[i]=((TextView)view).getText().toString().trim();
			}
		}
		return result;
	}
	
	/**
	 * 判断edit控件的值是否为空
	 * @param prompts 提示
	 * @param edt_content 视图
	 * @return String[] 有为空的控件时为null
	 * */
	public static String[] isEdtNull(String[] prompts,TextView...edt_content){
		// prompts[i] belongs to edt_content[i], so prompts needs at least as many entries; for
		// texts "a" and "  " the toast shows prompts[1] and null is returned.
		String[] contents=getStringOfView(edt_content);
		int len=edt_content.length;
		for (int i = 0; i < len; i++) {
			if (StringUtils.isBlank(contents[i])) {
				Toast.makeText(ApplicationCache.context, prompts[i], Toast.LENGTH_SHORT).show();
				contents=null;
				break;
			}
		}
		return contents;
	}
	
	public static String[] isEdtNull(Activity act,String[] prompts,int...edtId){
		String[] contents=new String[edtId.length];
		int len=edtId.length;
		for (int i = 0; i < len; i++) {
			// Fields are read and checked one at a time, so those after the first blank are never
			// read.
			View view=act.findViewById(edtId[i]);
			if (view instanceof EditText) {
				contents[i]=((EditText)view).getText().toString().trim();
			}else if (view instanceof TextView) {
				contents[i]=((TextView)view).getText().toString().trim();
			}
			
			if (StringUtils.isBlank(contents[i])) {
				Toast.makeText(ApplicationCache.context, prompts[i], Toast.LENGTH_SHORT).show();
				contents=null;
				break;
			}
		}
		return contents;
	}
	
	/**
	 * @param edt_content 视图
	 * @return 各控件的内容；有为空的控件时Object[0]为第一个为空的控件
	 * */
	public static Object[] getEdtNull(TextView...edt_content){
		// The scan stops at the first blank field. The texts are copied into an Object[], which can
		// also hold the blank view.
		Object[] contents=Arrays.copyOf(getStringOfView(edt_content), edt_content.length, Object[].class);
		int len=edt_content.length;
		for (int i = 0; i < len; i++) {
			if (StringUtils.isBlank((String)contents[i])) {
				// Slot 0 now holds a View, not a String: texts "a" and "" give {second view, ""}.
				contents[0]=edt_content[i];
				break;
			}
		}
		return contents;
	}
	
	/**
	 * 找有没有为空的控件
	 * */
	public static boolean isEdtNull(TextView...edt_content){
		boolean result=false;
		String[] contents=getStringOfView(edt_content);
		int len=edt_content.length;
		for (int i = 0; i < len; i++) {
			if (StringUtils.isBlank(contents[i])) {
				result=true;
				break;
			}
		}
		return result;
	}
	
	
	/**判断两个是编辑框是否内容相同
	 * @return true为输入的内容相同；false为输入的内容不相同
	 * */
	public static boolean isEdtSame(TextView...edt_content){
		String[] contents=getStringOfView(edt_content);
		// Only the first two views are compared; fewer than two throws
		// ArrayIndexOutOfBoundsException.
		return contents[0].equals(contents[1]);
	}
	
}
