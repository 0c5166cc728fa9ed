/*
 * setAdapter stores a BaseAutoAdapter and installs GridPagerAdapter, which derives the page count
 * and a four-column GridView per page from it. Each page's PageItemAdapter offsets its local
 * positions by the page's start, so items, ids, views and click callbacks all use positions in the
 * whole list. The click callback must be set before any cell is tapped.
 */
package com.caldetro.sanqu.crowfunding.utils.autogridview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 分页的分类宫格：每页两行四列，左右滑动翻页。条目由 BaseAutoAdapter 提供，
 * 点击时回调条目在整个列表中的位置和对应的数据。
 */
public class AutoMaticPagerGridView extends ViewPager {
    private static final int NUM_COLUMNS = 4;
    private static final int PAGE_SIZE = NUM_COLUMNS * 2;

    private BaseAutoAdapter autoAdapter;
    private OnItemClickCallBack onItemClickCallBack;

    public AutoMaticPagerGridView(Context context) {
        super(context);
    }

    public AutoMaticPagerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAutoAdapter autoAdapter) {
        this.autoAdapter = autoAdapter;
        // A new GridPagerAdapter is installed on every call, so all pages are rebuilt from the new
        // adapter.
        setAdapter(new GridPagerAdapter());
    }

    public void setOnItemClickListener(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public interface OnItemClickCallBack {
        void OnItemClicked(int position, Object object);
    }

    /**
     * 每页一个 GridView
     */
    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Ceiling division: 8 items give 1 page, 9 items give 2 pages, and 0 items give 0
            // pages.
            return (autoAdapter.getCounts() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            // Index in the whole list of this page's first cell, e.g. page 2 starts at 16.
            final int start = page * PAGE_SIZE;
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(NUM_COLUMNS);
            gridView.setAdapter(new PageItemAdapter(start));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is local to the page; adding start gives the index in the whole
                    // list, e.g. the second cell on page 1 is 9.
                    onItemClickCallBack.OnItemClicked(start + position, autoAdapter.getItem(start + position));
                }
            });
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 一页中的条目：从 start 起最多 PAGE_SIZE 个
     */
    private class PageItemAdapter extends BaseAdapter {
        private int start;

        PageItemAdapter(int start) {
            this.start = start;
        }

        @Override
        public int getCount() {
            // The last page holds the remainder: with 10 items, page 1 starts at 8 and shows
            // min(8, 2) = 2 cells.
            return Math.min(PAGE_SIZE, autoAdapter.getCounts() - start);
        }

        @Override
        public Object getItem(int position) {
            return autoAdapter.getItem(start + position);
        }

        @Override
        public long getItemId(int position) {
            return start + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so the outer adapter builds each cell's view.
            return autoAdapter.getItemView(start + position, parent);
        }
    }
}
