package com.evreto.view.flowlayout;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of tags as TextViews in a FlowLayout and keeps each tag's checked flag in step with
 * its view's colours. This object is the click listener of every view it adds.
 */
public class FlowLayoutUtil<T extends Tag> implements View.OnClickListener {
    private final String TAG = FlowLayoutUtil.class.getName();
    private OnTagClickListener mOnTagClickListener;
    private List<T> list_tag;
    private List<T> list_tag_isChecked;
    /**
     * 是否初始就全部设定为未选中
     */
    private boolean isAllCheckFalse = true;
    /**
     * Holds the last TextView built by initTextView. initFlowLayout reads it straight after each
     * call to style it and add it.
     */
    private TextView txt;
    /**
     * 标签的左外边距（第一个标签除外）
     */
    private int txtLeftMarin = ResourceUtils.getDimen(R.dimen.x20);
    /**
     * 标签的上外边距
     */
    private int txtTopMarin = ResourceUtils.getDimen(R.dimen.y20);
    /**
     * 文字大小
     */
    private int textSize = 14;
    private FlowLayout flowLayout = null;
    private TagRecourse tag_res = null;
    /**
     * Must name a drawable that loads as a GradientDrawable, because initTextView and toggleTagChecked
     * cast the background to that type.
     */
    int resId = R.drawable.bg_flowlayout_tag;
    /**
     * 是否单选
     */
    private boolean isCheckSingle = false;
    /**
     * 是否可以点击选中
     */
    private boolean isCheckAble = true;
    /**
     * 选中后的背景色
     */
    private int bg_color_pressed = Color.BLUE;

    /**
     * Constructors without a TagRecourse build the default colour set. Those given one use it as
     * passed.
     */
    public FlowLayoutUtil(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        initTagRes();
    }

    public FlowLayoutUtil(FlowLayout flowLayout, TagRecourse tag_res) {
        this.flowLayout = flowLayout;
        this.tag_res = tag_res;
    }

    public FlowLayoutUtil(FlowLayout flowLayout, boolean isAllCheckFalse) {
        this.flowLayout = flowLayout;
        this.isAllCheckFalse = isAllCheckFalse;
        initTagRes();
    }

    public FlowLayoutUtil(FlowLayout flowLayout, int resId) {
        this.flowLayout = flowLayout;
        this.resId = resId;
        initTagRes();
    }

    public FlowLayoutUtil(FlowLayout flowLayout, int resId, TagRecourse tag_res) {
        this.flowLayout = flowLayout;
        this.resId = resId;
        this.tag_res = tag_res;
    }

    public FlowLayoutUtil(FlowLayout flowLayout, int resId, boolean isAllCheckFalse) {
        this.flowLayout = flowLayout;
        this.resId = resId;
        this.isAllCheckFalse = isAllCheckFalse;
        initTagRes();
    }

    public FlowLayoutUtil(FlowLayout flowLayout, int resId, TagRecourse tag_res, boolean isAllCheckFalse) {
        this.flowLayout = flowLayout;
        this.resId = resId;
        this.tag_res = tag_res;
        this.isAllCheckFalse = isAllCheckFalse;
    }

    private void initTagRes() {
        tag_res = new TagRecourse();
        tag_res.setColorPressed(bg_color_pressed);
        tag_res.setColorUnPressed(Color.WHITE);
        tag_res.setColorTxtPressed(Color.WHITE);
        tag_res.setColorTxtUnPressed(Color.BLACK);
    }

