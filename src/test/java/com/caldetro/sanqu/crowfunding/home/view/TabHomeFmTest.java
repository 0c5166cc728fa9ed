package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.draw;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.lastToast;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.texts;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.view.LocationCityActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;
import com.evreto.comp.dialog.LoadingProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TabHomeFmTest extends AppTestCase {
    private HomeActivity home;
    private TabHomeFm tab;

    @Before
    public void openHome() throws Exception {
        HomeTestKit.forgetToast();
        HomeTestKit.grantLocation();
    }

    /** Starts the app's home screen and waits until its home tab has loaded. */
    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab = (TabHomeFm) home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        waitUntil(this::loaded);
    }

    private boolean loaded() {
        GridView list = list();
        return !progressShown() && latest().getAdapter() != null && list != null && list.getAdapter() != null
                && !((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing();
    }

    private boolean progressShown() {
        return ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private GridView latest() {
        return (GridView) view(R.id.gv_new_show);
    }

    /** The goods grid of the bottom tab on show. */
    private GridView list() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBaseGetFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.gv_kind);
            }
        }
        return null;
    }

    private int bannerPages() {
        return ((ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheLocatedCitysAdvertsResultsCategoriesAndListsAndPullReloadsThem() throws Exception {
        draw(3);
        draw(6);
        start();
        assertEquals("西湖区", ((TextView) view(R.id.tv_location_city)).getText().toString());
        // The advert for all and the one for 杭州; of the drawn rounds 杭州's, not 广州's newer one.
        assertEquals(2, bannerPages());
        assertTrue(rows(latest()), rows(latest()).startsWith("珍珠奶茶 | 已揭晓 | "));
        assertTrue(texts(view(R.id.automatic)), texts(view(R.id.automatic)).startsWith("美食 | 数码 | 生活 | "));
        assertEquals("人气 | 剩余 | 最新 | 总需 | ", texts(view(R.id.sliding_tabs)));
        assertEquals(5, list().getAdapter().getCount());
        assertFalse(rows(list()), rows(list()).contains("蓝牙耳机"));

        draw(8);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        tab.onRefresh();
        waitUntil(() -> rows(latest()).startsWith("精致剪发套餐"));
        waitUntil(this::loaded);
        assertEquals(5, list().getAdapter().getCount());

        // The other tabs' sorts: most person-times needed first, newest round first.
        ((TabLayout) view(R.id.sliding_tabs)).getTabAt(3).select();
        waitUntil(() -> list() != null && list().getAdapter() != null);
        assertTrue(rows(list()), rows(list()).startsWith("招牌水煮鱼 | "));
        ((TabLayout) view(R.id.sliding_tabs)).getTabAt(2).select();
        waitUntil(() -> list() != null && list().getAdapter() != null);
        assertTrue(rows(list()), rows(list()).startsWith("精致剪发套餐 | "));
    }

    @Test
    public void itsBannerResultsCategoriesSearchAndShareOpenTheirScreens() throws Exception {
        draw(3);
        start();
        ((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/advert/1", web.getStringExtra("url"));
        assertEquals("推荐", web.getStringExtra("title"));

        latest().performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(MerchartDetailActiivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(3L, detail.getLongExtra("goods_id", 0));
        assertTrue(detail.getLongExtra("activity_id", 0) > 0);

        ((AdapterView<?>) ((ViewGroup) view(R.id.automatic)).getChildAt(0)).performItemClick(null, 0, 0);
        Intent kind = next();
        assertEquals(HomeKindAcitivty.class.getName(), kind.getComponent().getClassName());
        assertEquals(1L, kind.getLongExtra("class_id", 0));
        assertNotNull(kind.getSerializableExtra("home_filter"));
        assertArrayEquals(new String[]{null, "101", null}, kind.getStringArrayExtra("cityIds"));

        EditText search = (EditText) view(R.id.edt_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        search.setText("奶茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = next();
        assertEquals(SearchResultActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("奶茶", found.getStringExtra("content"));
        assertEquals("101", found.getStringArrayExtra("cityIds")[1]);

        view(R.id.tv_share).performClick();
        assertEquals(ShareOrderActivity.class.getName(), next().getComponent().getClassName());

        view(R.id.rel_show_all).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof TabNewProductFm);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tab_content).isVisible());
        assertFalse(tab.isVisible());
    }

    @Test
    public void aCityPickedInThePickerReloadsTheTabOnceForThatCity() throws Exception {
        draw(6);
        draw(3);
        start();
        view(R.id.tv_location_city).performClick();
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocationCityActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("中国浙江省杭州市西湖区", ask.getStringExtra("addrDetail"));

        ActivityController<LocationCityActivity> picker = Robolectric.buildActivity(LocationCityActivity.class, ask).setup();
        waitUntil(() -> withText(picker.get().getWindow().getDecorView(), "广州市") != null);
        int shown = ShadowDialog.getShownDialogs().size();
        withText(picker.get().getWindow().getDecorView(), "广州市").performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(home).receiveResult(ask, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        waitUntil(() -> rows(latest()).startsWith("蓝牙耳机 Pro"));
        waitUntil(this::loaded);

        assertEquals("广州市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        assertEquals(1, bannerPages());
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("one load", shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
