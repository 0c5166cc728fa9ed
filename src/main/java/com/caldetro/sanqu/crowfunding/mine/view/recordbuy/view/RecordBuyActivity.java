/*
 * Shows the purchase-record screen: it sets a layout holding a titled top bar, a ViewPager and a
 * TabLayout, fills the pager from a RecordBuyFragmentPagerAdapter built on the support fragment
 * manager, and links the tab strip to the pager. The empty praseJson means this activity handles
 * no network replies itself.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evreto.activity.fragment.BaseFragmentActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.ctrl.RecordBuyFragmentPagerAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class RecordBuyActivity extends BaseFragmentActivity {
    @Override
    protected void praseJson(int reqCode, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tab_vp);
        initView();
    }

    private void initView() {
        initTopView();
        initViewPager();
    }
    private void initTopView() {
        PageTopView mPageTopNav = (PageTopView) findViewById(R.id.pt);
        mPageTopNav.initTop("购买记录");
    }
    private void initViewPager() {
        RecordBuyFragmentPagerAdapter adapter = new RecordBuyFragmentPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Creates the tabs from the adapter's pages and keeps the selected tab and the current
        // page in step.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // torn down while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
