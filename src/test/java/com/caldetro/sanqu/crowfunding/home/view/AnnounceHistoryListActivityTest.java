/*
 * Checks the past-rounds list of goods 8 against the server's own record of drawn rounds: the
 * first page of 10, the footer load of the next page, a header refresh back to page one, and a row
 * tap that opens the winner's page. drawnRounds posts the same record query directly, so the
 * expected order is the server's. The test first buys out rounds until at least 12 are drawn, so
 * that a second page exists.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityDetail;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnnounceHistoryListActivityTest extends DetailTestCase {
    /**
     * The goods both for the direct record query and for the screen's goodsId_delete extra.
     */
    private static final long GOODS = 8;

    /** The drawn rounds of the goods, newest first, as the server keeps them. */
    private static List<ModelActivityWithPrize> drawnRounds() throws Exception {
        // The reply is read as PageRows of ModelActivityWithPrize; no page parameters are sent,
        // and only the rows of that reply are used.
        PageRows<ModelActivityWithPrize> rows = ModelJsonResult.fromJson(post("/goods/activity/record", null,
                Collections.singletonMap("goodsId", GOODS))).getResult(PageRows.class, ModelActivityWithPrize.class);
        return rows.getRows();
    }

    private static List<Long> shownRounds(ListView list) {
        List<Long> ids = new ArrayList<>();
        // Ids are read back through getItemAtPosition, in the order the list shows them.
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((ModelActivityWithPrize) list.getItemAtPosition(i)).getActivityId());
        }
        return ids;
    }

    private static List<Long> ids(List<ModelActivityWithPrize> rounds) {
        List<Long> ids = new ArrayList<>();
        for (ModelActivityWithPrize round : rounds) {
            ids.add(round.getActivityId());
        }
        return ids;
    }

    @Test
    public void pagesThroughThePastRoundsOfTheGoods() throws Exception {
        // Each pass buys the rest of the current round, plan time minus join time, e.g. 100
        // planned and 30 joined buys 70, until the server lists 12 drawn rounds, two more than a
        // page.
        while (drawnRounds().size() < 12) {
            logIn();
            ModelActivityDetail round = current(GOODS).getActivity();
            buy(round.getActivityId(), round.getPlanTime() - round.getJoinTime());
        }
        List<Long> all = ids(drawnRounds());
        final AnnounceHistoryListActivity activity = start(AnnounceHistoryListActivity.class,
                new Intent().putExtra("goodsId_delete", GOODS));
        final ListView list = (ListView) activity.findViewById(R.id.lv_content);
        PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.refresh_view);
        waitUntil(() -> list.getCount() == 10);
        assertEquals(all.subList(0, 10), shownRounds(list));

        activity.onFooterRefresh(refresh);
        waitUntil(() -> list.getCount() > 10);
        // The footer load shows up to 20 rows; min keeps subList in range when fewer than 20
        // rounds exist.
        assertEquals(all.subList(0, Math.min(20, all.size())), shownRounds(list));

        activity.onHeaderRefresh(refresh);
        // The list learns at once that the old rows are gone.
        assertEquals(0, list.getCount());
        waitUntil(() -> list.getCount() == 10);
        assertEquals(all.subList(0, 10), shownRounds(list));

        // Position 1 is the second round, so the started OtherCenterActivity must carry the user
        // id of the server's second row's prize profile.
        list.performItemClick(null, 1, 0);
        Intent winner = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), winner.getComponent().getClassName());
        assertEquals(drawnRounds().get(1).getPrizeProfile().getUserId(),
                ((ModelProfileMin) winner.getSerializableExtra("modelProfileMin")).getUserId());
    }
}
