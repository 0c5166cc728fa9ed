/*
 * Serves pages and titles from two parallel arrays supplied by the caller. The adapter never
 * creates fragments itself; it only indexes the array it was given.
 */
package com.caldetro.sanqu.crowfunding.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

//给ViewPager填充Fragment的适配器：第i页是fragments[i]，标题是titles[i]
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    /**
     * The context argument is not stored. titles needs at least as many entries as fragments,
     * because getCount uses fragments.length while getPageTitle indexes titles with the same
     * position.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
