/*
 * Shows another user's profile header, taken from the profile passed in the intent, and below it a
 * tab strip bound to a ViewPager of that user's record pages. onCreate runs one chain: profile
 * header, title bar, tab titles, then the pager, whose adapter takes the user ID and the titles
 * array at that moment.
 */
package com.caldetro.sanqu.crowfunding.home.view.otherscenter.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;
import com.evreto.activity.fragment.BaseFragmentActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.ctrl.OtherCenterPagerAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.account.ModelProfileMin;

import de.hdodenhof.circleimageview.CircleImageView;

//他的个人中心
public class OtherCenterActivity extends BaseFragmentActivity {

    /**
     * Filled by getData. The adapter keeps this same array, so all three slots must be set before
     * the tabs read their titles in initViewPager.
     */
    String[] tabTitles = new String[3];
    private ModelProfileMin modelProfileMin;
    private long userId;
    @Override
    protected void praseJson(int reqId, String json) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tab_vp_other);
        initView();
    }

    private void initView() {
        // This is the only place userId is set, so it must run before initViewPager. Without the
        // modelProfileMin extra, userId stays 0.
        initMineInfoVIew();
        initTopView();
        getData();
        initViewPager();
    }

    private void initMineInfoVIew() {
        modelProfileMin = (ModelProfileMin) getIntent().getSerializableExtra("modelProfileMin");

        if (modelProfileMin != null) {
            CircleImageView circleImageView = (CircleImageView) findViewById(R.id.img_head_photo);
            if (modelProfileMin.getHeadIcon() != null) {
                // Loads the head icon by its ID through Glide and falls back to the default user
                // image on error. With no head icon, the view keeps its layout image.
                Glide.with(this).load(modelProfileMin.getHeadIcon().getId()).error(R.mipmap.ic_default_user).into(circleImageView);
            }

            setText(R.id.tv_name, modelProfileMin.getNickname());
            userId = modelProfileMin.getUserId();
            // For example, user ID 1024 is shown as "ID:1024".
            setText(R.id.tv_id, "ID:" + userId);
        }

    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("TA的个人中心");
    }

    private void initViewPager() {
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        OtherCenterPagerAdapter adapterViewPager = new OtherCenterPagerAdapter(getSupportFragmentManager(),userId,tabTitles);
        ViewPager vpPager = (ViewPager) findViewById(R.id.viewpager);
        vpPager.setAdapter(adapterViewPager);
        // With three pages, a limit of 3 keeps every page fragment's view alive once created, so
        // switching tabs does not tear down a loaded list.
        vpPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(vpPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    private void getData() {
        tabTitles[0] = "抽奖记录";
        tabTitles[1] = "幸运记录";
        tabTitles[2] = "晒单记录";
    }
}
