/*
 * Serves a fixed list of ready-made views as ViewPager pages, attaching a view when its page is
 * instantiated and detaching it when destroyed.
 */
package com.evreto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器，每页是列表里的一个View
 */
public class ViewPageAdapter extends PagerAdapter {
    private List<View> list_views;

    public ViewPageAdapter(List<View> list_views) {
        this.list_views = list_views;
    }

    @Override
    public int getCount() {
        return list_views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page view is added as it is, so it must not already have a parent when the pager
        // instantiates it.
        View view = list_views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** 列表换了新View后notifyDataSetChanged要重建所有页 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
