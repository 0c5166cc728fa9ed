/*
 * Tests the purchase record screen: a TabLayout over a ViewPager, with one RecordBuyFragment per
 * order status, run against orders made on the test server. Three orders are set up as unpaid,
 * paid, and paid then shipped, and each tab must list the matching ones with the buttons of that
 * state. Pages are found by the tag FragmentPagerAdapter gives them, so a tab is read only after
 * select has made the pager create it. Paging and refreshing, rows whose goods have no banner
 * images, and the progress dialog text are checked in separate tests.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.ctrl.RecordBuyAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderPayActivity;
import com.caldetro.sanqu.crowfunding.transportation.view.TransportationActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.google.gson.JsonObject;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderGoodsSimple;
import com.misavan.appservice.model.product.ModelOrderSimple;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

public class RecordBuyActivityTest extends RecordsTestCase {

    @Test
    public void ordersShowInTheirStatusTabsAndAShippedOneIsReceived() throws Exception {
        logIn();
        // goodsOrder returns the new order's JSON; goods id 6 is checked again when a row is
        // clicked.
        JsonObject unpaid = goodsOrder(2, 6);
        JsonObject paid = goodsOrder(2, 6);
        pay(paid.get("orderNo").getAsString(), paid.get("paymentPrice").getAsDouble());
        JsonObject shipped = goodsOrder(2, 6);
        pay(shipped.get("orderNo").getAsString(), shipped.get("paymentPrice").getAsDouble());
        // Shipping on the server gives the order a delivery number, which deliveryNo() reads
        // later.
        server.shop().ship(shipped.get("orderId").getAsLong());
        RecordBuyActivity activity = start(RecordBuyActivity.class);

        // All: newest first, each with its status and the panel of that status.
        waitUntil(() -> rowsOf(activity, 0).size() == 3);
        List<View> all = rowsOf(activity, 0);
        assertTrue(texts(all.get(0)), texts(all.get(0)).contains("待收货 | "));
        assertTrue(texts(all.get(0)), texts(all.get(0)).contains("物流单号：" + deliveryNo() + "\n快递:顺丰速运 | 快递追踪 | 确认收货"));
        assertTrue(texts(all.get(1)), texts(all.get(1)).contains("待发货 | ") && texts(all.get(1)).endsWith("数量：1件 | ￥299.0 | "));
        // The unpaid order's row ends with the pay button, while the paid one ends with its count
        // and price.
        assertTrue(texts(all.get(2)), texts(all.get(2)).contains("待付款 | ") && texts(all.get(2)).endsWith("￥299.0 | 付款 | "));
        all.get(2).findViewById(R.id.ll_all).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchartDetailActiivty.class.getName(), goods.getComponent().getClassName());
        // The row click opens the goods detail with the goods id the order was made for.
        assertEquals(6L, goods.getLongExtra("goods_id", 0));

        // Awaiting payment: paying goes on to the pay screen with the order.
        select(activity, 1);
        waitUntil(() -> rowsOf(activity, 1).size() == 1);
        rowsOf(activity, 1).get(0).findViewById(R.id.btn_fukuan).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets a ResultOrderPay that carries the unpaid order's number.
        assertEquals(unpaid.get("orderNo").getAsString(), ((ResultOrderPay) pay.getSerializableExtra("resultOrderPay")).getOrderNo());

        // Awaiting receipt: tracking shows the delivery; confirming receipt reloads the tab, now empty.
        select(activity, 3);
        waitUntil(() -> rowsOf(activity, 3).size() == 1);
        viewWithText(rowsOf(activity, 3).get(0), "快递追踪").performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        TransportationActivity tracking = start(TransportationActivity.class, track);
        assertTrue(texts(tracking).endsWith(
                "蓝牙耳机 Pro | ￥299 | 快递：SF | 物流单号：" + deliveryNo() + " | "));
        viewWithText(rowsOf(activity, 3).get(0), "确认收货").performClick();
        // Confirming receipt reloads this tab, which then has no order left.
        waitUntil(() -> rowsOf(activity, 3).isEmpty());
        ((RecordBuyFragment) page(activity, 0)).onHeaderRefresh(null);
        waitUntil(() -> texts(rowsOf(activity, 0).get(0)).contains("已完成 | "));
    }

    @Test
    public void aShortPageEndsLoadingMore() throws Exception {
        logIn();
        // Eleven orders fill the first page of ten and leave one for page two.
        for (int i = 0; i < 11; i++) {
            goodsOrder(2, 6);
        }
        RecordBuyActivity activity = start(RecordBuyActivity.class);
        waitUntil(() -> rowsOf(activity, 0).size() == 10);
        PullToRefreshView refresh = page(activity, 0).getView().findViewById(R.id.refresh_view);
        assertTrue(texts(refresh).contains("上拉或点击加载更多"));

        ((RecordBuyFragment) page(activity, 0)).onFooterRefresh(refresh);
        waitUntil(() -> ((ListView) page(activity, 0).getView().findViewById(R.id.lv_content)).getCount() == 11);
        // The second page holds one order, fewer than ten, so the load-more footer text is gone.
        assertTrue(texts(refresh), !texts(refresh).contains("上拉或点击加载更多"));

        // Pulled down: the list lays out emptied while page 1 is on its way.
        assertEquals(11, rowsOf(activity, 0).size());
        ((RecordBuyFragment) page(activity, 0)).onHeaderRefresh(refresh);
        // A header pull empties the list before page 1 returns.
        assertEquals(0, rowsOf(activity, 0).size());
        waitUntil(() -> rowsOf(activity, 0).size() == 10);
    }

    @Test
    public void goodsWithoutBannerImagesStillShow() {
        // The goods are given a name only and no banner images, and the row must still lay out and
        // show the name.
        ModelGoodsMin goods = new ModelGoodsMin();
        goods.setName("无图商品");
        ModelOrderGoodsSimple line = new ModelOrderGoodsSimple();
        line.setGoods(goods);
        ModelOrderSimple order = new ModelOrderSimple();
        order.setOrderGoodsList(Collections.singletonList(line));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new RecordBuyAdapter(Collections.singletonList(order), R.layout.adapter_record_buy, 0, (flag, position) -> { }));
        String row = texts(rows(list).get(0));
        assertTrue(row, row.startsWith("无图商品 | "));
    }

    @Test
    public void aSingleTextShowsInTheScreensAndTabsProgressDialog() throws Exception {
        logIn();
        RecordBuyActivity activity = start(RecordBuyActivity.class);
        activity.showProgressDialog("正在载入订单");
        // The dialog's text view shows the text it was given, for the activity and for a tab's
        // fragment alike.
        assertEquals("正在载入订单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_content));
        ((RecordBuyFragment) page(activity, 0)).showProgressDialog("正在确认收货...");
        assertEquals("正在确认收货...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_content));
    }

    /**
     * This stays null until deliveryNo() first fetches it, and the value is then reused.
     */
    private String deliveryNo;

    private String deliveryNo() throws Exception {
        if (deliveryNo == null) {
            // This takes the delivery number of the first order listed with status code
            // wait.goods; only the shipped order has been shipped here.
            deliveryNo = call("/order/list", map("curPage", 1, "pageSize", 10, "orderStatusCode", "wait.goods"))
                    .getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject().get("deliveryNo").getAsString();
        }
        return deliveryNo;
    }

    private static void select(RecordBuyActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
    }

    private static android.support.v4.app.Fragment page(RecordBuyActivity activity, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position; the lookup returns null while the page has not been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    private static List<View> rowsOf(RecordBuyActivity activity, int tab) {
        return rows((ListView) page(activity, tab).getView().findViewById(R.id.lv_content));
    }
}
