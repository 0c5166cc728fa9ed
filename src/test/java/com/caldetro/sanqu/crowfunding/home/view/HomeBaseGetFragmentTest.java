/*
 * Tests the goods list at the bottom of the home tab: paging by footer pull, footer click and
 * header pull, plus each row's cart button and the detail it opens. refresh() takes the list's
 * parent as the PullToRefreshView, spinning() is true while its header or footer progress shows,
 * and footer() is its last child. Paging uses HomeTestKit.serve(true), a server with twelve goods,
 * handed back to HomeTestKit.leave in finally.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.evreto.comp.refreshview.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The home tab's bottom goods lists (人气 on show). */
public class HomeBaseGetFragmentTest extends HomeTabCase {

    private PullToRefreshView refresh() {
        return (PullToRefreshView) list().getParent();
    }

    private boolean spinning() {
        // Either progress view counts, so the waits below end only when the load is done and both
        // indicators stopped.
        return refresh().findViewById(com.evreto.andbaselibrary.R.id.pull_to_refresh_progress).getVisibility() == View.VISIBLE
                || refresh().findViewById(com.evreto.andbaselibrary.R.id.pull_to_load_progress).getVisibility() == View.VISIBLE;
    }

    private View footer() {
        return refresh().getChildAt(refresh().getChildCount() - 1);
    }

    @Test
    public void theListPagesByFooterPullFooterClickAndHeaderPullAndTheSpinnersStop() throws Exception {
        StubServer twelve = HomeTestKit.serve(true);
        try {
            start(R.id.tab_rb_a);
            assertEquals(10, list().getCount());
            assertEquals(View.VISIBLE, footer().getVisibility());

            // A negative distance pulls up and loads the next page, taking the count from 10 to
            // 12.
            HomeTestKit.pull(refresh(), -1500);
            assertTrue(spinning());
            waitUntil(() -> list().getCount() == 12 && !spinning());
            // The last page hides the footer.
            assertEquals(View.GONE, footer().getVisibility());

            // A positive distance pulls down and reloads the first page.
            HomeTestKit.pull(refresh(), 1500);
            assertTrue(spinning());
            // The grid learns at once that the old rows are gone.
            assertEquals(0, list().getCount());
            waitUntil(() -> list().getCount() == 10 && !spinning());
            assertEquals(View.VISIBLE, footer().getVisibility());

            // A footer click loads the next page as well, the one with 商品12.
            footer().performClick();
            waitUntil(() -> list().getCount() == 12 && !spinning());
            assertTrue(rows(list()), rows(list()).contains("商品12"));
        } finally {
            HomeTestKit.leave(twelve);
        }
    }

    @Test
    public void aRowOpensTheGoodsDetailAndItsCartButtonAddsTheGoodsOrAsksToLogIn() throws Exception {
        start(R.id.tab_rb_a);
        // With no user logged in, row 0's cart button opens login instead of adding.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.tv_in_car).performClick();
        opens(LoginActivity.class, next());

        logIn();
        // Position 1 opens the detail for a result, with is_from_activity false and a positive
        // activity_id.
        list().performItemClick(null, 1, 0);
        Intent detail = opens(MerchartDetailActiivty.class, shadowOf(home).getNextStartedActivityForResult().intent);
        assertFalse(detail.getBooleanExtra("is_from_activity", true));
        assertTrue(detail.getLongExtra("activity_id", 0) > 0);

        // The goods detail adds its goods first; then the list adds another: the badge shows both.
        MerchartDetailActiivty goods = start(MerchartDetailActiivty.class, detail);
        goods.findViewById(R.id.btn_add_shopcar).performClick();
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        goods.finish();
        // The list's cart button adds once more; the badge reads 2 only when both adds reached the
        // count.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.tv_in_car).performClick();
        waitUntil(() -> "2".contentEquals(((TextView) home.findViewById(R.id.tv_shopcar_number)).getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fra_number).getVisibility());
    }

    @Test
    public void afterLoggingInAgainTheCartButtonUpdatesTheBadgeAndNotTheGoneCartTab() throws Exception {
        // User A's home screen shows the empty cart and its recommendations, then closes at A's logout.
        logIn();
        // The flag is set before the first screen opens the cart tab, tab_rb_d.
        ShopCarCtrl.isShopCarChange = true;
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        first.get().findViewById(R.id.tab_rb_d).performClick();
        waitUntil(() -> texts(first.get()).contains("加入购物车"));
        // The first screen goes through pause, stop and destroy before the second login.
        first.pause().stop().destroy();

        logIn();
        start(R.id.tab_rb_a);
        list().getAdapter().getView(0, null, list()).findViewById(R.id.tv_in_car).performClick();
        waitUntil(() -> "1".contentEquals(((TextView) home.findViewById(R.id.tv_shopcar_number)).getText()));
        assertEquals("加入购物车成功", lastToast());
        // A's cart tab would have fetched the cart, and its reply would crash the app here.
        Thread.sleep(500);
        // Draining the looper after the pause runs any late reply, so a crash from it fails this
        // test.
        shadowOf(home.getMainLooper()).idle();
    }
}
