/*
 * Robolectric tests of the home tab reached through tab_rb_c with the whole country (全国) chosen.
 * They check what the tab shows: one advert page, the latest results, the categories, four sort
 * tabs and an 8-row list. They also check that a pull-to-refresh reloads all of these. Each
 * banner, result, category, search, share, list row, cart button and show-all control must start
 * its screen with the right extras. Finally, a reload or removing the tab must stop the old
 * results countdown from updating its adapter.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.draw;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;

import org.junit.Test;

import java.time.Duration;

public class TabHomeAllFmTest extends HomeTabCase {

    @Test
    public void showsTheWholeCountrysAdvertResultsCategoriesAndListsAndPullReloadsThem() throws Exception {
        draw(6);
        start(R.id.tab_rb_c);
        TextView city = (TextView) view(R.id.tv_location_city);
        assertEquals("全国", city.getText().toString());
        // Index 0 holds the left drawable; for 全国 the label carries none.
        assertNull(city.getCompoundDrawables()[0]);
        // Only the advert for all places; 广州's drawn round.
        assertEquals(1, bannerPages());
        // Each assert passes the shown text as its message, so a failure prints what was on
        // screen.
        assertTrue(rows(latest()), rows(latest()).startsWith("蓝牙耳机 Pro | 已揭晓 | "));
        assertTrue(texts(view(R.id.automatic)), texts(view(R.id.automatic)).startsWith("美食 | 数码 | 生活 | "));
        assertEquals("人气 | 剩余 | 最新 | 总需 | ", texts(view(R.id.sliding_tabs)));
        assertEquals(8, list().getCount());

        draw(3);
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        ((TabHomeAllFm) tab).onRefresh();
        waitUntil(() -> rows(latest()).startsWith("珍珠奶茶") && loaded());
        // The count is still 8 after the reload, not 16, so reloading replaces the rows rather
        // than adding to them.
        assertEquals(8, list().getCount());
    }

    @Test
    public void itsBannerResultsCategoriesSearchShareAndListOpenTheirScreens() throws Exception {
        draw(6);
        start(R.id.tab_rb_c);
        clickBanner();
        assertEquals(server.baseUrl() + "/advert/1", opens(WebViewActivity.class, next()).getStringExtra("url"));

        latest().performItemClick(null, 0, 0);
        // Position 0 is the first latest result, 蓝牙耳机 Pro above, which must open goods 6.
        assertEquals(6L, opens(MerchartDetailActiivty.class, next()).getLongExtra("goods_id", 0));

        clickCategory(1);
        Intent kind = opens(HomeKindAcitivty.class, next());
        // Category index 1 opens class id 2.
        assertEquals(2L, kind.getLongExtra("class_id", 0));
        assertNotNull(kind.getSerializableExtra("home_filter"));
        // With the whole country chosen, no city id list is passed, neither here nor to the search
        // below.
        assertNull(kind.getStringArrayExtra("cityIds"));

        EditText search = (EditText) view(R.id.edt_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with an empty field gives this toast.
        assertEquals("请输入搜索内容", lastToast());
        search.setText("手机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = opens(SearchResultActivity.class, next());
        assertEquals("手机", found.getStringExtra("content"));
        assertNull(found.getStringArrayExtra("cityIds"));

        view(R.id.tv_share).performClick();
        opens(ShareOrderActivity.class, next());

        // The bottom list: a row opens its goods, its cart button asks to log in, then adds it.
        list().performItemClick(null, 0, 0);
        // The default is true, so this passes only if the row sets the extra to false.
        assertFalse(opens(MerchartDetailActiivty.class, next()).getBooleanExtra("is_from_activity", true));
        // The row is built straight from the adapter to reach its cart button; the same view is
        // clicked again after login.
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.tv_in_car).performClick();
        opens(LoginActivity.class, next());
        logIn();
        row.findViewById(R.id.tv_in_car).performClick();
        // The cart badge on the home screen is polled until the add has gone through.
        waitUntil(() -> "1".contentEquals(((TextView) home.findViewById(R.id.tv_shopcar_number)).getText()));
        assertEquals("加入购物车成功", lastToast());

        view(R.id.rel_show_all).performClick();
        // Runs the queued fragment change before the tab content is checked.
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof TabNewProductFm);
        assertFalse(tab.isVisible());
    }

    @Test
    public void aReloadOrLeavingStopsTheResultsCountdown() throws Exception {
        draw(6);
        start(R.id.tab_rb_c);
        ListAdapter first = latest().getAdapter();
        ((TabHomeAllFm) tab).onRefresh();
        waitUntil(() -> latest().getAdapter() != first && loaded());
        // A one-slot array lets the observer below change the count.
        int[] ticks = {0};
        DataSetObserver tick = new DataSetObserver() {
            @Override
            public void onChanged() {
                ticks[0]++;
            }
        };
        // A countdown still ticking on the replaced adapter would notify this observer.
        first.registerDataSetObserver(tick);
        // Runs one second of queued main-looper work, in test time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the first countdown", 0, ticks[0]);

        latest().getAdapter().registerDataSetObserver(tick);
        // commitNow removes the tab at once, so the next second runs with the tab gone.
        home.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the countdown of the gone tab", 0, ticks[0]);
    }
}
