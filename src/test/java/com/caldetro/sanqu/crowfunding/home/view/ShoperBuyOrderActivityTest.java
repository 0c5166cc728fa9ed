/*
 * Checks the in-store payment form opened for a dealer with an 8.5 discount. The total is the
 * discounted part plus the part without discount. The discount is capped at 10, and the part
 * without discount may not exceed the amount. Paying opens the pay screen for a result, and the
 * form finishes with RESULT_OK when the result comes back.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ShoperBuyOrderActivityTest extends DetailTestCase {

    /** The form as the dealer page opens it for a dealer with 8.5折. */
    private static ShoperBuyOrderActivity open() {
        // zk 8.5 means 85 percent of the discounted part is paid; dealerId must be a long extra.
        Intent intent = new Intent().putExtra("dealerId", 1L).putExtra("dealerName", "蜀香川菜馆").putExtra("zk", 8.5);
        return start(ShoperBuyOrderActivity.class, intent);
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_money_result)).getText().toString();
    }

    @Test
    public void paysTheDiscountedTotal() {
        ShoperBuyOrderActivity activity = open();
        type(activity, R.id.edt_money, "100");
        type(activity, R.id.edt_money_no_zhekou, "20");
        // (100 - 20) * 0.85 + 20
        assertEquals("￥88", total(activity));

        activity.findViewById(R.id.btn_buy_order).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // order_state 4, and the ResultOrderPay carries the dealer, its name as the title, and the
        // 88 total.
        assertEquals(4, pay.intent.getByteExtra("order_state", (byte) 0));
        ResultOrderPay order = (ResultOrderPay) pay.intent.getSerializableExtra("resultOrderPay");
        assertEquals(1, order.getDealerId());
        assertEquals("蜀香川菜馆", order.getTitles());
        assertEquals(88, order.getMoney_fact());

        // The pay screen's RESULT_OK finishes the form and passes RESULT_OK on to its caller.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void discountAndAmountRules() {
        ShoperBuyOrderActivity activity = open();
        type(activity, R.id.edt_money, "100");
        type(activity, R.id.edt_money_no_zhekou, "20");
        // Without a discount the whole amount is paid.
        type(activity, R.id.edt_zhekou, "");
        assertEquals("￥100", total(activity));
        // 12 is over the cap, so the toast shows and the field is reset to 10; 10 pays everything,
        // so the total stays 100.
        type(activity, R.id.edt_zhekou, "12");
        assertEquals("最大折扣为10", lastToast());
        assertEquals("10", ((EditText) activity.findViewById(R.id.edt_zhekou)).getText().toString());
        assertEquals("￥100", total(activity));
        // 150 is more than the amount of 100, so the toast refuses it.
        type(activity, R.id.edt_money_no_zhekou, "150");
        assertEquals("不享受金额不能大于总金额", lastToast());
    }

    @Test
    public void aLonePointCountsAsNoAmount() {
        ShoperBuyOrderActivity activity = open();
        // A lone point in each field counts as zero, so the total is ￥0.
        type(activity, R.id.edt_money, ".");
        type(activity, R.id.edt_zhekou, ".");
        type(activity, R.id.edt_money_no_zhekou, ".");
        assertEquals("￥0", total(activity));
    }
}
