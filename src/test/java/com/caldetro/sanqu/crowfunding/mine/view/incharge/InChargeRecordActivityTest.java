/*
 * Tests the recharge record list and the recharge screen it opens. AlipayTestSwitch decides
 * whether payment succeeds, and unpaid() resets it after each test so a paid setting never carries
 * into the next one. A recharge first creates an order on the server and then pays it. The balance
 * is read back from the profile to confirm the credited amount, and the record list reloads once
 * it gets the recharge screen's result.
 */
package com.caldetro.sanqu.crowfunding.mine.view.incharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.AlipayTestSwitch;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InChargeRecordActivityTest extends RecordsTestCase {

    @After
    public void unpaid() {
        AlipayTestSwitch.setPaid(false);
    }

    @Test
    public void aPaidRechargeCreditsTheBalanceAndShowsInTheRecords() throws Exception {
        logIn();
        InChargeRecordActivity records = start(InChargeRecordActivity.class);
        // A new account has no recharges, so the first page comes back empty with a toast.
        waitUntil(() -> "无充值信息".equals(lastToast()));
        records.findViewById(R.id.txt_pt_right).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(records).getNextStartedActivityForResult();
        InRechargeActivity recharge = start(InRechargeActivity.class, asked.intent);

        recharge.findViewById(R.id.tv_50).performClick();
        recharge.findViewById(R.id.btn_inrechage).performClick();
        // The first tap creates the order, and waiting for its dialog to close ensures the order
        // exists before the payment taps.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The Alipay stand-in answers unpaid until a test sets it paid.
        recharge.findViewById(R.id.btn_inrechage).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment keeps the screen open so the user can pay again.
        assertFalse(recharge.isFinishing());
        AlipayTestSwitch.setPaid(true);
        recharge.findViewById(R.id.btn_inrechage).performClick();
        waitUntil(recharge::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The balance equals the 50 preset that was paid.
        assertEquals(50.0, balance(), 0.001);

        // The recharge screen's own result code is passed on, as the system would deliver it.
        shadowOf(records).receiveResult(asked.intent, shadowOf(recharge).getResultCode(), null);
        ListView list = records.findViewById(R.id.lv_content);
        waitUntil(() -> rows(list).size() == 1);
        View row = rows(list).get(0);
        assertTrue(texts(row), texts(row).startsWith("订单号R"));
        // The row shows an order number starting with R, the amount with one decimal and the
        // completed status last.
        assertTrue(texts(row), texts(row).contains(" | 50.0元 | ") && texts(row).endsWith(" | 已完成 | "));
        // A pull-down empties the shown list until page 1 is back.
        records.onHeaderRefresh(records.findViewById(R.id.refresh_view));
        assertTrue(rows(list).isEmpty());
        waitUntil(() -> rows(list).size() == 1);
    }

    @Test
    public void theAmountIsTheTypedOneOverAPresetAndIsWhatIsPaid() throws Exception {
        logIn();
        InRechargeActivity recharge = start(InRechargeActivity.class);
        recharge.findViewById(R.id.btn_inrechage).performClick();
        // Without a preset or a typed amount, no order is created and a toast asks for an amount.
        assertEquals("请先选择金额", lastToast());

        recharge.findViewById(R.id.tv_20).performClick();
        ((EditText) recharge.findViewById(R.id.edt_input)).setText("35");
        recharge.findViewById(R.id.btn_inrechage).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        JsonObject order = call("/customer/recharge/list", map()).getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals(35, order.get("rechargeAmount").getAsInt());

        // A preset tapped once the order exists doesn't change what is paid.
        recharge.findViewById(R.id.tv_100).performClick();
        // The WeChat option is chosen only to see it refused with a toast, and nothing is paid.
        recharge.findViewById(R.id.btn_wechat).performClick();
        recharge.findViewById(R.id.btn_inrechage).performClick();
        assertEquals("微信支付暂未开通", lastToast());
        recharge.findViewById(R.id.btn_alipay).performClick();
        AlipayTestSwitch.setPaid(true);
        recharge.findViewById(R.id.btn_inrechage).performClick();
        waitUntil(recharge::isFinishing);
        // The balance is 35, not 100, because the order made from the typed amount is what gets
        // paid.
        assertEquals(35.0, balance(), 0.001);
    }

    private static double balance() throws Exception {
        return call("/user/profile", map()).getAsJsonObject().get("balance").getAsDouble();
    }

    @Test
    public void theSuccessPageShowsTheRechargeDone() {
        InRechargeSuccessActivity success = start(InRechargeSuccessActivity.class);
        // The success screen's text ends with its two success labels.
        assertTrue(texts(success).endsWith("支付成功 | 充值成功 | "));
    }
}
