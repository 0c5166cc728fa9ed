/*
 * Carries orders from the confirmation screen into the pay screen, then checks the outcome on
 * screen and through the server's cart, record, profile and order endpoints. confirmAndPay keeps
 * the confirmation screen and the intent it started in fields, so a test can later hand the pay
 * result back to that screen. payByAlipay switches AlipayTestSwitch to paid before tapping pay,
 * and unpaid switches it back after every test, so each test starts with refusals. An order paid
 * by integral is already complete when the pay screen first shows.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alipay.sdk.app.AlipayTestSwitch;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.ShoperBuyOrderActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;

/** Paying an order: the stand-ins answer unpaid unless a test sets Alipay paid; integral pays rounds. */
public class OrderPayActivityTest extends ShopTestCase {

    @After
    public void unpaid() {
        // Without this reset, a test that paid would make a later test's first Alipay attempt
        // succeed.
        AlipayTestSwitch.setPaid(false);
    }

    private OrderConfirmActivity confirm;
    private Intent payIntent;

    /** The pay screen the order page opens, once it shows its order number. */
    private OrderPayActivity confirmAndPay(Intent order, boolean integral) throws Exception {
        confirm = start(OrderConfirmActivity.class, order);
        // Waiting for "实付款" ensures the totals are loaded before the checkbox is set.
        waitFor(confirm, "实付款");
        ((CheckBox) confirm.findViewById(R.id.ck_open)).setChecked(integral);
        confirm.findViewById(R.id.btn_submit).performClick();
        payIntent = nextForResult(confirm);
        OrderPayActivity pay = start(OrderPayActivity.class, payIntent);
        // The order number appears once the order has been created, so the returned screen is
        // ready to pay.
        waitFor(pay, "订单号：");
        return pay;
    }

