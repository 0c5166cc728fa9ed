/*
 * Vertical picker built on a ScrollView that holds a vertical LinearLayout with one TextView per
 * item. setItems pads the list with offset blank entries at each end, so the first and last real
 * items can reach the centre slot. It then rebuilds the rows and sizes the wheel from the first
 * row's measured height. During scrolling, onScrollChanged recolours the row nearest the centre.
 * On finger up, scrollTask polls the scroll position every delayMillis until it stops, then snaps
 * to a row. It updates selectedIndex and reports the unpadded position to the listener. A custom
 * background draws two lines around the centre row.
 */
package com.evreto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evreto.util.viewutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器
 *
 */
public class ABWheelView extends ScrollView {

    public static interface OnWheelSelectedListener {
        /**
         * position excludes the leading blanks; str is the item text.
         */
        public void selectedItem(int position, String str);
    }

    Context context;
    LinearLayout views;

    /**
     * Holds the padded list, blanks included.
     */
    public List<String> items = new ArrayList<String>();

    /**
     * Overwritten with offset*2+1 whenever setItems rebuilds the rows.
     */
    int displayItemCount = 5;

    int delayMillis = 50;
    /**
     * Number of blank rows at each end, which is also the number of rows above the centre.
     */
    int offset = 2;

    /**
     * The previous scroll sample that scrollTask compares against.
     */
    int initalY = 0;
    Runnable scrollTask;

    /**
     * color[0] is the selected text, color[1] the other rows, color[2] the centre lines.
     */
    String[] color = new String[]{"#0288ce", "#bbbbbb", "#83cde6"};

    public ABWheelView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public ABWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public ABWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    /**
     * Index into the padded items list, not the caller's list.
     */
    int selectedIndex = 1;
    Paint paint;
    /**
     * Stays 0 until createView measures the first row; it is measured only once.
     */
    private int itemHeight = 0;
    private int itempadding = 10;

    private void initialize() {

        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        initTask();
    }

