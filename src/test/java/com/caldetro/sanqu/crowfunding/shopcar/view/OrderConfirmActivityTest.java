/*
 * Drives the order confirmation screen through the three ways it is opened, using the intents that
 * the checkout, joinRound and buyGoods helpers build after logIn. Each test waits for the "实付款"
 * amount to appear, then taps quantity buttons, the integral checkbox ck_open or the address row,
 * and finally submits. The intent started for result is then unpacked to check the ResultOrderPay
 * handed to the pay screen. The last test binds both adapters directly with half-empty rows and
 * passes as long as nothing throws.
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
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.OrderConfirmAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.OrderConfirmShopcarAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.product.ModelActivityMin;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderActivitySimple;
import com.misavan.appservice.model.product.ModelOrderGoodsSimple;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The order page for cart rows (state 1), a round joined from the detail (2) and goods bought outright (3). */
public class OrderConfirmActivityTest extends ShopTestCase {

    /**
     * Reads the quantity field of the first list row; texts ends each piece with " | ", so a
     * quantity of 1 reads "1 | ".
     */
    private static String number(Activity confirm) {
        return texts(row(confirm, 0).findViewById(R.id.tv_number));
    }

    @Test
    public void cartRowsShowTheirCountsAndTotalAndIntegralMakesThemFree() throws Exception {
        logIn();
        // Goods 5 is added twice and goods 4 once, so the cart holds two rows with counts 2 and 1,
        // and the total shown is ￥3.
        addToCart(5);
        addToCart(5);
        addToCart(4);
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, checkout());
        waitFor(confirm, "实付款：￥3");

        assertTrue(texts(confirm), texts(confirm).contains("轻薄笔记本 Air | 参与：2人次"));
        assertTrue(texts(confirm), texts(confirm).contains("智能手机 X1 | 参与：1人次"));
        assertTrue(texts(confirm), texts(confirm).contains("趣豆抵扣： | 3 | 合计： | ￥3"));
        ((CheckBox) confirm.findViewById(R.id.ck_open)).setChecked(true);
        // Ticking the integral box deducts the whole ￥3, so nothing is left to pay.
        assertTrue(texts(confirm).contains("￥3 | 实付款：￥0"));
        confirm.findViewById(R.id.btn_submit).performClick();

