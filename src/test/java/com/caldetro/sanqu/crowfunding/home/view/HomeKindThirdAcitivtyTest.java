/*
 * Checks the third-level category screen. It starts on sub-category 11 with a fixed user position
 * and lists that sub-category's one seeded merchant. Tapping the merchant opens its detail with
 * the merchant's id and discount. Picks in the two popups (helpers shared with
 * HomeKindAcitivtyTest) refilter the list, and typed text goes to the search results screen. Each
 * filter step waits on a toast or on the list, because the reload arrives after the pick.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static com.caldetro.sanqu.crowfunding.home.view.HomeKindAcitivtyTest.kind;
import static com.caldetro.sanqu.crowfunding.home.view.HomeKindAcitivtyTest.merchants;
import static com.caldetro.sanqu.crowfunding.home.view.HomeKindAcitivtyTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

import org.junit.Test;

public class HomeKindThirdAcitivtyTest extends AppTestCase {

    @Test
    public void showsTheSubCategorysMerchantsFilteredByThePopupsAndOpensThem() throws Exception {
        // The position is set before the screen starts, so the screen already has one on its first
        // load.
        AppContext.setLat("30.2592");
        AppContext.setLng("120.1302");
        // The kind helper builds the intent for sub-category 11; the asserts below need exactly
        // one merchant under it.
        HomeKindThirdAcitivty screen = start(HomeKindThirdAcitivty.class, kind(HomeKindThirdAcitivty.class, 11));
        ListView list = merchants(screen);
        assertEquals(1, list.getCount());
        assertTrue(rows(list), rows(list).startsWith("蜀香川菜馆 | "));

        list.performItemClick(null, 0, 0);
        Intent dealer = opens(ShopperDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // The detail is keyed by a long dealer_id, and the discount travels as a double (8.5 for
        // this merchant).
        assertEquals(1L, dealer.getLongExtra("dealer_id", 0));
        assertEquals(8.5, dealer.getDoubleExtra("zk", 0), 0);

        // 蜀香川菜馆 is 2.2 km away; 中餐 is under 美食, not under 数码.
        pick(screen, R.id.ll_a, 1);
        // Option 1 of the first popup leaves no merchant, so the screen answers with a toast and
        // not with a changed list.
        waitUntil(() -> "无搜索信息".equals(lastToast()));
        // Toasts are forgotten between picks so that a later wait cannot be met by the toast of an
        // earlier pick.
        forgetToasts();
        pick(screen, R.id.ll_a, 3);
        waitUntil(() -> list.getCount() == 1);
        forgetToasts();
        pick(screen, R.id.ll_b, 1);
        waitUntil(() -> "无搜索信息".equals(lastToast()));
        // The adapter is kept so that the wait below needs a new adapter; the old list may still
        // start with the same merchant.
        Object before = list.getAdapter();
        pick(screen, R.id.ll_b, 0);
        waitUntil(() -> list.getAdapter() != before && rows(list).startsWith("蜀香川菜馆"));

        ((EditText) screen.findViewById(R.id.edt_search)).setText("川菜");
        // Here tv_share acts as the search button: it hands the edit text to SearchResultActivity
        // as "content".
        screen.findViewById(R.id.tv_share).performClick();
        Intent search = opens(SearchResultActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("川菜", search.getStringExtra("content"));
    }
}
