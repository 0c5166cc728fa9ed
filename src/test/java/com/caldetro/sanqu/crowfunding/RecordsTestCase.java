package com.caldetro.sanqu.crowfunding;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AbsListView;

import com.alipay.sdk.app.AlipayTestSwitch;
import com.alipay.sdk.app.PayTask;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setup for the record screens' tests: the state another area's screens would make (orders, paid
 * orders, won rounds), made through the stub server as the logged-in user; and finding a list row.
 */
public abstract class RecordsTestCase extends AppTestCase {

    /** Posts as the logged-in user and returns the reply's result. */
    protected static JsonElement call(String path, Map<String, Object> data) throws Exception {
        JsonObject reply = JsonParser.parseString(post(path, AppContext.getToken(), data)).getAsJsonObject();
        assertFalse(reply.toString(), reply.has("error"));
        return reply.get("result");
    }

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An unpaid order of one piece of a dealer's goods, delivered to a made-up address. */
    protected static JsonObject goodsOrder(long dealerId, long goodsId) throws Exception {
        return call("/order/pay/page", map("dealerId", dealerId, "orderGoodses",
                Collections.singletonList(map("goodsId", goodsId, "number", 1)),
                "address", "文三路1号", "realName", "张三", "telphone", "13900000000")).getAsJsonObject();
    }

    /** Pays a trade through the Alipay stand-in, set to paid for this payment only. */
    protected static void pay(String tradeNo, double amount) {
        AlipayTestSwitch.setPaid(true);
        try {
            new PayTask(null).payV2("out_trade_no=" + tradeNo + "&total_amount=" + amount, false);
        } finally {
            AlipayTestSwitch.setPaid(false);
        }
    }

    /**
     * Buys all the person-times left of the goods' current round, until the user holds the lucky
     * number of a round (a fresh round, bought whole, is always won). Returns that round's id.
     */
    protected static long win(long goodsId) throws Exception {
        for (int tries = 0; tries < 3; tries++) {
            JsonObject round = call("/goods/detail", map("goodsId", goodsId)).getAsJsonObject().getAsJsonObject("activity");
            long id = round.get("activityId").getAsLong();
            int left = round.get("planTime").getAsInt() - round.get("joinTime").getAsInt();
            JsonObject order = call("/activity/order/pay/page", map("orderActivities",
                    Collections.singletonList(map("activityId", id, "number", left)))).getAsJsonObject();
            pay(order.get("orderNo").getAsString(), left);
            for (JsonElement award : call("/user/activity/awards", map("curPage", 1, "pageSize", 10))
                    .getAsJsonObject().getAsJsonArray("rows")) {
                if (award.getAsJsonObject().getAsJsonObject("activity").get("activityId").getAsLong() == id) {
                    return id;
                }
            }
        }
        throw new AssertionError("no round won");
    }

    /** The shown rows of a list, laid out as the screen draws them. */
    protected static List<View> rows(AbsListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
