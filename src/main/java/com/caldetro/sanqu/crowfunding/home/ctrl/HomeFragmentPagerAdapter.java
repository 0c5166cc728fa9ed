/*
 * Builds every page with HomeBaseGetFragment.newInstance, passing its tab position and the same
 * city id array. FragmentStatePagerAdapter saves the state of pages outside the cached range and
 * drops them.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldetro.sanqu.crowfunding.home.view.HomeBaseGetFragment;

/**
 * 首页底部标签页：人气、剩余、最新、总需，按当前城市筛选。
 * 首页每次加载都新建本适配器：换下的旧页面被移除，新页面按当前城市重新加载。
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private String tabTitles[];
    private String[] cityIds;

    /**
     * tabTitles alone sets the page count; cityIds is handed unchanged to every page.
     */
    public HomeFragmentPagerAdapter(FragmentManager fm, String tabTitles[], String[] cityIds) {
        super(fm);
        this.tabTitles = tabTitles;
        this.cityIds = cityIds;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the kind that HomeBaseGetFragment maps to its sort code.
        return HomeBaseGetFragment.newInstance(position, cityIds);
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
