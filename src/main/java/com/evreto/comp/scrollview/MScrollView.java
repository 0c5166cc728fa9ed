/*
 * ScrollView that can close its Activity on a rightward swipe and leaves mostly horizontal drags
 * to its children. onTouchEvent records the x position at ACTION_DOWN and ACTION_UP. Once
 * enableScrollBack has been called, it finishes the Activity when the finger moved right by more
 * than SMOOTH_X pixels. Separately, onInterceptTouchEvent sums the horizontal and vertical travel
 * of each gesture to decide whether to intercept it.
 */
package com.evreto.comp.scrollview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {
    /**
     * Threshold in pixels of rightward travel, compared against x - oldx.
     */
    private int SMOOTH_X=160;
    private boolean isScrollBack=false;
    private Context context;

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept so judgeFlingDirection can finish it; the context must be an Activity, or the cast
        // there fails.
        this.context=context;
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public MScrollView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        //当手指按下的时候
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldx = e.getX();
                break;
            //当手指离开的时候
            case MotionEvent.ACTION_UP:
                // Only the down and up positions are compared, so a swipe that goes left and then
                // back right counts only its net distance.
                x = e.getX();
                dealMotion();
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 判断滑动的距离
     */
    private float oldx, x;
    /**
     * 处理手势动作
     */
    private void dealMotion() {
        if(isScrollBack) {
            judgeFlingDirection();
        }
    }

    /**
     * 判断滑屏方向,执行关闭功能
     */
    private void judgeFlingDirection() {
        //当手指按下的点与手指抬起的点滑动的距离大于SMOOTH_X，就将activity关闭
        if (x - oldx > SMOOTH_X) {
            ((Activity)context).finish();
        }
    }

    /**
     * <p>Description:启用滑动返回功能</p>
     */
    public void enableScrollBack() {
        isScrollBack=true;
    }


    /**
     * 记录自身的x,y坐标
     */
    private float xLast;
    private float yLast;
    /**
     * 统计当前的event时间内滑动了多大的距离
     */
    private float xDistance;
    private float yDistance;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //记录开始的x，y坐标
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://新一次的触摸事件
                xDistance = 0;
                yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                //statistics the distance of x,y
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Example: moves of (30,10) then (20,5) give xDistance 50 and yDistance 15, so the
                // view does not intercept and its children keep receiving the gesture.
                if(xDistance > yDistance){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