        Intent pay = nextForResult(confirm);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // isUserInteral set, order_state 1 and a fact amount of 0 are what the pay screen receives
        // for a cart order paid by integral.
        assertTrue(pay.getBooleanExtra("isUserInteral", false));
        assertEquals(1, pay.getByteExtra("order_state", (byte) 0));
        ResultOrderPay order = (ResultOrderPay) pay.getSerializableExtra("resultOrderPay");
        assertEquals(3, order.getMoney_all());
        assertEquals(0, order.getMoney_fact());
        // The order carries two cart ids, not three, because repeated adds of goods 5 share one
        // row.
        assertEquals(2, order.getShopcartsId().length);
    }

    @Test
    public void roundFromTheDetailStartsAtOneAndIntegralMustCoverItsPrice() throws Exception {
        logIn();
        // With 100 integral the ￥1 round can be covered, which is why ck_open starts visible and
        // is hidden once the quantity rises.
        AppContext.setBeans(100);
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, joinRound(5));
        waitFor(confirm, "实付款：￥1");

        // A round joined from the detail starts at a quantity of 1.
        assertEquals("1 | ", number(confirm));
        assertTrue(texts(confirm), texts(confirm).contains("轻薄笔记本 Air | 总需：200人次"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ck_open).getVisibility());
        row(confirm, 0).findViewById(R.id.tv_plus).performClick();
        assertEquals("2 | ", number(confirm));
        // At quantity 2 the ￥2 no longer fits within 100 integral, so the page shows "趣豆不足" and
        // charges the full ￥2.
        assertTrue(texts(confirm), texts(confirm).contains("趣豆不足 | 合计： | ￥2 | 实付款：￥2"));
        assertEquals(View.GONE, confirm.findViewById(R.id.ck_open).getVisibility());
        row(confirm, 0).findViewById(R.id.tv_minus).performClick();
        // The first minus brings 2 back to 1; the second is refused with a toast, and the quantity
        // stays at 1.
        row(confirm, 0).findViewById(R.id.tv_minus).performClick();
        assertEquals("商品数量不能小于1", lastToast());
        assertEquals("1 | ", number(confirm));
        row(confirm, 0).findViewById(R.id.tv_plus).performClick();
        confirm.findViewById(R.id.btn_submit).performClick();

        ResultOrderPay order = (ResultOrderPay) nextForResult(confirm).getSerializableExtra("resultOrderPay");
        assertEquals(1, order.getOrderActivities().size());
        // The round travels as one order activity carrying the final quantity 2, not the starting
        // 1.
        assertEquals(2, order.getOrderActivities().get(0).getNumber());
        assertEquals(2, order.getMoney_fact());
    }

    @Test
    public void goodsOrderNeedsADeliveryAddressFromTheEditor() throws Exception {
        logIn();
        // Goods 6 bought outright costs ￥299 a piece and opens the page in state 3.
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, buyGoods(6));
        waitFor(confirm, "实付款：￥299");

        // A goods order offers no integral section.
        assertEquals(View.GONE, confirm.findViewById(R.id.rel_qudou).getVisibility());
        confirm.findViewById(R.id.btn_submit).performClick();
        // With no address chosen, submitting only shows a toast and starts no pay screen.
        assertEquals("请选择地址信息", lastToast());
        confirm.findViewById(R.id.rel_add).performClick();
        Intent editor = nextForResult(confirm);
        assertEquals(AddrEditAndCreateActivity.class.getName(), editor.getComponent().getClassName());
        // The address is created on the server before the editor's result is handed back, so it is
        // the one the page shows after RESULT_OK.
        addAddress("张三");
        shadowOf(confirm).receiveResult(editor, Activity.RESULT_OK, null);
        waitFor(confirm, "张三  13912345678 | 文三路1号 | 蓝牙耳机 Pro | 价格：￥299 | 数量 | - | 1 | +");
        row(confirm, 0).findViewById(R.id.tv_plus).performClick();
        // One plus doubles 299 to 598, for both the total and the amount to pay.
        assertTrue(texts(confirm).contains("￥598 | 实付款：￥598"));
        confirm.findViewById(R.id.btn_submit).performClick();

        Intent pay = nextForResult(confirm);
        assertEquals(3, pay.getByteExtra("order_state", (byte) 0));
        ResultOrderPay order = (ResultOrderPay) pay.getSerializableExtra("resultOrderPay");
        // The chosen address and the quantity 2 go with the order to the pay screen.
        assertEquals("文三路1号", order.getModelCustomerAddressSimple().getDetailedAddre());
        assertEquals(2, order.getModelOrderGoodsMins().get(0).getNumber());
        assertEquals(598, order.getMoney_all());
    }

    @Test
    public void integralThatNoLongerCoversTheRoundIsDroppedAndTheFullPriceIsPayable() throws Exception {
        logIn();
        AppContext.setBeans(100);
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, joinRound(5));
        waitFor(confirm, "实付款：￥1");
        ((CheckBox) confirm.findViewById(R.id.ck_open)).setChecked(true);
        // With integral ticked, the ￥1 round costs nothing.
        assertTrue(texts(confirm).contains("实付款：￥0"));
        row(confirm, 0).findViewById(R.id.tv_plus).performClick();
        // Raising the quantity to 2 exceeds the 100 integral, so the deduction is dropped and the
        // full ￥2 shows as payable.
        assertTrue(texts(confirm), texts(confirm).contains("趣豆不足 | 合计： | ￥2 | 实付款：￥2"));
        confirm.findViewById(R.id.btn_submit).performClick();

        Intent pay = nextForResult(confirm);
        // The default here is true, so the assertion passes only if the extra was set to false
        // explicitly.
        assertFalse(pay.getBooleanExtra("isUserInteral", true));
        assertEquals(2, ((ResultOrderPay) pay.getSerializableExtra("resultOrderPay")).getMoney_fact());
    }

    @Test
    public void rowsWithoutGoodsOrARoundAreBound() {
        // One row has goods but no round and the other has a round but no goods, so each missing
        // half is covered.
        ModelOrderActivitySimple noRound = new ModelOrderActivitySimple();
        noRound.setGoods(new ModelGoodsMin());
        noRound.setNumber(1);
        ModelOrderActivitySimple noGoods = new ModelOrderActivitySimple();
        noGoods.setActivity(new ModelActivityMin());
        noGoods.setNumber(1);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Both state 1 and state 2 are bound, since the adapter takes the state as its last
        // argument.
        for (byte state = 1; state <= 2; state++) {
            OrderConfirmShopcarAdapter rounds = new OrderConfirmShopcarAdapter(Arrays.asList(noRound, noGoods), R.layout.adapter_order_confirm, state);
            // Positions 0 and 1 are bound with no recycled view; the test passes as long as
            // neither call throws.
            rounds.getView(0, null, parent);
            rounds.getView(1, null, parent);
        }
        // An order-goods row with no fields set is bound the same way by the goods adapter.
        new OrderConfirmAdapter(Collections.singletonList(new ModelOrderGoodsSimple()), R.layout.adapter_order_confirm, true, null).getView(0, null, parent);
    }
}
