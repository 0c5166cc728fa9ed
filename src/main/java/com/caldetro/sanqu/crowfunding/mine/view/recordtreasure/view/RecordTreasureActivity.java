package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evreto.activity.fragment.BaseFragmentActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.base.SimpleFragmentPagerAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

/**
 * 抽奖记录 首页
 */
public class RecordTreasureActivity extends BaseFragmentActivity {

    private int position = 0;

    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tab_vp);
        initView();
    }

    private void initView() {
        // The tab to open first comes from the "position" extra and defaults to 0, the first tab.
        position = getIntent().getIntExtra("position", 0);
        initTopView();
        // Tab titles are filled before the adapter is built, so the tabs already have them when
        // setupWithViewPager runs.
        getData();
        initViewPager();
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView) findViewById(R.id.pt);
        pageTopView.initTop("抽奖记录");
    }


    /**
     * Three slots are shared by reference with the pager adapter, for titles and pages.
     */
    String[] datas = new String[3];
    Fragment[] fragments = new Fragment[3];

    private void initViewPager() {
        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this,
                fragments, datas);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(simpleFragmentPagerAdapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(position);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }



    private void getData() {
        datas[0] = "全部";
        datas[1] = "进行中";
        datas[2] = "已揭晓";
        // Page i lists kind i: all, in progress (progress), drawn (publish).
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = RecordTreasureFragment.newInstance(i);
        }
    }


}