    /**
     * 根据自定义View显示数据
     *
     * @param list_views 要显示的View
     */
    public void initFlowLayoutWithView(List<View> list_views) {
        // Every view gets this object as its click listener. onClick logs and ignores a view whose
        // tag is not a Tag, and only passes on a Tag that initFlowLayout did not show.
        flowLayout.removeAllViews();
        int len = list_views.size();
        for (int i = 0; i < len; i++) {
            View view = list_views.get(i);
            // 设置监听
            view.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins go between tags, so the first view gets no left margin.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = txtLeftMarin;
            }
            params.topMargin = txtTopMarin;
            flowLayout.addView(view, params);
        }
    }

    /**
     * 根据list的Tag显示数据
     *
     * @param list_tag 要显示的数据
     */
    public void initFlowLayout(List<T> list_tag) {
        // Rebuilds every view, so changes to size, margins or background show only from the next
        // call. toggleTagChecked writes tags back by getId(), so each tag's id must equal its index in
        // list_tag.
        this.list_tag = list_tag;
        flowLayout.removeAllViews();
        int len = list_tag.size();
        for (int i = 0; i < len; i++) {
            T tag = list_tag.get(i);
            initTextView(tag);
            // The flag passed to toggleTagChecked is the current state, so passing its negation
            // redraws each tag as stored: a checked tag is checked again and an unchecked one is
            // cleared. When isAllCheckFalse is true, every tag is drawn unchecked and its flag is
            // cleared to match.
            if (!isAllCheckFalse) {
                toggleTagChecked(!tag.isChecked(), tag, txt);
            } else {
                tag.setChecked(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = txtLeftMarin;
            }
            params.topMargin = txtTopMarin;
            flowLayout.addView(txt, params);
        }
    }

    private void initTextView(T tag) {
        txt = new TextView(ApplicationCache.context);
        // If resId is not a GradientDrawable, the cast below throws ClassCastException.
        txt.setBackgroundResource(resId);
        txt.setTag(tag);
        txt.setText(tag.getTitle());
        txt.setTextColor(tag_res.getColorTxtUnPressed());
        // textSize is read in sp.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // 背景需独立，否则改色会影响共用同一资源的其他标签
        GradientDrawable gradientDrawable = (GradientDrawable) txt.getBackground().mutate();
        gradientDrawable.setColor(tag_res.getColorUnPressed());
        txt.setBackgroundDrawable(gradientDrawable);
        txt.setOnClickListener(this);
    }

    /**
     * 刷新数据
     *
     * @param list_tag 新的标签数据
     */
    public void notifyDataChanged(List<T> list_tag) {
        initFlowLayout(list_tag);
    }

    /**
     * 刷新数据
     *
     * @param list_tag 新的标签数据
     * @param resId    标签的背景
     */
    public void notifyDataChanged(List<T> list_tag, int resId) {
        this.resId = resId;
        initFlowLayout(list_tag);
    }

    @Override
    public void onClick(View view) {
        T localTag = view.getTag() instanceof Tag ? (T) view.getTag() : null;
        if (localTag != null) {
            // 自定义View的Tag不在显示的标签里，只通知监听，不选中
            if (isCheckAble && list_tag != null && list_tag.contains(localTag)) {
                // In multi-select a click toggles the tag. In single-select all tags are cleared
                // and then the clicked one is checked, so clicking the checked tag leaves it
                // checked.
                if (!isCheckSingle) {
                    if (!localTag.isChecked()) {// 切换选中状态
                        toggleTagChecked(false, localTag, view);
                    } else {
                        toggleTagChecked(true, localTag, view);
                    }
                } else {
                    setAllTagCheckClear();
                    toggleTagChecked(false, localTag, view);
                }
            }
            // The listener is called whether or not checking is enabled.
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(localTag);
            }
        } else {
            Log.e(TAG, "当前点击的View的Tag为null或不是Tag");
        }
    }

    /**
     * 把所有Tag的选中状态设为false
     */
    public void setAllTagCheckClear() {
        // Assumes child i still shows item i of list_tag. Call it only after initFlowLayout.
        int len = list_tag.size();
        for (int i = 0; i < len; i++) {
            View view = flowLayout.getChildAt(i);
            T localTag = list_tag.get(i);
            toggleTagChecked(true, localTag, view);
        }
    }

    /**
     * wasChecked is the state before the change: false checks the tag and true clears it. view must
     * be a TextView with a GradientDrawable background.
     */
    private void toggleTagChecked(boolean wasChecked, T localTag, View view) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        if (!wasChecked) {
            localTag.setChecked(true);
            list_tag.set(localTag.getId(), localTag);
            gradientDrawable.setColor(tag_res.getColorPressed());
            ((TextView) view).setTextColor(tag_res.getColorTxtPressed());
            view.setBackgroundDrawable(gradientDrawable);
        } else {
            localTag.setChecked(false);
            list_tag.set(localTag.getId(), localTag);
            gradientDrawable.setColor(tag_res.getColorUnPressed());
            ((TextView) view).setTextColor(tag_res.getColorTxtUnPressed());
            view.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * 获取全部数据
     */
    public List<T> getAllTag() {
        return list_tag;
    }

    /**
     * 获取选中的数据
     */
    public List<T> getIsCheckedTag() {
        // Returns the same list object each time, cleared and refilled, so a list returned earlier
        // changes on the next call.
        if (list_tag_isChecked == null) {
            list_tag_isChecked = new ArrayList<T>();
        } else {
            list_tag_isChecked.clear();
        }
        int len = list_tag.size();
        for (int i = 0; i < len; i++) {
            T tag = list_tag.get(i);
            if (tag.isChecked()) {
                list_tag_isChecked.add(tag);
            }
        }
        return list_tag_isChecked;
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置是否单选
     */
    public void setCheckedSingle(boolean isCheckSingle) {
        this.isCheckSingle = isCheckSingle;
    }

    /**
     * 设置是否可以选中
     */
    public void setCheckedAble(boolean isCheckAble) {
        this.isCheckAble = isCheckAble;
    }

    /**
     * 设置标签的左外边距
     */
    public void setTextLeftMargin(int txtLeftMarin) {
        this.txtLeftMarin = txtLeftMarin;
    }

    /**
     * 设置标签的上外边距
     */
    public void setTextTopMargin(int txtTopMarin) {
        this.txtTopMarin = txtTopMarin;
    }

    /**
     * 设置选中的背景色
     */
    public void setBgColorPressed(int bg_color_pressed) {
        // Tags that are already checked keep their old colour until they are redrawn.
        this.bg_color_pressed = bg_color_pressed;
        this.tag_res.setColorPressed(bg_color_pressed);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        public void onTagClick(Tag tag);
    }
}
