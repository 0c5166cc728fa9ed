/*
 * Checks the integral (趣豆) screen for a newly logged-in user. The balance shows 1000 at once, and
 * page 1 holds one 注册奖励 row of +1000. A footer pull asking for the next page finds nothing: it
 * toasts and keeps the row. A header pull empties the adapter at once, then reloads page 1.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.evreto.comp.refreshview.PullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The integral (趣豆) and its records, paged. */
public class MineFunBeansActivityTest extends AppTestCase {

    @Test
    public void showsTheIntegralAndItsRecordsPageByPage() throws Exception {
        logIn();
        MineFunBeansActivity beans = start(MineFunBeansActivity.class);
        // The balance is checked right after start, without waiting for the list.
        assertEquals("1000", ((TextView) beans.findViewById(R.id.tv_beans_number)).getText().toString());
        ListView list = beans.findViewById(R.id.lv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("注册奖励", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("+1000", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());

        PullToRefreshView refresh = beans.findViewById(R.id.refresh_view);
        beans.onFooterRefresh(refresh);
        // The toast is the only sign that the empty second page has arrived.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("无趣豆信息", lastToast());
        assertEquals(1, list.getAdapter().getCount());
        beans.onHeaderRefresh(refresh);
        // Both the adapter and the ListView are empty straight after the header pull, before page
        // 1 returns.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getCount());
        waitUntil(() -> list.getAdapter().getCount() == 1);
    }
}
