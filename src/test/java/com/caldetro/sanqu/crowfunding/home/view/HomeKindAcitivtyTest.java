/*
 * Tests the category screen HomeKindAcitivty: the advert, sub-categories and merchant list with
 * the screens they open, the distance and category popups, pulls and paging. kind builds the
 * intent the way the home tab does, with the categories fetched from /public/goods/classifies and
 * optional city ids; pick and merchants drive the popups and wait for the list. prepare fixes the
 * user's latitude and longitude, so the distance filters match the stub merchants. Paging tests
 * use the twelve-merchant stub server and give it back in finally.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.view.ABViewPager;
import com.misavan.webcommon.model.ModelJsonResult;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import stubserver.StubServer;

public class HomeKindAcitivtyTest extends AppTestCase {

    @Before
    public void prepare() throws Exception {
        // Where the home tab's location put the user: 杭州市西湖区.
        AppContext.setLat("30.2592");
        AppContext.setLng("120.1302");
    }

    /** The intent the home tab sends for a category: its id, the top categories, the city. */
    static Intent kind(Class<? extends Activity> screen, long classId, String... cityIds) throws Exception {
        // The raw reply for a null classifyId becomes the home_filter extra after parsing into
        // ModelJsonResult.
        String classifies = post("/public/goods/classifies", null, Collections.singletonMap("classifyId", null));
        Intent intent = new Intent().setClassName("com.caldetro.sanqu.crowfunding", screen.getName());
        intent.putExtra("class_id", classId);
        intent.putExtra("home_filter", ModelJsonResult.fromJson(classifies));
        // cityIds goes in only when given; the calls below pass null, "101", null as three
        // elements.
        return cityIds.length == 0 ? intent : intent.putExtra("cityIds", cityIds);
    }

    /** Picks the item of the filter popup the view opens. */
    static void pick(Activity screen, int viewId, int item) {
        screen.findViewById(viewId).performClick();
        // The popup is taken as the application's latest PopupWindow; item serves as both position
        // and id.
        ListView items = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_content);
        items.performItemClick(null, item, item);
    }

    static ListView merchants(Activity screen) throws Exception {
        ListView list = screen.findViewById(R.id.lv_content);
        // A non-null adapter marks the first merchants reply.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheCategorysAdvertSubCategoriesAndMerchantsAndOpensThem() throws Exception {
        // Category 1 with cities null, 101, null; the stub lists one merchant, one advert and two
        // sub-categories for it.
        HomeKindAcitivty screen = start(HomeKindAcitivty.class, kind(HomeKindAcitivty.class, 1, null, "101", null));
        ListView list = merchants(screen);
        assertTrue(rows(list), rows(list).startsWith("蜀香川菜馆 | "));
        assertEquals(1, list.getCount());
        ABViewPager advert = screen.findViewById(R.id.vp_top);
        assertEquals(1, advert.getViewPager().getAdapter().getCount());
        View subs = screen.findViewById(R.id.automatic);
        assertEquals("中餐 | 饮品 | ", texts(subs));

        ((ViewGroup) ((ViewGroup) advert.getViewPager().getChildAt(0))).getChildAt(0).performClick();
        Intent web = opens(WebViewActivity.class, shadowOf(screen).getNextStartedActivity());
        // The advert opens WebViewActivity with the stub's url under server.baseUrl().
        assertEquals(server.baseUrl() + "/advert/3", web.getStringExtra("url"));

        ((AdapterView<?>) ((ViewGroup) subs).getChildAt(0)).performItemClick(null, 0, 0);
        // The first sub-category passes class_id 11 and the home_filter on.
        Intent third = opens(HomeKindThirdAcitivty.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(11L, third.getLongExtra("class_id", 0));
        assertNotNull(third.getSerializableExtra("home_filter"));

        list.performItemClick(null, 0, 0);
        Intent dealer = opens(ShopperDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // The merchant row passes dealer_id 1 and discount zk 8.5.
        assertEquals(1L, dealer.getLongExtra("dealer_id", 0));
        assertEquals(8.5, dealer.getDoubleExtra("zk", 0), 0);

        screen.findViewById(R.id.tv_share).performClick();
        // With an empty field the search button only toasts; with text it opens the results with
        // content and home_filter.
        assertEquals("请输入搜索内容", lastToast());
        ((EditText) screen.findViewById(R.id.edt_search)).setText("川菜");
        screen.findViewById(R.id.tv_share).performClick();
        Intent search = opens(SearchResultActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("川菜", search.getStringExtra("content"));
        assertNotNull(search.getSerializableExtra("home_filter"));

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePopupsFilterTheMerchantsByDistanceAndByCategory() throws Exception {
        HomeKindAcitivty screen = start(HomeKindAcitivty.class, kind(HomeKindAcitivty.class, 1, null, "101", null));
        ListView list = merchants(screen);
        // 蜀香川菜馆 is 2.2 km away.
        pick(screen, R.id.ll_a, 2);
        // Item 2 is the 2000 m radius, so the 2.2 km merchant drops out and the empty reply
        // toasts; item 3 brings it back.
        assertEquals("2000米", ((TextView) screen.findViewById(R.id.tv_title_a)).getText().toString());
        waitUntil(() -> "无搜索信息".equals(lastToast()));
        pick(screen, R.id.ll_a, 3);
        waitUntil(() -> list.getCount() == 1 && rows(list).startsWith("蜀香川菜馆"));

        // 生活 instead of 美食: 悦影生活馆, 3.9 km away.
        pick(screen, R.id.ll_b, 2);
        assertEquals("生活", ((TextView) screen.findViewById(R.id.tv_title_b)).getText().toString());
        waitUntil(() -> rows(list).startsWith("悦影生活馆"));
        assertEquals(1, list.getCount());
    }

    @Test
    public void aPullToRefreshKeepsThePickedDistance() throws Exception {
        HomeKindAcitivty screen = start(HomeKindAcitivty.class, kind(HomeKindAcitivty.class, 1, null, "101", null));
        ListView list = merchants(screen);
        // 蜀香川菜馆 is 2.2 km away.
        pick(screen, R.id.ll_a, 2);
        waitUntil(() -> "无搜索信息".equals(lastToast()));
        // Forgetting old toasts makes the next 无搜索信息 come from the refresh.
        forgetToasts();
        ListAdapter shown = list.getAdapter();
        screen.onHeaderRefresh(null);
        // The wait ends on the toast or a new adapter; only the toast passes, which shows the
        // refresh kept the 2000 m pick.
        waitUntil(() -> "无搜索信息".equals(lastToast()) || list.getAdapter() != shown);
        assertEquals("无搜索信息", lastToast());
    }

    @Test
    public void theMerchantsArePagedByFooterPullAndHeaderPull() throws Exception {
        StubServer twelve = HomeTestKit.serve(true);
        try {
            HomeKindAcitivty screen = start(HomeKindAcitivty.class, kind(HomeKindAcitivty.class, 1));
            ListView list = merchants(screen);
            PullToRefreshView refresh = screen.findViewById(R.id.refresh_view);
            assertEquals(10, list.getCount());
            // Scrolled to the end, the screen pulled up loads the next page.
            View content = refresh.getChildAt(1);
            content.scrollTo(0, list.getBottom());
            HomeTestKit.pull(refresh, -1500);
            // The next page takes the list's place.
            waitUntil(() -> list.getCount() == 2);
            assertTrue(rows(list), rows(list).startsWith("商家11 | "));
            content.scrollTo(0, 0);
            HomeTestKit.pull(refresh, 1500);
            waitUntil(() -> list.getCount() == 10);
            // After the header pull's reload, its spinner is hidden again.
            assertEquals(View.GONE, refresh.findViewById(com.evreto.andbaselibrary.R.id.pull_to_refresh_progress).getVisibility());
        } finally {
            HomeTestKit.leave(twelve);
        }
    }

    @Test
    public void aFilterPickedAfterPagingListsTheFirstPage() throws Exception {
        StubServer twelve = HomeTestKit.serve(true);
        try {
            HomeKindAcitivty screen = start(HomeKindAcitivty.class, kind(HomeKindAcitivty.class, 1));
            ListView list = merchants(screen);
            // The footer load replaces the list with the second page of 2 merchants.
            screen.onFooterRefresh(screen.findViewById(R.id.refresh_view));
            waitUntil(() -> list.getCount() == 2);
            // Picking a distance then starts over at page one: 10 rows led by 商家01.
            pick(screen, R.id.ll_a, 3);
            waitUntil(() -> list.getCount() == 10 && rows(list).startsWith("商家01 | "));
        } finally {
            HomeTestKit.leave(twelve);
        }
    }
}
