/*
 * Checks the address list against the shop server. It covers the rows with their default mark, the
 * editor intents started for a row or for a new address, and the reload that follows a RESULT_OK
 * from the editor. It also covers paging ten rows at a time with pull-up and pull-down.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;

import org.junit.Test;

/** The user's addresses: the list, the editor it opens, and its pages. */
public class AddrListActivityTest extends ShopTestCase {

    private static int rows(Activity list) {
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        // Returns 0 until an adapter is set, so waits can begin before the first load.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    @Test
    public void listsTheAddressesAndOpensTheEditorForARowOrANewOne() throws Exception {
        logIn();
        addAddress("张三");
        addAddress("李四");
        AddrListActivity list = start(AddrListActivity.class, new Intent());
        waitFor(list, "李四");

        // The default mark appears only after the first address added.
        assertTrue(texts(list), texts(list).contains("张三   13912345678 | 默认 | 文三路1号 | 李四   13912345678 | 文三路1号"));
        tapRow(list, 1);
        Intent edit = nextForResult(list);
        assertEquals(AddrEditAndCreateActivity.class.getName(), edit.getComponent().getClassName());
        // The row's address travels to the editor as the serializable addr_detail extra.
        assertEquals("李四", ((ModelCustomerAddressSimple) edit.getSerializableExtra("addr_detail")).getRealName());
        list.findViewById(R.id.txt_pt_right).performClick();
        Intent create = nextForResult(list);
        // The new-address intent carries no addr_detail.
        assertNull(create.getSerializableExtra("addr_detail"));

        addAddress("王五");
        // The address is added on the server before the result arrives, so seeing it in the list
        // proves that RESULT_OK reloads the list.
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, null);
        waitFor(list, "王五");
    }

    @Test
    public void pullingUpAddsTheNextPage() throws Exception {
        logIn();
        for (int i = 1; i <= 11; i++) {
            addAddress("收件人" + i);
        }
        AddrListActivity list = start(AddrListActivity.class, new Intent());
        waitUntil(() -> rows(list) == 10);

        // The footer refresh appends page 2's single row, making 10 + 1 = 11.
        list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.refresh_view));
        waitUntil(() -> rows(list) > 10);
        assertEquals(11, rows(list));
        list.findViewById(R.id.txt_pt_right).performClick();
        // A returned result reloads from page 1, so the count drops back to 10.
        shadowOf(list).receiveResult(nextForResult(list), Activity.RESULT_OK, null);
        waitUntil(() -> rows(list) == 10);
        // A header refresh also starts again from page 1 and keeps ten rows.
        list.onHeaderRefresh((PullToRefreshView) list.findViewById(R.id.refresh_view));
        waitUntil(() -> rows(list) == 10);
    }
}
