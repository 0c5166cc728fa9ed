/*
 * setImagesData replaces all children with up to nine fixed-size ImageViews loaded through Glide,
 * each reporting its index to the optional onItemClick. onMeasure and onLayout then walk the
 * children in rows of three with one gap between cells and rows; both follow the same row rules,
 * so a change to one must be matched in the other.
 */
package com.caldetro.sanqu.crowfunding.utils.ninegridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片：最多9张，每行3张，每张按Image的宽高(dp)显示，点击回调图片位置
 */
public class NineGridlayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private int gap;
    private onItemClick onItemClick;

    public interface onItemClick {
        void onItemPosition(int position);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap in pixels, e.g. 4 dp at density 2.0 gives 8 px.
        gap = dp(4);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setImagesData(List<Image> images) {
        removeAllViews();
        // Images past the ninth are dropped; an empty list leaves only the padding to measure.
        for (int i = 0; i < images.size() && i < MAX_COUNT; i++) {
            Image image = images.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemPosition(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(dp(image.getWidth()), dp(image.getHeight())));
            Glide.with(getContext()).load(image.getUrl()).into(imageView);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 33 dp at density 1.5 is 49.5, plus 0.5 gives 50.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Each child is measured at exactly the size set in setImagesData, whatever the parent
            // allows.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            // A new row begins: add the finished row's height and, after the first row, one gap.
            if (i % COLUMNS == 0) {
                height += rowHeight + (i > 0 ? gap : 0);
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth() + (i % COLUMNS > 0 ? gap : 0);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            width = Math.max(width, rowWidth);
        }
        // Adds the last row, which the loop never closes. Five 100 px children with an 8 px gap
        // give width 316 and height 208.
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every third child wraps to a new row placed below the tallest child of the previous
            // row.
            if (i > 0 && i % COLUMNS == 0) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
