/*
 * Robolectric tests of the home tab, run against the suite's server, which each test first seeds
 * by drawing rounds of goods with draw(goodsId). Each test then starts the home screen on the
 * first tab and reads its widgets back as text joined with " | ", through texts and rows.
 * waitUntil polls until the asynchronous loads have landed. Draws have to come before start,
 * because the first load only sees rounds that are already revealed. The later draw in the refresh
 * test shows that a reload fetches anew.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.draw;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeNewShowAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.view.LocationCityActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;
import com.caldetro.sanqu.crowfunding.utils.count.TxCountDowner;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

public class TabHomeFmTest extends HomeTabCase {

    /**
     * The text of the location label, which shows the located district until a city is picked.
     */
    private String city() {
        return ((TextView) view(R.id.tv_location_city)).getText().toString();
    }

    @Test
    public void showsTheLocatedCitysAdvertsResultsCategoriesAndListsAndPullReloadsThem() throws Exception {
        // Goods 6 is drawn after goods 3, so its round is the newer one, yet the latest-results
        // list must lead with goods 3 because that round belongs to the located city.
        draw(3);
        draw(6);
        start(R.id.tab_rb_a);
        assertEquals("西湖区", city());
        // The advert for all and the one for 杭州; of the drawn rounds 杭州's, not 广州's newer one.
        assertEquals(2, bannerPages());
        assertTrue(rows(latest()), rows(latest()).startsWith("珍珠奶茶 | 已揭晓 | "));
        // startsWith is used because more categories may follow the first three.
        assertTrue(texts(view(R.id.automatic)), texts(view(R.id.automatic)).startsWith("美食 | 数码 | 生活 | "));
        // These are the four sort tabs; index 2 is 最新 and index 3 is 总需, which the end of this
        // test selects.
        assertEquals("人气 | 剩余 | 最新 | 总需 | ", texts(view(R.id.sliding_tabs)));
        assertEquals(5, list().getCount());
        // 蓝牙耳机 is listed for 广州, as the picker test shows, so it must not appear in the 杭州 list.
        assertFalse(rows(list()), rows(list()).contains("蓝牙耳机"));

        // This round is drawn after the first load, so only the refresh below can bring it in.
        draw(8);
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        ((TabHomeFm) tab).onRefresh();
        // The test waits for both the new head row and loaded(), since the latest row can change
        // before the list has finished.
        waitUntil(() -> rows(latest()).startsWith("精致剪发套餐") && loaded());
        // The count is still 5, so a refresh replaces the rows instead of appending to them.
        assertEquals(5, list().getCount());

        // The other tabs' sorts: most person-times needed first, newest round first.
        ((TabLayout) view(R.id.sliding_tabs)).getTabAt(3).select();
        // The rows are read only once the list has an adapter for the chosen sort.
        waitUntil(() -> list().getAdapter() != null);
        assertTrue(rows(list()), rows(list()).startsWith("招牌水煮鱼 | "));
        ((TabLayout) view(R.id.sliding_tabs)).getTabAt(2).select();
        waitUntil(() -> list().getAdapter() != null);
        assertTrue(rows(list()), rows(list()).startsWith("精致剪发套餐 | "));
    }

    @Test
    public void itsBannerResultsCategoriesSearchShareAndShowAllOpenTheirScreens() throws Exception {
        draw(3);
        start(R.id.tab_rb_a);
        clickBanner();
        Intent web = opens(WebViewActivity.class, next());
        assertEquals(server.baseUrl() + "/advert/1", web.getStringExtra("url"));
        assertEquals("推荐", web.getStringExtra("title"));

        // The click passes a null view, so the row listener must work from the position alone.
        latest().performItemClick(null, 0, 0);
        Intent detail = opens(MerchartDetailActiivty.class, next());
        assertEquals(3L, detail.getLongExtra("goods_id", 0));
        // Only the sign is checked, because round ids are handed out by the server.
        assertTrue(detail.getLongExtra("activity_id", 0) > 0);

        clickCategory(0);
        Intent kind = opens(HomeKindAcitivty.class, next());
        assertEquals(1L, kind.getLongExtra("class_id", 0));
        assertNotNull(kind.getSerializableExtra("home_filter"));
        // Of the three city slots, only the middle one, the city's id 101, is set.
        assertArrayEquals(new String[]{null, "101", null}, kind.getStringArrayExtra("cityIds"));

        EditText search = (EditText) view(R.id.edt_search);
        // An empty search shows a toast and opens nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        search.setText("奶茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = opens(SearchResultActivity.class, next());
        assertEquals("奶茶", found.getStringExtra("content"));
        // The search carries the same city ids as the category screen.
        assertEquals("101", found.getStringArrayExtra("cityIds")[1]);

        view(R.id.tv_share).performClick();
        opens(ShareOrderActivity.class, next());

        view(R.id.rel_show_all).performClick();
        // Idling the main looper lets the fragment transaction commit before the content is
        // checked.
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof TabNewProductFm);
        assertFalse(tab.isVisible());
    }

    /**
     * Goods 6 is drawn before goods 3 this time. After 广州市 is picked, the latest row becomes 蓝牙耳机
     * Pro, so the list follows the city and not just the draw order.
     */
    @Test
    public void aCityPickedInThePickerReloadsTheTabOnceForThatCity() throws Exception {
        draw(6);
        draw(3);
        start(R.id.tab_rb_a);
        view(R.id.tv_location_city).performClick();
        // The picker is asked for with a result and receives the full located address.
        Intent ask = opens(LocationCityActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals("中国浙江省杭州市西湖区", ask.getStringExtra("addrDetail"));

        // The test starts the picker itself from the asked intent and later hands its result back
        // to home by hand.
        Activity picker = start(LocationCityActivity.class, ask);
        waitUntil(() -> viewWithText(picker.getWindow().getDecorView(), "广州市") != null);
        // Dialogs are counted before the pick; exactly one more afterwards means a single reload.
        int shown = ShadowDialog.getShownDialogs().size();
        viewWithText(picker.getWindow().getDecorView(), "广州市").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> rows(latest()).startsWith("蓝牙耳机 Pro") && loaded());

        assertEquals("广州市", city());
        // Only the advert for all cities is left, since 广州 has none of its own.
        assertEquals(1, bannerPages());
        assertEquals(3, list().getCount());
        assertEquals("one load", shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withTheLocationPermissionsGrantedItAsksForNoOther() throws Exception {
        // LOCATION_HARDWARE is for system apps only; no app install holds it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.LOCATION_HARDWARE);
        start(R.id.tab_rb_a);
        // No permission request at all is recorded at start.
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aLatestResultRowBoundAgainForARoundStillToBeRevealedCountsDown() throws Exception {
        draw(3);
        start(R.id.tab_rb_a);
        // The row is bound once, and then, with the end date moved a minute ahead, bound again
        // into the same recycled view. The second binding must swap the finished label for the
        // countdown.
        View row = latest().getAdapter().getView(0, null, latest());
        ((ModelGoodsWithActivity) latest().getAdapter().getItem(0)).getActivity().setEndDate(new Date(System.currentTimeMillis() + 60000));
        latest().getAdapter().getView(0, row, latest());
        assertEquals(View.GONE, row.findViewById(R.id.tv_timer).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_timer_new).getVisibility());
    }

    @Test
    public void theLatestResultsTimerRunsToItsEnd() {
        // Empty lists and a short run; the test passes if ticking and finishing throw nothing
        // within the second the looper is idled.
        new TxCountDowner(300, 100, new HomeNewShowAdapter(new ArrayList<>(), R.layout.adapter_home_new_show), new ArrayList<>()).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
