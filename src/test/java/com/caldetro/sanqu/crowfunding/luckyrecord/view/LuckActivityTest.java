/*
 * Checks the lucky-record list for a logged-in user. After win(3) the list holds one row with the
 * award, its total needed and its lucky number. An empty first page gives a toast but leaves the
 * refresh view visible, and a header pull reloads it.
 */
package com.caldetro.sanqu.crowfunding.luckyrecord.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;

import org.junit.Test;

public class LuckActivityTest extends RecordsTestCase {

    @Test
    public void listsTheAwardsWon() throws Exception {
        logIn();
        win(3);
        LuckActivity activity = start(LuckActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        // The list loads asynchronously, so the test polls until exactly one row is shown.
        waitUntil(() -> rows(list).size() == 1);
        String row = texts(rows(list).get(0));
        assertTrue(row, row.startsWith("珍珠奶茶 | 核销号："));
        assertTrue(row, row.contains(" | 总需：5人次 | 幸运号码:1000000"));
    }

    @Test
    public void anEmptyPageLeavesTheListAndAPullReloadsIt() throws Exception {
        logIn();
        LuckActivity activity = start(LuckActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        waitUntil(() -> "无幸运记录".equals(lastToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_view).getVisibility());

        win(3);
        // The header refresh is called directly, with no view, to force a reload after the win.
        activity.onHeaderRefresh(null);
        waitUntil(() -> rows(list).size() == 1);
        // Pulled again: the list lays out emptied while page 1 is on its way.
        activity.onHeaderRefresh(null);
        assertEquals(0, rows(list).size());
        waitUntil(() -> rows(list).size() == 1);
    }
}
