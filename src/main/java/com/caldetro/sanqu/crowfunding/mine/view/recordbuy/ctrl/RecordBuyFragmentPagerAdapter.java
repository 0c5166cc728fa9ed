/*
 * Supplies the four tabs of a purchase-record pager. Each page is a RecordBuyFragment created from
 * its tab index 0 to 3, and its title comes from tabTitles at that same index.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordbuy.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view.RecordBuyFragment;

public class RecordBuyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * PAGE_COUNT must equal the length of tabTitles, because getPageTitle indexes that array
     * directly.
     */
    final int PAGE_COUNT = 4;
    private String tabTitles[] = new String[] { "全部", "待付款", "待发货", "待收货"};

    public RecordBuyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return RecordBuyFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

}
