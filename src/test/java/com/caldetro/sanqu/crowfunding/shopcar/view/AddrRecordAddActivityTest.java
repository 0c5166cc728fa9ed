/*
 * Wins an award by buying out rounds with integral, then fills in the delivery screen for it. It
 * checks that the address stored on the award has the fields entered and the default region. A
 * second test uses an area server with no district lists and checks that the screen stays up
 * without opening a picker.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.product.ModelActivityDetail;
import com.misavan.appservice.model.product.ModelGoodsWithActivityDetail;
import com.misavan.webcommon.model.ModelJsonResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The delivery address of a won award. */
public class AddrRecordAddActivityTest extends ShopTestCase {

    /** Buys whole rounds of a five-person-time goods with integral until this user wins one; returns its id. */
    private static long win() throws Exception {
        Map<String, Object> goods = new HashMap<>();
        goods.put("goodsId", 3);
        // The loop has no upper bound. Each pass buys every remaining place in the current round.
        // If the awards do not name that round, the next pass reads the next open round of the
        // goods.
        while (true) {
            ModelActivityDetail round = ModelJsonResult.fromJson(post("/goods/detail", AppContext.getToken(), goods))
                    .getResult(ModelGoodsWithActivityDetail.class).getActivity();
            Map<String, Object> line = new HashMap<>();
            line.put("activityId", round.getActivityId());
            // Ordering the plan minus the joins fills the round. For example, a plan of 5 with 2
            // joins orders 3.
            line.put("number", round.getPlanTime() - round.getJoinTime());
            Map<String, Object> order = new HashMap<>();
            order.put("orderActivities", Collections.singletonList(line));
            // The order is placed with the integral flag, and no separate pay call follows.
            order.put("userIntegral", true);
            post("/activity/order/pay/page", AppContext.getToken(), order);
            // The trailing comma stops an id such as 12 from matching 123 in the reply.
            if (awards().contains("\"activityId\":" + round.getActivityId() + ",")) {
                return round.getActivityId();
            }
        }
    }

    private static String awards() throws Exception {
        // Returns the raw awards reply for substring checks.
        return post("/user/activity/awards", AppContext.getToken(), new HashMap<>());
    }

    @Test
    public void savesTheDeliveryAddressOfAWonAward() throws Exception {
        logIn();
        long award = win();
        // The activityId extra names the award whose address is saved.
        AddrRecordAddActivity screen = start(AddrRecordAddActivity.class, new Intent().putExtra("activityId", award));
        ((TextView) screen.findViewById(R.id.edt_name)).setText("王五");
        ((TextView) screen.findViewById(R.id.edt_phone)).setText("13912345678");
        ((TextView) screen.findViewById(R.id.edt_addr_detail)).setText("解放路3号");
        ((TextView) screen.findViewById(R.id.edt_addr_beizhu)).setText("工作日送");
        screen.findViewById(R.id.rel_showAddr).performClick();
        // No wheel is moved, so the saved region is the default one shown.
        waitFor(screen, "浙江省/杭州市/西湖区");
        screen.findViewById(R.id.btn_save).performClick();

        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("添加地址成功", lastToast());
        // The stored fullName joins province, city and district with no separators.
        assertTrue(awards(), awards().contains("\"realName\":\"王五\",\"mobilePhone\":\"13912345678\",\"detailedAddre\":\"解放路3号\",\"fullName\":\"浙江省杭州市西湖区\""));
    }

    @Test
    public void aCityWhoseDistrictsComeBackAsNoListLeavesTheScreenUp() throws Exception {
        // An empty map gives no city any districts.
        HttpServer own = areaServer(new HashMap<>());
        try {
            AddrRecordAddActivity screen = start(AddrRecordAddActivity.class, new Intent().putExtra("activityId", 1L));
            screen.findViewById(R.id.rel_showAddr).performClick();
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(screen), texts(screen).contains("浙江省/杭州市"));
            // No popup exists, which shows the picker never opened.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        } finally {
            // The area server is released even when an assertion fails.
            leave(own);
        }
    }
}
