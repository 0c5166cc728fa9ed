/*
 * Drives the cart tab of HomeActivity, reached by checking its fourth radio button, against the
 * server-side cart of a logged-in user. Quantity changes and deletions go to the server, and each
 * step is checked by waiting for the totals line, such as "共2件商品,总计3元". The full helper returns
 * the view of whichever fragment fills ll_content, which holds the edit toggle, the bill bar and
 * the refresh view. Later tests cover paging, view recycling, the login gate, and a cart reply
 * arriving after the screen is stopped or destroyed.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarUpload;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.refreshview.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab: empty or full, quantities, edit mode, and where its rows and checkout lead. */
public class TabShopCarFmTest extends ShopTestCase {

    private static View full(HomeActivity home) {
        // Returns the view of the fragment currently in ll_content; when the cart has rows, this
        // is the ShopCarFullFm view.
        return home.getSupportFragmentManager().findFragmentById(R.id.ll_content).getView();
    }

    private static void setNumberInDialog(String number) {
        // Takes the dialog the number field just opened, types into its EditText view and
        // confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted before the test reads the
        // totals.
        idleFor(0);
    }

    @Test
    public void emptyCartRecommendsGoodsAndGoesShopping() throws Exception {
        logIn();
        // An empty cart shows its empty text, and the recommended goods load below it.
        HomeActivity home = cartTab("购物车还是空的");

        waitFor(home, "加入购物车");
        // The tab's badge is hidden while the cart is empty.
        assertEquals(View.GONE, home.findViewById(R.id.fra_number).getVisibility());
        home.findViewById(R.id.tv_buy).performClick();
        // The go-shopping button switches back to the first tab.
        assertTrue(((RadioButton) home.rgs.getChildAt(0)).isChecked());

        // Goods added elsewhere are in the cart when its tab is shown again.
        detail(5).findViewById(R.id.btn_add_shopcar).performClick();
        // Waiting for the success toast ensures the server holds the row before the tab is shown
        // again.
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        ((RadioButton) home.rgs.getChildAt(3)).setChecked(true);
        waitFor(home, "共1件商品");
    }

    @Test
    public void theCartTabShowsTheCartOfTheUserWhoLogsInAtItsGate() throws Exception {
        // logIn returns the new user's mobile, which is reused below to log in again through the
        // gate.
        String mobile = logIn();
        addToCart(5);
        // Clearing the token and uid leaves the app logged out while the server still holds that
        // user's cart.
        AppContext.setToken("");
        AppContext.setUid(0L);
        ShopCarCtrl.isShopCarChange = true;
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((RadioButton) home.rgs.getChildAt(3)).setChecked(true);
        // Opening the cart tab while logged out shows a toast and starts the login screen for
        // result.
        waitUntil(() -> "请先登录".equals(lastToast()));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The home screen asks for login with request code 547, and the result is routed back with
        // this same intent.
        assertEquals(547, asked.requestCode);

        LoginActivity login = start(LoginActivity.class, asked.intent);
        shadowOf(login).setIsTaskRoot(false);
        type(login, R.id.edt_login, mobile);
        type(login, R.id.edt_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // The login result goes back to home, and checking the cart tab again shows the row added
        // for that user.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        ((RadioButton) home.rgs.getChildAt(3)).setChecked(true);
        waitFor(home, "共1件商品");
    }

    @Test
    public void cartShowsEachRowWithTotalsAndTheCountOnTheBadge() throws Exception {
        logIn();
        addToCart(5);
        addToCart(4);
        addToCart(4);
        // Goods 5 once and goods 4 twice give two rows and three counts, hence 共2件商品 and 总计3元.
        HomeActivity home = cartTab("共2件商品,总计3元");

        assertTrue(texts(home), texts(home).contains("轻薄笔记本 Air | 总需人次200人次 剩余"));
        assertTrue(texts(home), texts(home).contains("智能手机 X1 | 总需人次100人次 剩余"));
        // The second row, goods 4, shows its quantity of 2 between its minus and plus.
        assertTrue(texts(home), texts(row(home, 1)).endsWith("- | 2 | + | "));
        // The badge counts rows (2), not the three counts.
        assertEquals("2", texts(home.findViewById(R.id.fra_number)).replace(" | ", ""));
    }

    @Test
    public void minusPlusAndTheNumberDialogChangeTheQuantityOnTheServer() throws Exception {
        logIn();
        addToCart(5);
        HomeActivity home = cartTab("总计1元");

        // At quantity 1, minus is refused with a toast.
        row(home, 0).findViewById(R.id.tv_minus).performClick();
        assertEquals("数量不能小于1", lastToast());
        row(home, 0).findViewById(R.id.tv_plus).performClick();
        waitFor(home, "总计2元");
        // Tapping the number opens a dialog in which a quantity can be typed.
        row(home, 0).findViewById(R.id.tv_number).performClick();
        setNumberInDialog("7");
        waitFor(home, "总计7元");
        row(home, 0).findViewById(R.id.tv_minus).performClick();
        // Minus from 7 sends 6, and both the row and the total follow.
        waitFor(home, "- | 6 | + | 共1件商品,总计6元");
        row(home, 0).findViewById(R.id.tv_number).performClick();
        // 999 is rejected with a toast beginning 输入的数量不能大于, and the total stays at 6.
        setNumberInDialog("999");
        assertTrue(lastToast(), lastToast().startsWith("输入的数量不能大于"));
        assertTrue(texts(home).contains("总计6元"));
    }

    @Test
    public void editModeDeletesTheCheckedRows() throws Exception {
        logIn();
        addToCart(5);
        addToCart(4);
        HomeActivity home = cartTab("共2件商品");

        // txt_pt_right switches the tab into edit mode, which hides the bill bar.
        full(home).findViewById(R.id.txt_pt_right).performClick();
        assertEquals(View.GONE, full(home).findViewById(R.id.view_btm_bill).getVisibility());
        ((CheckBox) row(home, 1).findViewById(R.id.ck_isChecked)).setChecked(true);
        // Ticking one row is counted in the edit bar.
        assertTrue(texts(home).contains("共选中1件商品"));
        // Only the ticked second row, goods 4, is deleted on the server.
        full(home).findViewById(R.id.tv_delete).performClick();
        waitFor(home, "共1件商品");
        assertTrue(texts(home).contains("轻薄笔记本 Air"));
        assertFalse(texts(home).contains("智能手机 X1"));

        // On the second pass, ck_isChecked_all ticks every row, and deleting empties the cart.
        full(home).findViewById(R.id.txt_pt_right).performClick();
        ((CheckBox) full(home).findViewById(R.id.ck_isChecked_all)).setChecked(true);
        full(home).findViewById(R.id.tv_delete).performClick();
        waitFor(home, "购物车还是空的");
    }

    @Test
    public void rowOpensTheGoodsPullRefreshesAndCheckoutOpensTheOrder() throws Exception {
        logIn();
        addToCart(5);
        HomeActivity home = cartTab("共1件商品");

        // Tapping a row opens its goods detail with that row's goods id.
        tapRow(home, 0);
        Intent detail = started(home, MerchartDetailActiivty.class);
        assertEquals(5L, detail.getLongExtra("goods_id", 0));

        addToCart(4);
        ShopCarFullFm fm = (ShopCarFullFm) home.getSupportFragmentManager().findFragmentById(R.id.ll_content);
        // The header refresh fetches the cart again and picks up the row added while the screen
        // was showing.
        fm.onHeaderRefresh((PullToRefreshView) full(home).findViewById(R.id.refresh_view));
        waitFor(home, "共2件商品");

        // Checkout passes state 1 and all rows in list order, so goods 4, added second, is row 1.
        full(home).findViewById(R.id.tv_bill).performClick();
        Intent order = nextForResult(home);
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getByteExtra("order_state", (byte) 0));
        ResultShopCarUpload rows = (ResultShopCarUpload) order.getSerializableExtra("resultShopCarUpload");
        assertEquals(2, rows.getShopCarContents().size());
        assertEquals("智能手机 X1", rows.getShopCarContents().get(1).getModelGoodsMin().getName());

        // A paid order comes back to the cart tab, which fetches the cart again.
        addToCart(3);
        // RESULT_OK from the order page makes the tab fetch again, showing the third row just
        // added.
        shadowOf(home).receiveResult(order, Activity.RESULT_OK, null);
        waitFor(home, "共3件商品");
    }

