/*
 * Robolectric tests of the dealer page when it is opened with only a dealer id. Once loaded, it
 * must show the dealer's details and only that dealer's goods. Its buy, location and phone buttons
 * must start the order screen, a map screen and a call, each carrying that dealer's data. With
 * dealer id 999, the buy button starts nothing.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;

import org.junit.Test;

public class ShopperDetailActivityTest extends DetailTestCase {

    @Test
    public void showsTheDealerItsGoodsAndGoesOnToPay() throws Exception {
        // The dealer search opens the page with the dealer's id only.
        final ShopperDetailActivity activity = start(ShopperDetailActivity.class, new Intent().putExtra("dealer_id", 1L));
        // The page loads after start returns, so the test polls until a goods name appears before
        // reading any text.
        waitUntil(() -> texts(activity).contains("珍珠奶茶"));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("蜀香川菜馆 | 三趣网会员到店8.5折优惠 | 杭州市西湖区文三路100号 | 0571-88880001"
                + " | 商家介绍 | 正宗川味，二十年老店。"));
        assertTrue(texts, texts.contains("麻辣香锅双人餐"));
        // This goods name must be absent, so the list holds only this dealer's goods.
        assertFalse(texts, texts.contains("智能手机 X1"));

        activity.findViewById(R.id.btn_buy_order).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoperBuyOrderActivity.class.getName(), order.getComponent().getClassName());
        // These extras read 0 when missing, so an absent extra fails the assert instead of passing
        // by default; zk must be the 8.5 of the 8.5折 offer shown above.
        assertEquals(1, order.getLongExtra("dealerId", 0));
        assertEquals("蜀香川菜馆", order.getStringExtra("dealerName"));
        assertEquals(8.5, order.getDoubleExtra("zk", 0), 0.001);

        activity.findViewById(R.id.img_location).performClick();
        // Only the BaiduResult extra is checked here, not which screen was started.
        BaiduResult map = (BaiduResult) shadowOf(activity).getNextStartedActivity().getSerializableExtra("baiduResult");
        assertEquals(30.279, map.getLatitude(), 0.0001);
        assertEquals(120.131, map.getLongitude(), 0.0001);
        activity.findViewById(R.id.img_phone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880001", call.getDataString());
    }

    @Test
    public void theBuyButtonDoesNothingWithoutTheDealer() {
        ShopperDetailActivity activity = start(ShopperDetailActivity.class, new Intent().putExtra("dealer_id", 999L));
        activity.findViewById(R.id.btn_buy_order).performClick();
        // getNextStartedActivity gives null when no screen has been started since the last read.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
