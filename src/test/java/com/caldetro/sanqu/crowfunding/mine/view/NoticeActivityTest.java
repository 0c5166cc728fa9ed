/*
 * Checks the message list screen against the test server: eleven recharges give eleven messages,
 * and the screen loads them ten a page. The test logs in, creates the messages through recharge,
 * then calls the screen's footer and header refresh callbacks and clicks a row. It then starts the
 * detail screen with the intent that click fired. Login must come first, since recharge sends the
 * token held in AppContext.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.google.gson.JsonParser;
import com.misavan.appservice.model.custom.ModelMessageSimple;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The user's messages, ten a page, and one message. */
public class NoticeActivityTest extends AppTestCase {

    @Test
    public void listsTheMessagesPageByPageAndOpensOne() throws Exception {
        logIn();
        // Eleven is one more than a page, so the footer pull must fetch a second page holding
        // exactly one message.
        for (int i = 1; i <= 11; i++) {
            recharge(i);
        }
        NoticeActivity notices = start(NoticeActivity.class);
        ListView list = notices.findViewById(R.id.lv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        notices.onFooterRefresh((PullToRefreshView) notices.findViewById(R.id.refresh_view));
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // The list is newest first, so the eleventh item, at index 10, is the 1-yuan recharge made
        // first, and row 0 is the 11-yuan one.
        assertEquals("您充值的1元已到账。", ((ModelMessageSimple) list.getAdapter().getItem(10)).getContent());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent one = shadowOf(notices).getNextStartedActivity();
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, one);
        assertEquals("充值成功", text(detail, R.id.tv_title));
        assertEquals("您充值的11元已到账。", text(detail, R.id.tv_content));
        // The first dot in the date text must sit at index 19.
        assertEquals(19, text(detail, R.id.tv_date).indexOf('.'));

        notices.onHeaderRefresh((PullToRefreshView) notices.findViewById(R.id.refresh_view));
        // A header pull clears the adapter before page 1 comes back, so the count is 0 at once and
        // returns to 10 later.
        assertEquals(0, list.getCount());
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    /** A recharge of some yuan, paid through the Alipay notice; the server then sends a message. */
    private static void recharge(int yuan) throws Exception {
        String reply = post("/customer/recharge", AppContext.getToken(), Collections.singletonMap("rechargeAmount", yuan));
        // The recharge reply carries the order number under result.rechargeNo, and the payment
        // notice below must quote it so the server can match the payment.
        String no = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").get("rechargeNo").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/alipay/notify").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The amount is sent with two decimals; for example, 3 yuan is sent as "3.00".
            out.write(("{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + yuan + ".00\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