    private void initTask() {
        // An unchanged position between two samples means scrolling has ended. With itemHeight 40
        // and offset 2: at y=130, the remainder is 10 (not more than 20), so the row is 3+2=5 and
        // it snaps up to 120. At y=150, the remainder is 30, so the row is 6 and it snaps down to
        // 160.
        scrollTask = new Runnable() {
            @Override
            public void run() {
                newY = getScrollY();
                if (initalY - newY == 0) {// 停止了
                    final int remainder = initalY % itemHeight;
                    final int divided = initalY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                    } else {
                        if (remainder > itemHeight / 2) {
                            selectedIndex = divided + offset + 1;
                            ABWheelView.this.smoothScrollTo(0, initalY - remainder + itemHeight);

                        } else {
                            selectedIndex = divided + offset;
                            ABWheelView.this.smoothScrollTo(0, initalY - remainder);

                        }
                    }
                    onSeletedCallBack();
                    return;
                } else {
                    initalY = newY;
                    // Still moving, so sample again after delayMillis.
                    ABWheelView.this.postDelayed(scrollTask, delayMillis);
                }
            }
        };
    }

    int newY = 0;

    private void onSeletedCallBack() {
        // The guard keeps selectedIndex inside the padded list. The callback gets selectedIndex
        // minus offset, plus the padded entry's text.
        if (null != onWheelSelectedListener && selectedIndex < items.size()) {
            onWheelSelectedListener.selectedItem(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    private void initData() {
        // Forces an odd count so one row sits in the centre; offset 2 gives 5 rows.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
    }

    private View createView(String content) {
        TextView tv_content = new TextView(context);
        tv_content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tv_content.setSingleLine(true);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setText(content);
        tv_content.setPadding(itempadding, itempadding, itempadding, itempadding);
        // Only the first row created is measured. Its height sets both the inner layout and this
        // view to displayItemCount rows tall.
        if (itemHeight == 0) {
            itemHeight = ViewUtils.getViewHeight( tv_content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    itemHeight * displayItemCount);
            views.setLayoutParams(layoutParams);
            // 获取到每个item的高度，就计算该LinearLayout的高度；改的是父布局给的LayoutParams，
            // 换成别的类型时父布局会转换失败
            ViewGroup.LayoutParams params = getLayoutParams() != null ? getLayoutParams() : new ViewGroup.LayoutParams(0, 0);
            params.width = layoutParams.width;
            params.height = itemHeight * displayItemCount;
            setLayoutParams(params);
        }
        return tv_content;
    }

    /**
     * 刷新各Item的颜色
     *
     * @param y
     */
    private void refreshItemView(int y) {
        // Uses the same rounding as scrollTask but does not snap. With itemHeight 40, y=130
        // highlights padded row 5.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder == 0) {
            position = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                position = divided + offset + 1;
            }
        }
        int childern = views.getChildCount();
        TextView itemView;
        for (int i = 0; i < childern; i++) {
            itemView = (TextView) views.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (position == i) {
                itemView.setTextColor(Color.parseColor(color[0]));
            } else {
                itemView.setTextColor(Color.parseColor(color[1]));
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Records the scroll position at finger up; a fling that continues afterward shows
                // up as movement on the next sample.
                initalY = getScrollY();
                this.startScrollTask();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startScrollTask() {
        ABWheelView.this.postDelayed(scrollTask, delayMillis);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        // Dividing by 3 makes flings travel about a third as far.
        super.fling(velocityY / 3);
    }


    /**
     * 获取显示的数据，首尾各有offset个空字符
     *
     * @return
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        if (null == this.items) {
            this.items = new ArrayList<String>();
        }
        this.items.clear();
        this.items.addAll(list);
        // Each pass adds one blank at the front and one at the end. With offset 2, ["a","b"]
        // becomes ["","","a","b","",""].
        for (int i = 0; i < offset; i++) {
            this.items.add(0, "");
            this.items.add("");
        }
        // 选中第一项，和下面refreshItemView(0)高亮的一致
        selectedIndex = offset;
        initData();
        // Scroll 0 highlights padded row offset, which is the first real item.
        refreshItemView(0);
    }

    int viewWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        // Re-runs the override so the lines use the new width.
        setBackgroundDrawable(null);
    }

    /**
     * The argument is always replaced by the line drawable, so callers cannot set another
     * background through this method.
     */
    public void setBackgroundDrawable(Drawable d) {
        if (viewWidth == 0) {
            // Before layout, falls back to the display width; this requires the context to be an
            // Activity.
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }
        /*
         * 两边的线
		 */
        if (null == paint) {
            paint = new Paint();
            paint.setColor(Color.parseColor(color[2]));
            paint.setStrokeWidth(2f);
        }

        d = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // The lines sit at offset*itemHeight and (offset+1)*itemHeight, spanning 1/6 to
                // 5/6 of the width. With offset 2 and itemHeight 40, they fall at y=80 and y=120.
                canvas.drawLine(viewWidth * 1 / 6, offset * itemHeight, viewWidth * 5 / 6, offset * itemHeight,
                        paint);
                canvas.drawLine(viewWidth * 1 / 6, (offset + 1) * itemHeight, viewWidth * 5 / 6, (offset + 1)
                        * itemHeight, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        super.setBackgroundDrawable(d);
    }

    /**
     * 设置显示那一条数据
     *
     * @param position
     */
    public void setSelection(final int position) {
        // selectedIndex changes at once, but the scroll waits 200 ms. Scrolling to
        // position*itemHeight brings padded row offset+position to the centre.
        selectedIndex = offset + position;
        // 延时200毫秒后滚动到指定位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        }, 200);
    }

    public String getSeletedItem() {
        // Indexes the padded list, so the blanks are counted.
        return items.get(selectedIndex);
    }

    public int getSeletedPosition() {
        // Returns the padded index, unlike the listener, which subtracts offset.
        return selectedIndex;
    }

    public int getItempadding() {
        return itempadding;
    }

    public void setItempadding(int itempadding) {
        // Read when rows are created, so it only affects rows built by a later setItems.
        this.itempadding = itempadding;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 设置偏移量，默认为2
     *
     * @param offset
     */
    public void setOffset(int offset) {
        // Read by setItems and initData, so set it before calling setItems.
        this.offset = offset;
    }

    public String[] getColor() {
        return color;
    }

    public void setColor(String[] color) {
        this.color = color;
    }

    public int getDiaplayItemCount() {
        return displayItemCount;
    }

    /**
     * 设置显示的数据个数，默认5个
     *
     * @param displayItemCount
     */
    public void setDiaplayItemCount(int displayItemCount) {
        this.displayItemCount = displayItemCount;
    }

    OnWheelSelectedListener onWheelSelectedListener;

    public OnWheelSelectedListener getOnWheelSelectedListener() {
        return onWheelSelectedListener;
    }

    public void setOnWheelSelectedListener(OnWheelSelectedListener onWheelSelectedListener) {
        this.onWheelSelectedListener = onWheelSelectedListener;
    }

}
