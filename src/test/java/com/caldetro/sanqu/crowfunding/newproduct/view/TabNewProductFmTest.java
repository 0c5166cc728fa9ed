/*
 * Serves eleven drawn rounds, one for each of goods 1 to 11, and checks the new-products tab of
 * the home screen. It checks that the list is newest first, that rows show the winner and reveal
 * date, and that a page holds ten rows. Pulling up adds the eleventh round and hides the footer,
 * and pulling down returns to one page. It also checks that a rebound row with no prize profile
 * drops the winner line and that a row click opens its goods. The stub server is released in
 * finally whether or not an assertion fails.
 */
package com.caldetro.sanqu.crowfunding.newproduct.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

public class TabNewProductFmTest extends AppTestCase {

    @Test
    public void listsTheDrawnRoundsNewestFirstWithWinnersPagedAndARowOpensItsGoods() throws Exception {
        // The server started here is handed to leave in finally, so a failed assertion cannot
        // leave it running.
        StubServer twelve = HomeTestKit.serve(true);
        try {
            for (long goods = 1; goods <= 11; goods++) {
                HomeTestKit.draw(goods);
            }
            HomeTestKit.grantLocation();
            HomeActivity home = start(HomeActivity.class);
            home.findViewById(R.id.tab_rb_b).performClick();
            // Running the main looper lets the selected tab's fragment attach before its view is
            // read.
            shadowOf(home.getMainLooper()).idle();
            View tab = home.getSupportFragmentManager().findFragmentById(R.id.tab_content).getView();
            ListView list = tab.findViewById(R.id.lv_content);
            PullToRefreshView refresh = tab.findViewById(R.id.refresh_view);
            // The footer is taken as the refresh view's last child.
            View footer = refresh.getChildAt(refresh.getChildCount() - 1);
            // With eleven rounds drawn, ten rows shows the first page is capped at ten.
            waitUntil(() -> list.getCount() == 10);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Goods 11 was drawn last and leads the list, which is how newest-first is shown.
            assertTrue(rows(list), rows(list).startsWith("商品11 | 共需1人次 | 购买1 | 已揭晓 | 获奖者：用户"));
            assertTrue(rows(list), rows(list).contains("\n揭晓时间：" + today + " "));
            assertTrue(rows(list), rows(list).contains(" / 商品10 | "));
            assertEquals(View.VISIBLE, footer.getVisibility());

            // Scrolled to the end, the list pulled up loads the next page.
            list.setSelection(9);
            // Idling lets the selection move the list to its end before the pull.
            shadowOf(home.getMainLooper()).idle();
            // A negative distance drags upward, so this is a pull-up; the 1500 below drags down.
            HomeTestKit.pull(refresh, -1500);
            waitUntil(() -> list.getCount() == 11);
            // The last page hides the footer.
            assertEquals(View.GONE, footer.getVisibility());
            list.setSelection(0);
            shadowOf(home.getMainLooper()).idle();
            HomeTestKit.pull(refresh, 1500);
            // Pulling down reloads page 1 in place of what was there, so the count returns from 11
            // to 10 and the footer shows again.
            waitUntil(() -> list.getCount() == 10);
            assertEquals(View.VISIBLE, footer.getVisibility());

            // A row bound again for a revealed round without a winner shows no winner.
            View row = list.getAdapter().getView(0, null, list);
            ((ModelGoodsWithActivity) list.getAdapter().getItem(1)).getActivity().setPrizeProfile(null);
            // Item 1 loses its prize profile and is then bound into row 0's view. This checks that
            // the winner text is cleared from a recycled row, not only missing from a fresh one.
            assertFalse(rows(list), texts(list.getAdapter().getView(1, row, list)).contains("获奖者"));

            // Position 0 is goods 11, the goods expected in the started intent.
            list.performItemClick(null, 0, 0);
            Intent detail = opens(MerchartDetailActiivty.class, shadowOf(home).getNextStartedActivity());
            assertEquals(11L, detail.getLongExtra("goods_id", 0));
            assertTrue(detail.getLongExtra("activity_id", 0) > 0);
        } finally {
            HomeTestKit.leave(twelve);
        }
    }
}
