/*
 * Exercises the records screens against the server. One test wins a round of goods 3 and buys two
 * person-times in the open round of goods 5. It then walks through the drawn tab, the in-progress
 * tab, the participation detail screen and the numbers screen, starting each screen from the
 * intent the one before it recorded. A second test binds the adapter directly with hand-built
 * records and checks which row sections a recycled row shows. The third buys under the first
 * login, logs in again, and reads the buyer's rounds through their centre screen, opened with the
 * buyer's user id.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.ctrl.RecordTreasureAdapter;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.webcommon.model.ModelStatus;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecordTreasureActivityTest extends RecordsTestCase {

    @Test
    public void roundsShowInTheTabAskedForAndOpenTheirGoodsAndParticipations() throws Exception {
        logIn();
        // The id returned here is what the drawn row's buy-again button must pass as activity_id,
        // which is checked below.
        long won = win(3);
        // The open round is read from the server so that the expected issue number, total and
        // remaining count come from the same data the screen shows.
        JsonObject open = call("/goods/detail", map("goodsId", 5)).getAsJsonObject().getAsJsonObject("activity");
        // Two person-times are ordered, and that 2 is the count the in-progress row and the detail
        // screen must report later.
        JsonObject order = call("/activity/order/pay/page", map("orderActivities",
                Collections.singletonList(map("activityId", open.get("activityId").getAsLong(), "number", 2)))).getAsJsonObject();
        pay(order.get("orderNo").getAsString(), 2);
        // TabMineFm opens the records on the drawn tab.
        RecordTreasureActivity activity = start(RecordTreasureActivity.class, new Intent().putExtra("position", 2));
        // The position extra picks the starting page, so page 2 must already be current before any
        // tab is tapped.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // The joined tab labels are matched with startsWith, which also fixes their order and
        // their first three entries.
        assertTrue(texts(activity.findViewById(R.id.sliding_tabs)).startsWith("全部 | 进行中 | 已揭晓 | "));

        // Drawn: the round won, with its winner; buying again opens that round's goods.
        waitUntil(() -> rowsOf(activity, 2).size() > 0);
        // Waiting for at least one row keeps this get(0) from running against an empty list.
        View drawn = rowsOf(activity, 2).get(0);
        assertTrue(texts(drawn), texts(drawn).contains("珍珠奶茶 | "));
        assertTrue(texts(drawn), texts(drawn).contains("用户"));
        viewWithText(drawn, "再次购买").performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchartDetailActiivty.class.getName(), goods.getComponent().getClassName());
        // Goods 3 is the goods passed to win(3), so this extra links the row back to the round
        // that was won.
        assertEquals(3L, goods.getLongExtra("goods_id", 0));
        assertEquals(won, goods.getLongExtra("activity_id", 0));

        // In progress: the open round with its progress.
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        waitUntil(() -> rowsOf(activity, 1).size() == 1);
        View acting = rowsOf(activity, 1).get(0);
        // The remaining count is the plan minus the joins read before paying minus the 2 just
        // bought. For example, a plan of 200 with 0 prior joins leaves 198.
        int left = open.get("planTime").getAsInt() - open.get("joinTime").getAsInt() - 2;
        assertTrue(texts(acting), texts(acting).contains("轻薄笔记本 Air | 期号：" + open.get("activityNo").getAsString()
                + " | 参与人次:2人次 | 查看详情 | 总需200人次 | 剩余" + left + " | 购买 | "));

        // Its participations, with their times, and the numbers of one.
        viewWithText(acting, "查看详情").performClick();
        // Robolectric records started activities without launching them, so the detail screen is
        // started here from the recorded intent.
        RecordTreasureDetailActivity detail = start(RecordTreasureDetailActivity.class,
                shadowOf(activity).getNextStartedActivity());
        GridView grid = detail.findViewById(R.id.gv_title);
        // Waiting for the grid's adapter waits for the participation records to arrive.
        waitUntil(() -> grid.getAdapter() != null);
        // The first participation returned by the server supplies the expected date and batch
        // numbers.
        JsonObject part = call("/user/activity/record/detail", map("activityId", open.get("activityId").getAsLong()))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("我参与：2人次，以下是抽奖记录", text(detail, R.id.tv_content));
        View row = rows(grid).get(0);
        // The row reads the creation date, the 2 person-times bought and the button that opens the
        // numbers.
        assertEquals(part.get("createDate").getAsString() + " | 2人次 | 查看号码 | ", texts(row));
        viewWithText(row, "查看号码").performClick();
        RecordTreasureNumberDetailActivity numbers = start(RecordTreasureNumberDetailActivity.class,
                shadowOf(detail).getNextStartedActivity());
        // The two person-times give this batch two numbers, and each appears on the numbers screen
        // followed by two spaces.
        String batch = part.getAsJsonArray("batchNumbers").get(0).getAsString() + "  "
                + part.getAsJsonArray("batchNumbers").get(1).getAsString() + "  ";
        assertTrue(texts(numbers), texts(numbers).endsWith(
                "轻薄笔记本 Air | 期号：" + open.get("activityNo").getAsString() + " | 我参与：2人次，以下是抽奖记录 | " + batch + " | "));

        // Pulled down: the list lays out emptied while page 1 is on its way.
        ((RecordTreasureFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")).onHeaderRefresh(null);
        // The header refresh empties the list at once, before page 1 comes back, so the count
        // drops to 0 and then returns to 1.
        assertEquals(0, rowsOf(activity, 1).size());
        waitUntil(() -> rowsOf(activity, 1).size() == 1);
    }

    @Test
    public void aRecordWithoutRoundOrCancelledShowsNoRoundSection() {
        // Position 0 is a bare record with no round. Positions 1 and 2 carry the acting and
        // canceled status codes set up by record().
        RecordTreasureAdapter adapter = new RecordTreasureAdapter(Arrays.asList(new ModelActivityRecord(),
                record("acting"), record("canceled")), R.layout.adapter_record_treasure, position -> { });
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Binding a record with no round must not throw; the row it returns is not used.
        adapter.getView(0, null, parent);
        View row = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_record_treasure_ing).getVisibility());
        // The cancelled record drawn into the acting one's row.
        adapter.getView(2, row, parent);
        // Reusing the acting row as convertView shows that binding resets the round section to
        // GONE instead of keeping the VISIBLE left by the previous bind.
        assertEquals(View.GONE, row.findViewById(R.id.view_record_treasure_ing).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancle).getVisibility());
    }

    /**
     * Builds a record whose round carries nothing but a proceed status with the given code.
     */
    private static ModelActivityRecord record(String code) {
        ModelStatus status = new ModelStatus();
        status.setCode(code);
        ModelActivityWithPrize round = new ModelActivityWithPrize();
        round.setProceedStatus(status);
        ModelActivityRecord record = new ModelActivityRecord();
        record.setActivity(round);
        return record;
    }

    @Test
    public void anotherUsersRoundsAndParticipationsShowInTheirCentre() throws Exception {
        logIn();
        // The uid of the first login is kept so that, after logging in again, the centre can be
        // opened for the user who bought.
        long other = Long.parseLong(AppContext.getUid().toString());
        JsonObject open = call("/goods/detail", map("goodsId", 4)).getAsJsonObject().getAsJsonObject("activity");
        JsonObject order = call("/activity/order/pay/page", map("orderActivities",
                Collections.singletonList(map("activityId", open.get("activityId").getAsLong(), "number", 1)))).getAsJsonObject();
        pay(order.get("orderNo").getAsString(), 1);
        logIn();
        ModelProfileMin profile = new ModelProfileMin();
        profile.setUserId(other);
        // The profile passed to the centre has only its user id set.
        OtherCenterActivity centre = start(OtherCenterActivity.class, new Intent().putExtra("modelProfileMin", profile));

        // Page 0 of the centre's pager holds the records list.
        Fragment records = centre.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        waitUntil(() -> rows((ListView) records.getView().findViewById(R.id.lv_content)).size() == 1);
        View row = rows((ListView) records.getView().findViewById(R.id.lv_content)).get(0);
        assertTrue(texts(row), texts(row).contains("智能手机 X1 | 期号：" + open.get("activityNo").getAsString() + " | 参与人次:1人次 | "));
        viewWithText(row, "查看详情").performClick();
        RecordTreasureDetailActivity detail = start(RecordTreasureDetailActivity.class,
                shadowOf(centre).getNextStartedActivity());
        waitUntil(() -> ((GridView) detail.findViewById(R.id.gv_title)).getAdapter() != null);
        // The count of 1 matches the single person-time bought under the first login.
        assertEquals("我参与：1人次，以下是抽奖记录", text(detail, R.id.tv_content));
    }

    /**
     * Pages are found by the "android:switcher:<pager id>:<position>" tag the fragment pager gives
     * them. The tab's page must already exist, or page is null.
     */
    private static List<View> rowsOf(RecordTreasureActivity activity, int tab) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return rows((ListView) page.getView().findViewById(R.id.lv_content));
    }
}