    private static void payByAlipay(OrderPayActivity pay) throws Exception {
        AlipayTestSwitch.setPaid(true);
        pay.findViewById(R.id.btn_order_pay).performClick();
        // A successful payment finishes the pay screen, and waiting for isFinishing covers the
        // asynchronous answer.
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    private static String my(String path) throws Exception {
        // Posts an empty body with the current user's token and returns the raw JSON reply.
        return post(path, AppContext.getToken(), new HashMap<>());
    }

    @Test
    public void cartOrderStaysUnpaidThenAlipayPaysItAndClearsTheCart() throws Exception {
        logIn();
        addToCart(5);
        addToCart(4);
        // Goods 5 and goods 4, once each, make two rows totalling ￥2.
        OrderPayActivity pay = confirmAndPay(checkout(), false);

        assertTrue(texts(pay), texts(pay).contains("商品名称：轻薄笔记本 Air智能手机 X1 | 订单金额： | ￥2 | 实付金额： | ￥2.0 | 支付方式 | 支付宝 | 微信支付 | 立即支付"));
        // No balance payment is offered for this order.
        assertEquals(View.GONE, pay.findViewById(R.id.btn_balance).getVisibility());
        pay.findViewById(R.id.btn_order_pay).performClick();
        // While unpaid, Alipay answers with a failure toast and the pay screen stays open for
        // another try.
        waitUntil(() -> "支付失败".equals(lastToast()));
        assertFalse(pay.isFinishing());
        payByAlipay(pay);
        // Handing RESULT_OK back to the confirmation screen makes it finish with RESULT_OK as
        // well, passing the outcome on to its own caller.
        shadowOf(confirm).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
        // Once paid, the cart is emptied on the server and the round record shows one entry for
        // this user.
        assertTrue(my("/user/goods/carts"), my("/user/goods/carts").contains("\"rows\":[]"));
        assertTrue(my("/user/activity/record").contains("\"myHaveTime\":1}"));
    }

    @Test
    public void integralPaysCartRowsLowersTheIntegralAndClearsTheCart() throws Exception {
        logIn();
        addToCart(5);
        addToCart(5);
        // Goods 5 added twice makes a ￥2 cart, paid entirely with integral.
        OrderPayActivity pay = confirmAndPay(checkout(), true);

        // No pay tap is needed, because the screen already reports success and only offers 确定.
        assertTrue(texts(pay), texts(pay).contains("订单支付成功完成 | 订单号："));
        assertTrue(texts(pay), texts(pay).contains("￥2(实付金额：0.0) | 实付金额： | ￥0.0 | 确定"));
        // A new user's 1000 minus 200 for the ￥2 leaves 800, both in AppContext and in the server
        // profile.
        assertEquals(800, AppContext.getBeans());
        assertTrue(my("/user/profile").contains("\"integral\":800"));
        pay.findViewById(R.id.btn_order_pay).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(my("/user/goods/carts").contains("\"rows\":[]"));
    }

    @Test
    public void integralPaysARoundFromTheDetailWithoutACartRequest() throws Exception {
        logIn();
        OrderPayActivity pay = confirmAndPay(joinRound(5), true);
        // A ￥1 round costs 100 of the 1000 integral.
        assertEquals(900, AppContext.getBeans());
        // Counts the server's answers so far, to prove that the pay tap sends no further request.
        int answered = server.answered();

        pay.findViewById(R.id.btn_order_pay).performClick();
        // The tap finishes the screen at once, with no reply to wait for.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The sleep and the idle give any late request time to reach the server before the counts
        // are compared.
        Thread.sleep(300);
        idleFor(0);
        assertEquals(answered, server.answered());
        assertTrue(my("/user/activity/record").contains("\"myHaveTime\":1}"));
    }

    @Test
    public void goodsOrderRefusedByWeChatAndAlipayStaysThenAlipayPaysIt() throws Exception {
        logIn();
        // The address exists before the order page opens, so the goods order picks it up without
        // the editor.
        addAddress("李四");
        OrderPayActivity pay = confirmAndPay(buyGoods(6), false);

        assertTrue(texts(pay), texts(pay).contains("商品名称：蓝牙耳机 Pro | 订单金额： | ￥299 | 实付金额： | ￥299.0 | 收货地址：文三路1号"));
        ((RadioButton) pay.findViewById(R.id.btn_wechat)).setChecked(true);
        pay.findViewById(R.id.btn_order_pay).performClick();
        // The WeChat entry screen is started with the intent the pay screen launched; it finishes
        // at once and reports failure or cancel.
        WXPayEntryActivity weChat = start(WXPayEntryActivity.class, started(pay, WXPayEntryActivity.class));
        assertTrue(weChat.isFinishing());
        assertEquals("支付失败或已取消", lastToast());
        assertFalse(pay.isFinishing());
        ((RadioButton) pay.findViewById(R.id.btn_alipay)).setChecked(true);
        pay.findViewById(R.id.btn_order_pay).performClick();
        waitUntil(() -> "支付失败".equals(lastToast()));
        assertFalse(pay.isFinishing());
        payByAlipay(pay);
        // After Alipay pays, the goods order waits for delivery.
        assertTrue(my("/order/list"), my("/order/list").contains("\"orderStatus\":{\"code\":\"wait.delivery\""));
    }

    @Test
    public void dealerDiscountBuyGetsItsOrderNumberAndIsPaid() throws Exception {
        logIn();
        // With zk 8.5, an entered 100 becomes an order of ￥85.
        Intent buy = new Intent().putExtra("dealerId", 1L).putExtra("dealerName", "蜀香川菜馆").putExtra("zk", 8.5);
        ShoperBuyOrderActivity form = start(ShoperBuyOrderActivity.class, buy);
        ((EditText) form.findViewById(R.id.edt_money)).setText("100");
        form.findViewById(R.id.btn_buy_order).performClick();
        // The form's order intent goes straight to the pay screen, with no confirmation page
        // between.
        Intent order = nextForResult(form);
        OrderPayActivity pay = start(OrderPayActivity.class, order);
        waitFor(pay, "订单号：V");

        assertTrue(texts(pay), texts(pay).contains("商品名称：蜀香川菜馆 | 订单金额： | ￥85 | 实付金额： | ￥85.0"));
        payByAlipay(pay);
        // Paid with money: the server rewards 1 integral a yuan on top of the new user's 1000.
        assertTrue(my("/user/profile").contains("\"integral\":1085"));
    }
}
