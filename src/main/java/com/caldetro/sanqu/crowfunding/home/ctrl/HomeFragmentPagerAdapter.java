package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldetro.sanqu.crowfunding.home.view.HomeBaseGetFragment;

/**
 * 首页底部标签页：人气、剩余、最新、总需，按当前城市筛选
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[];
    private String[] cityIds;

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
