package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.lastToast;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.evreto.comp.refreshview.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class HomeBaseGetFragmentTest extends AppTestCase {
    private HomeActivity home;
    private HomeBaseGetFragment list;

    @Before
    public void prepare() throws Exception {
        HomeTestKit.forgetToast();
        HomeTestKit.grantLocation();
    }

    /** Starts the app's home screen and waits for the first bottom list (人气) of the home tab. */
    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeBaseGetFragment && f.getUserVisibleHint() && f.getView() != null) {
                    list = (HomeBaseGetFragment) f;
                }
            }
            return list != null && grid().getAdapter() != null && !spinning();
        });
    }

    private GridView grid() {
        return (GridView) list.getView().findViewById(R.id.gv_kind);
    }

    private PullToRefreshView refresh() {
        return (PullToRefreshView) list.getView().findViewById(R.id.refresh_view);
    }

    private boolean spinning() {
        return refresh().findViewById(com.evreto.andbaselibrary.R.id.pull_to_refresh_progress).getVisibility() == View.VISIBLE
                || refresh().findViewById(com.evreto.andbaselibrary.R.id.pull_to_load_progress).getVisibility() == View.VISIBLE;
    }

    private View footer() {
        return refresh().getChildAt(refresh().getChildCount() - 1);
    }

    private void pull(int dy) {
        HomeTestKit.pull(refresh(), dy);
    }

    private int count() {
        return grid().getAdapter().getCount();
    }

    @Test
    public void theListPagesByFooterPullFooterClickAndHeaderPullAndTheSpinnersStop() throws Exception {
        StubServer twelve = HomeTestKit.twelve();
        try {
            start();
            assertEquals(10, count());
            assertEquals(View.VISIBLE, footer().getVisibility());

            pull(-1500);
            assertTrue(spinning());
            waitUntil(() -> count() == 12 && !spinning());
            // The last page hides the footer.
            assertEquals(View.GONE, footer().getVisibility());

            pull(1500);
            assertTrue(spinning());
            waitUntil(() -> count() == 10 && !spinning());
            assertEquals(View.VISIBLE, footer().getVisibility());

            footer().performClick();
            waitUntil(() -> count() == 12 && !spinning());
            assertTrue(rows(grid()), rows(grid()).contains("商品12"));
        } finally {
            HomeTestKit.leave(twelve);
        }
    }

    /** The row of the list at the position, as the grid's adapter binds it. */
    private View row(int position) {
        return grid().getAdapter().getView(position, null, grid());
    }

    @Test
    public void aRowOpensTheGoodsDetailAndItsCartButtonAddsTheGoodsOrAsksToLogIn() throws Exception {
        start();
        row(0).findViewById(R.id.tv_in_car).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn();
        grid().performItemClick(null, 1, 0);
        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MerchartDetailActiivty.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getBooleanExtra("is_from_activity", true));
        assertTrue(detail.getLongExtra("activity_id", 0) > 0);

        // The goods detail adds its goods first; then the list adds another: the badge shows both.
        MerchartDetailActiivty goods = Robolectric.buildActivity(MerchartDetailActiivty.class, detail).setup().get();
        goods.findViewById(R.id.btn_add_shopcar).performClick();
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        HomeTestKit.forgetToast();
        goods.finish();
        row(0).findViewById(R.id.tv_in_car).performClick();
        TextView badge = home.findViewById(R.id.tv_shopcar_number);
        waitUntil(() -> "2".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fra_number).getVisibility());
    }
}
