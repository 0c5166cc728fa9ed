/*
 * Draws light gray cell borders on top of a GridView after its children are drawn, reusing one
 * Paint for every line.
 */
package com.evreto.comp.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带分割线的GridView：每个格子的右边和下边画一条线
 */
public class GridViewWithLine extends GridView {
    private Paint paint = new Paint();

    public GridViewWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each visible cell gets lines on its right and bottom edges only, so the first column's
        // left edge and the top row's top edge stay bare.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
        }
    }
}