    @Test
    public void aRowViewReusedForAnotherItemKeepsTheTicks() throws Exception {
        logIn();
        addToCart(5);
        addToCart(4);
        HomeActivity home = cartTab("共2件商品");
        // Edit mode shows the checkboxes, and the laptop row at index 0 is ticked.
        full(home).findViewById(R.id.txt_pt_right).performClick();
        ((CheckBox) row(home, 0).findViewById(R.id.ck_isChecked)).setChecked(true);
        assertEquals("共选中1件商品", text(full(home).findViewById(R.id.view_shopcar_edit), R.id.tv_number));

        // As scrolling does, the list binds the first row's view to the second item.
        ListView rows = (ListView) home.findViewById(R.id.lv_content);
        // Rebinding row 0's view to item 1 must not move the tick: deleting still removes the
        // laptop and keeps 智能手机 X1.
        rows.getAdapter().getView(1, row(home, 0), rows);
        full(home).findViewById(R.id.tv_delete).performClick();
        waitFor(home, "共1件商品");
        assertTrue(texts(home), texts(home).contains("智能手机 X1"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsShown() throws Exception {
        logIn();
        addToCart(5);
        HomeActivity home = cartTab("共1件商品");
        ShopCarFullFm fm = (ShopCarFullFm) home.getSupportFragmentManager().findFragmentById(R.id.ll_content);
        // The footer refresh asks for the next page, which this one-row cart leaves empty.
        fm.onFooterRefresh((PullToRefreshView) full(home).findViewById(R.id.refresh_view));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog hiding marks the reply as handled, and idling then runs whatever it
        // posted.
        waitUntil(() -> !progress.isShowing());
        idleFor(0);
        // The empty page must not clear the rows already shown.
        assertTrue(texts(home), texts(home).contains("共1件商品"));
    }

    @Test
    public void aCartThatComesBackAfterItsScreenIsLeftOrGoneIsTakenWithoutACrash() throws Exception {
        logIn();
        // One pass destroys the screen after stopping it; the other only stops it.
        for (boolean gone : new boolean[] {true, false}) {
            // Old toasts are cleared so that the wait below sees this pass's own empty-cart toast.
            forgetToasts();
            // Forces the tab to fetch the cart again, as at app start.
            ShopCarCtrl.isShopCarChange = true;
            ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
            waitFor(screen.get(), "加入购物车");
            ((RadioButton) screen.get().rgs.getChildAt(3)).setChecked(true);
            // Running pending transactions attaches the cart fragment before the screen is paused,
            // so its request is already sent.
            screen.get().getSupportFragmentManager().executePendingTransactions();
            screen.pause().saveInstanceState(new Bundle()).stop();
            if (gone) {
                screen.destroy();
            }
            // The empty-cart toast shows the reply arrived after the screen was left; the test
            // passes as long as nothing throws.
            waitUntil(() -> "购物车为空".equals(lastToast()));
            // Idling runs any work posted along with the reply.
            idleFor(0);
        }
    }
}
