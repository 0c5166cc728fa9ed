/*
 * Follows the same tab layout as the city adapter but has no city filter. Each page is
 * HomeBaseGetFragmentAll.newInstance(position), and the title array alone decides how many pages
 * exist.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldetro.sanqu.crowfunding.home.view.HomeBaseGetFragmentAll;

/**
 * 全国页底部标签页：人气、剩余、最新、总需。每次刷新都新建本适配器，旧页面被移除，新页面重新加载。
 */
public class HomeFragmentPagerAdapterAll extends FragmentStatePagerAdapter {
    private String tabTitles[];

    public HomeFragmentPagerAdapterAll(FragmentManager fm, String tabTitles[]) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed as the page kind, so the titles must be in the order of the kinds
        // the fragment uses.
        return HomeBaseGetFragmentAll.newInstance(position);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
