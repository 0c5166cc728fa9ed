/*
 * Tests the screen that shows another user's records, prizes and share posts in three pager tabs.
 * First the logged-in user is made a winner on the server: they buy out whole rounds of goods 3
 * and pay each one through a posted Alipay notice, until they hold 11 awards. Then a round is
 * drawn and 11 share posts are added to it. 11 is one more than the first page of 10, so pages can
 * check that a footer load adds the rest, and that a pull-down clears the list and reloads page 1.
 * Another test opens the screen with no profile.
 */
package com.caldetro.sanqu.crowfunding.home.view.otherscenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureFragment;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityDetail;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OtherCenterActivityTest extends DetailTestCase {

    /** The logged-in user buys the rest of the goods' round and pays by Alipay, whose notice the test sends. */
    private static void buyTheRest(long goodsId) throws Exception {
        // current(goodsId) gives the goods' open round, whose planned and joined counts size the
        // purchase.
        ModelActivityDetail round = current(goodsId).getActivity();
        Map<String, Object> line = new HashMap<>();
        line.put("activityId", round.getActivityId());
        // The order buys every remaining place: with 100 planned and 40 joined it buys 60, so the
        // round fills up.
        line.put("number", round.getPlanTime() - round.getJoinTime());
        // The order reply's result holds the order number and the amount that the payment notice
        // must echo back.
        JsonObject order = JsonParser.parseString(post("/activity/order/pay/page", AppContext.getToken(),
                Collections.singletonMap("orderActivities", Collections.singletonList(line)))).getAsJsonObject()
                .getAsJsonObject("result");
        JsonObject paid = new JsonObject();
        paid.add("out_trade_no", order.get("orderNo"));
        paid.add("total_amount", order.get("paymentAmount"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/alipay/notify").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(paid.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what sends the request, and an error status throws here, so a
        // rejected notice fails the test.
        c.getInputStream().close();
    }

    /**
     * The awards are counted from the public endpoint, without a token, by the rows of its result.
     */
    private static int awards(long userId) throws Exception {
        return JsonParser.parseString(post("/public/user/activity/awards", null, Collections.singletonMap("userId", userId)))
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("rows").size();
    }

    /** A user pulls the list down and lets go. */
    private static void pullDown(PullToRefreshView view) {
        // The gesture presses at y 100, drags to y 1500 and lets go there, a 1400 px pull at one
        // x, with times 100 ms apart.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 1500, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 1500, 0));
    }

    /**
     * The tab's list shows 10 rows and, pulled up, the rest, which hides the footer; pulled down, it
     * lets the old rows go at once and starts again from page 1, which can be followed again.
     */
    private static void pages(OtherCenterActivity activity, Class<? extends Fragment> type) throws Exception {
        View page = tab(activity, type);
        final ListView list = (ListView) page.findViewById(R.id.lv_content);
        PullToRefreshView refresh = (PullToRefreshView) page.findViewById(R.id.refresh_view);
        // The footer is taken as the refresh view's last child.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        waitUntil(() -> list.getCount() == 10);
        // The footer load is triggered by calling the listener on the tab's fragment directly,
        // instead of by a pull-up gesture.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ((PullToRefreshView.OnFooterRefreshListener) fragment).onFooterRefresh(refresh);
            }
        }
        waitUntil(() -> list.getCount() > 10);
        // The footer is hidden once no further page remains.
        assertEquals(View.GONE, footer.getVisibility());
        pullDown(refresh);
        assertEquals(0, list.getCount());
        // The wait includes the refresh progress being hidden, so the pull has fully ended before
        // the footer is checked.
        waitUntil(() -> list.getCount() == 10 && !refresh.findViewById(R.id.pull_to_refresh_progress).isShown());
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void showsAnotherUsersRecordsLuckAndSharePostsInTabs() throws Exception {
        logIn();
        long winner = AppContext.getUid();
        // Each buy-out fills one round of goods 3 for this user; the loop runs until there are 11
        // awards, one past a first page of 10.
        while (awards(winner) < 11) {
            buyTheRest(3);
        }
        // draw returns the id of the drawn round, which the share posts and the detail lookup use.
        long drawn = draw(3);
        for (int i = 0; i < 11; i++) {
            bask(drawn, "TA的晒单");
        }
        ModelProfileMin profile = detail("/activity/goods/detail", "activityId", drawn).getActivity().getPrizeProfile();
        // The second log-in must leave the head photo set below untouched, so viewing another user
        // cannot overwrite the viewer's own.
        logIn();
        AppContext.setHeadPhoto("my-head");
        final OtherCenterActivity activity = start(OtherCenterActivity.class, new Intent().putExtra("modelProfileMin", profile));
        // The header shows the winner's nickname together with their uid.
        assertTrue(texts(activity).contains(profile.getNickname() + " | ID:" + winner));
        waitUntil(() -> texts(tab(activity, RecordTreasureFragment.class)).contains("珍珠奶茶"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Pager item 1 is the prizes tab and item 2 the share posts tab.
        pager.setCurrentItem(1);
        pages(activity, OtherLuckyFragment.class);

        pager.setCurrentItem(2);
        pages(activity, OtherShareOrderFragment.class);
        assertTrue(texts(tab(activity, OtherShareOrderFragment.class)).contains("TA的晒单"));
        assertEquals("my-head", AppContext.getHeadPhoto());
    }

    @Test
    public void opensForAPastRoundWithoutWinnerProfile() throws Exception {
        start(OtherCenterActivity.class, new Intent().putExtra("modelProfileMin", (ModelProfileMin) null));
        // A null profile ends in this toast instead of a crash.
        waitUntil(() -> "用户不存在".equals(lastToast()));
    }
}
