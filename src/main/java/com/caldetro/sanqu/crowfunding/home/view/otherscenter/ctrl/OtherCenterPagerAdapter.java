/*
 * Supplies the three pages of another user's center to a ViewPager. Every page fragment gets the
 * same user ID, and the titles array from the caller labels the tabs.
 */
package com.caldetro.sanqu.crowfunding.home.view.otherscenter.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherLuckyFragment;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherShareOrderFragment;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureFragment;

//给ViewPager填充Fragment的适配器
public class OtherCenterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page count. getItem and tabTitles must both cover positions 0 to 2, since getPageTitle
     * indexes the array directly.
     */
    final int PAGE_COUNT = 3;
    private String tabTitles[];
    private Long userId;

    public OtherCenterPagerAdapter(FragmentManager fm,  Long userId, String tabTitles[]) {
        super(fm);
        this.userId = userId;
        this.tabTitles = tabTitles;
    }

    //每个页面对应的Fragment
    @Override
    public Fragment getItem(int position) {
        // Position 0 is RecordTreasureFragment in its OTHER_RECORD mode, 1 is the lucky records
        // and 2 is the share records. Any other position yields null, and getCount keeps the pager
        // from asking for one.
        return  position == 0 ? RecordTreasureFragment.newInstance(RecordTreasureFragment.OTHER_RECORD,userId)
                : (position == 1 ? OtherLuckyFragment.newInstance(userId) : (position == 2?
                OtherShareOrderFragment.newInstance(userId) : null));
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
