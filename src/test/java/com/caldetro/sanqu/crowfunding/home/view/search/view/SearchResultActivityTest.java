/*
 * Tests the search results screen and its two pager tabs, a goods grid and a dealer list. open
 * builds the intent the way the home tab does, with the words, the city ids and the category
 * filter fetched from the server. choose taps a filter of a tab's bar and then an item of the
 * popup that opens. row binds a fresh view for a position and reads one label from it. The tests
 * cover results, pull reloads, filters, add to cart, the screens each row opens, the progress
 * dialog text, and a filter reply without categories.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.home.view.ShopperDetailActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.webcommon.model.ModelJsonResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class SearchResultActivityTest extends DetailTestCase {

    /** The results for the words in Hangzhou, as the home tab's search opens them. */
    private static SearchResultActivity open(String words) throws Exception {
        // The city ids are the three slots the home tab sends, here "1", "101" and null.
        Intent intent = new Intent().putExtra("content", words).putExtra("cityIds", new String[]{"1", "101", null})
                .putExtra("home_filter", ModelJsonResult.fromJson(post("/public/goods/classifies", null, Collections.emptyMap())));
        return start(SearchResultActivity.class, intent);
    }

    /** Taps a filter of the bar and the item at the position in its popup. */
    private static void choose(View tab, int filter, int position) {
        tab.findViewById(filter).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_content);
        items.performItemClick(null, position, 0);
    }

    private static String row(AbsListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void goodsTabFindsFiltersAddsToCartAndOpensTheGoods() throws Exception {
        logIn();
        SearchResultActivity activity = open("双人");
        View goods = tab(activity, SearchMerchantResultFragment.class);
        final AbsListView grid = (AbsListView) goods.findViewById(R.id.gv_content);
        // The words 双人 match two goods.
        waitUntil(() -> grid.getCount() == 2);
        assertEquals("麻辣香锅双人餐", row(grid, 0, R.id.tv_title));
        assertEquals("电影双人票", row(grid, 1, R.id.tv_title));
        // A pull lets the old rows go at once and loads page 1 again.
        HomeTestKit.pull(goods.findViewById(R.id.refresh_view), 1500);
        assertEquals(0, grid.getCount());
        waitUntil(() -> grid.getCount() == 2);

        // Item 0 of the ll_b filter is 美食; the bar shows it, and only the hotpot meal remains.
        choose(goods, R.id.ll_b, 0);
        waitUntil(() -> grid.getCount() == 1);
        assertEquals("美食", ((TextView) goods.findViewById(R.id.tv_title_b)).getText().toString());
        assertEquals("麻辣香锅双人餐", row(grid, 0, R.id.tv_title));

        // Tapping the add-to-cart button of a freshly bound row must add the goods.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_in_car).performClick();
        // The cart is checked through the server.
        waitUntil(() -> post("/user/goods/carts", AppContext.getToken(), Collections.emptyMap()).contains("麻辣香锅双人餐"));
        waitUntil(() -> "加入购物车成功".equals(lastToast()));

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchartDetailActiivty.class.getName(), detail.getComponent().getClassName());
        // The extra defaults to true here, so false proves it was set.
        assertFalse(detail.getBooleanExtra("is_from_activity", true));
        assertEquals(1, detail.getLongExtra("goods_id", 0));
        assertEquals(current(1).getActivity().getActivityId(), detail.getLongExtra("activity_id", 0));
    }

    @Test
    public void dealersTabFindsByNameAndDistance() throws Exception {
        // The location is set so that the distance filter has a point to measure from.
        AppContext.setLat("30.2790");
        AppContext.setLng("120.1310");
        SearchResultActivity activity = open("馆");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View dealers = tab(activity, SearchShopperResultFragment.class);
        final ListView list = (ListView) dealers.findViewById(R.id.lv_content);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("蜀香川菜馆", row(list, 0, R.id.txt_title));
        assertEquals("示例平台会员到店8.5折优惠", row(list, 0, R.id.txt_info));
        assertEquals("悦影生活馆", row(list, 1, R.id.txt_title));
        HomeTestKit.pull(dealers.findViewById(R.id.refresh_view), 1500);
        assertEquals(0, list.getCount());
        waitUntil(() -> list.getCount() == 2);

        // Item 1 of the ll_a filter is 1000米, which leaves one dealer in range.
        choose(dealers, R.id.ll_a, 1);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("1000米", ((TextView) dealers.findViewById(R.id.tv_title_a)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent dealer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopperDetailActivity.class.getName(), dealer.getComponent().getClassName());
        assertEquals(1, dealer.getLongExtra("dealer_id", 0));
    }

    @Test
    public void aSingleTextShowsInTheProgressDialog() throws Exception {
        // Both a fragment and the base activity must put the single message into txt_content.
        SearchResultActivity activity = open("双人");
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SearchMerchantResultFragment) {
                ((SearchMerchantResultFragment) page).showProgressDialog("正在搜索");
            }
        }
        assertEquals("正在搜索", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_content));
        start(com.evreto.fragment.BaseFragmentActivity.class).showProgressDialog("正在搜索");
        assertEquals("正在搜索", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_content));
    }

    @Test
    public void opensWhenTheFilterReplyHasNoClassifies() throws Exception {
        // The intent has no city ids and a filter reply of {}, and the dealer tab must still load
        // rows.
        SearchResultActivity activity = start(SearchResultActivity.class,
                new Intent().putExtra("content", "馆").putExtra("home_filter", ModelJsonResult.fromJson("{}")));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        final ListView list = (ListView) tab(activity, SearchShopperResultFragment.class).findViewById(R.id.lv_content);
        waitUntil(() -> list.getCount() > 0);
    }
}
