/*
 * Builds focusable PopupWindows from a layout resource, choosing the size from optional arguments
 * and the animation from a stored setting. An optional LinearLayout id in the content gets a
 * background color, half_trans by default, and a touch listener that dismisses the window.
 * setPopupShowAnimation must be called before getPopupWindow to take effect. Each getPopupWindow
 * call replaces the stored window that the listener dismisses.
 */
package com.evreto.util.viewutils;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;

public class PopupWindowUtils {

	/**
	 * As the single value in getPopupWindow, MATCH_PARENT (1) and WRAP_CONENT (2) set the height;
	 * any other single value is taken as a height in pixels.
	 */
	public final static int MATCH_PARENT=1;
	public final static int WRAP_CONENT=2;
	public final static int ANIMATION_STYLE_NULL=3;//无动画
	/**
	 * Applied only when viewId_llAll is non-zero.
	 */
	private int color_bg;
	private int viewId_llAll;
	private PopupWindow popupWindow;
	/**
	 * 0 selects the pop_down_to_up style, ANIMATION_STYLE_NULL (3) leaves the style unset, and any
	 * other value is used as a style resource id.
	 */
	private int animationType;

	
	public PopupWindowUtils() {
		color_bg=ApplicationCache.context.getResources().getColor(R.color.half_trans);
		viewId_llAll=0;
		popupWindow=null;
		animationType=0;
	}
	
	public PopupWindowUtils(int viewId_llAll) {
		color_bg=ApplicationCache.context.getResources().getColor(R.color.half_trans);
		this.viewId_llAll=viewId_llAll;
		popupWindow=null;
		animationType=0;
	}
	/**
	 * @param color_bg 窗口背景颜色
	 * @param viewId_llAll 窗口背景
	 * */
	public PopupWindowUtils(int color_bg,int viewId_llAll) {
		this.color_bg=color_bg;
		this.viewId_llAll=viewId_llAll;
		popupWindow=null;
		animationType=0;
	}
	
	/**
	 * @param layoutId R.layout文件里layout文件 
	 * @param windowSize 窗口大小(MATCH_PARENT=1;=WRAP_CONENT=2;WRAP_CONENT=2;或宽,高=100;)
	 * */
	public PopupWindow getPopupWindow(int layoutId,int... windowSize){
		
		View contentView = LayoutInflater.from(ApplicationCache.context).inflate(layoutId, null);
		// With no sizes the window fills both directions; a single value always keeps the width at
		// MATCH_PARENT and sets only the height.
		if (windowSize.length==0) {
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		}else if(windowSize.length==1){
			if (windowSize[0]==WRAP_CONENT) {
				popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			}else {
				popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
						windowSize[0]==MATCH_PARENT ? LayoutParams.MATCH_PARENT : windowSize[0], true);
			}
		}else {
			// Two values are read as width then height: (300, 200) gives 300 wide and 200 tall.
			popupWindow = new PopupWindow(contentView, windowSize[0], windowSize[1], true);
		}
		if (animationType==0) {//默认动画
			popupWindow.setAnimationStyle(R.style.pop_down_to_up);
		}else if(animationType!=ANIMATION_STYLE_NULL){//有动画
			popupWindow.setAnimationStyle(animationType);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		if (viewId_llAll!=0) {
			// The id must name a LinearLayout inside contentView, or the cast throws or
			// findViewById returns null.
			LinearLayout ll_all=(LinearLayout)contentView.findViewById(viewId_llAll);
			ll_all.setBackgroundColor(color_bg);
			ll_all.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					// Returning false leaves the event unconsumed, so the view's own touch
					// handling still runs after the dismiss.
					return false;
				}
			});
		}
		return popupWindow;
	}
	
	/***
	 * 设置弹出动画
	 * */
	public void setPopupShowAnimation(int animationType){
		this.animationType=animationType;
	}
	
}
