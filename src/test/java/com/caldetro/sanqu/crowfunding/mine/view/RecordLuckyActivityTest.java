/*
 * Tests the screen that lists the user's won awards, and its adapter on its own. The first test
 * walks one award from awaiting delivery to completed. At each step it checks the intent the row
 * starts, and checks that the list reloads once the started screen reports RESULT_OK. The
 * server-side step each time (the address call, ship) is made directly, so the reload has
 * something new to show. Row texts are matched by prefix and substring, with fields separated by "
 * | " as the expected strings show.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;
import com.caldetro.sanqu.crowfunding.mine.ctrl.RecordLuckyAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.view.AddrRecordAddActivity;
import com.caldetro.sanqu.crowfunding.transportation.view.TransportationActivity;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.appservice.model.product.ModelDeliveryInfo;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.webcommon.model.ModelType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordLuckyActivityTest extends RecordsTestCase {

    @Test
    public void anAwardGetsItsAddressIsSharedTrackedAndReceived() throws Exception {
        logIn();
        // win returns the id of the won activity, and the address, share and tracking intents must
        // all carry this same id.
        long won = win(6);
        RecordLuckyActivity activity = start(RecordLuckyActivity.class);
        waitUntil(() -> rowsOf(activity).size() == 1);
        String row = texts(rowsOf(activity).get(0));
        assertTrue(row, row.startsWith("蓝牙耳机 Pro | 总需：30人次 | 本期参与："));
        assertTrue(row, row.contains("商品状态:待发货 | 晒单 | 添加收货地址 | "));

        // The address screen is asked for this award; the list reloads when it was saved.
        viewWithText(rowsOf(activity).get(0), "添加收货地址").performClick();
        ShadowActivity.IntentForResult address = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddrRecordAddActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals(won, address.intent.getLongExtra("activityId", 0));
        // The address is saved straight through the API, since the address screen itself is not
        // run; the result delivered below only makes the list reload.
        call("/user/activity/awards/address", map("activityId", won, "province", 1, "city", 101, "county", 10101,
                "address", "文三路1号", "telphone", "13900000000", "realName", "张三"));
        shadowOf(activity).receiveResult(address.intent, Activity.RESULT_OK, null);
        // The add-address entry disappearing shows that the list was fetched again and now sees
        // the saved address.
        waitUntil(() -> viewWithText(rowsOf(activity).get(0), "添加收货地址") == null);

        // Sharing asks for a share post of this award; the list reloads after it was posted.
        server.shop().ship(won);
        rowsOf(activity).get(0).findViewById(R.id.tv_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareOrderCreateActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(won, share.intent.getLongExtra("activityId", 0));
        assertEquals("蓝牙耳机 Pro", share.intent.getStringExtra("goodName"));
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        waitUntil(() -> viewWithText(rowsOf(activity).get(0), "确认收货") != null);
        assertTrue(texts(rowsOf(activity).get(0)).contains("商品状态:待收货 | 晒单 | 物流单号："));

        // Shipped: tracking opens the delivery, confirming receipt completes it.
        viewWithText(rowsOf(activity).get(0), "快递追踪").performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransportationActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(won, track.getLongExtra("orderId", 0));
        // Tracking passes the award's activity id as orderId, together with the shipper code of
        // the delivery made by ship.
        assertEquals("SF", track.getStringExtra("shipperCode"));
        viewWithText(rowsOf(activity).get(0), "确认收货").performClick();
        waitUntil(() -> texts(rowsOf(activity).get(0)).contains("商品状态:已完成 | 晒单 | "));
        assertNull(viewWithText(rowsOf(activity).get(0), "确认收货"));
    }

    @Test
    public void anEmptyPageLeavesTheListToPullAgain() throws Exception {
        logIn();
        RecordLuckyActivity activity = start(RecordLuckyActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        // With no awards, page 1 comes back empty with a toast, yet the refresh view stays visible
        // so the user can pull again.
        waitUntil(() -> "无幸运记录".equals(lastToast()));
        assertEquals(View.VISIBLE, refresh.getVisibility());

        win(3);
        // The callback is given null, so the activity's header refresh must not depend on its view
        // argument.
        activity.onHeaderRefresh(null);
        waitUntil(() -> rowsOf(activity).size() == 1);
        assertTrue(texts(rowsOf(activity).get(0)).startsWith("珍珠奶茶 | "));
        // Pulled again: the list lays out emptied while page 1 is on its way.
        activity.onHeaderRefresh(null);
        // The second pull clears the rows at once, before its request returns.
        assertEquals(0, rowsOf(activity).size());
        waitUntil(() -> rowsOf(activity).size() == 1);
    }

    @Test
    public void awardsWithoutGoodsOrRoundStillShow() {
        List<ModelActivityAwards> awards = new ArrayList<>();
        // Three awards are built: one with no goods or delivery info at all, and two with goods
        // whose form type codes differ. The adapter must lay out each one without failing.
        for (String form : new String[]{null, "entity", "virtual"}) {
            ModelActivityAwards award = new ModelActivityAwards();
            if (form != null) {
                ModelType type = new ModelType();
                type.setCode(form);
                ModelGoodsMin goods = new ModelGoodsMin();
                goods.setName(form);
                goods.setGoodsFormType(type);
                award.setGoods(goods);
                award.setDeliveryInfo(new ModelDeliveryInfo());
            }
            awards.add(award);
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // The click callback does nothing, because only the layout is under test here.
        list.setAdapter(new RecordLuckyAdapter(awards, R.layout.adapter_record_lucky, (action, position) -> { }));
        List<View> rows = rows(list);
        assertEquals(3, rows.size());
        // The virtual award's row starts with its name and then the verification-number label,
        // left empty since no number was set.
        assertTrue(texts(rows.get(2)), texts(rows.get(2)).startsWith("virtual | 核销号： | "));
    }

    private static List<View> rowsOf(RecordLuckyActivity activity) {
        // The rows are looked up again on each call, so every wait sees the rows as they are after
        // a reload.
        return rows((ListView) activity.findViewById(R.id.lv_content));
    }
}
