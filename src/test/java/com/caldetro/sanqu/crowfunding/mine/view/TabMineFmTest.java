/*
 * Tests the mine tab fragment, hosted in a bare FragmentActivity, against the test server. After
 * login, the tab fetches the profile and shows the name and bean count. It also saves the bean
 * count, head photo and profile JSON in AppContext. Each header entry and each menu row must start
 * a fixed screen; the opened and menu helpers click a view and take the next started intent, so
 * each check consumes one intent. The chat row first asks for storage permission and starts the
 * chat screen from the permission callback.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.ShareOrderActivity;
import com.caldetro.sanqu.crowfunding.mine.view.incharge.InChargeRecordActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view.RecordBuyActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.storage.ApplicationCache;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** The mine tab: the profile from the server and its entries. */
public class TabMineFmTest extends AppTestCase {

    @Test
    public void showsTheProfileAndReloadsItWhenTheInfoScreenChangedIt() throws Exception {
        String mobile = logIn();
        FragmentActivity host = host();
        // A new account's default name is the prefix plus the mobile number from index 7 on; for
        // an 11-digit number, that leaves the last four digits.
        waitUntil(() -> ("用户" + mobile.substring(7)).equals(text(host, R.id.tv_name)));
        assertEquals("趣豆：1000", text(host, R.id.tv_fun_beans));
        assertEquals(1000, AppContext.getBeans());
        assertTrue(AppContext.getHeadPhoto().endsWith("/files/seed/head.png"));
        assertTrue(AppContext.getUerInfo().contains("\"stats\""));

        host.findViewById(R.id.ll_info).performClick();
        ShadowActivity.IntentForResult info = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MineInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        // The support FragmentActivity puts the fragment's index into the upper 16 bits of a
        // request code started from a fragment, so only the low 16 bits hold the tab's own code.
        assertEquals(546, info.requestCode & 0xffff);
        Map<String, Object> name = new HashMap<>();
        name.put("nickname", "新名字");
        // The nickname is changed on the server directly, and returning RESULT_OK must make the
        // tab fetch the profile again and show it.
        post("/user/profile/modify", AppContext.getToken(), name);
        shadowOf(host).receiveResult(info.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "新名字".equals(text(host, R.id.tv_name)));
    }

    @Test
    public void opensItsEntriesAndTheMenu() throws Exception {
        logIn();
        FragmentActivity host = host();
        assertEquals(NoticeActivity.class.getName(), opened(host, host.findViewById(R.id.img_remind)).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), opened(host, host.findViewById(R.id.img_set)).getComponent().getClassName());
        assertEquals(InChargeRecordActivity.class.getName(), opened(host, host.findViewById(R.id.tv_incharge)).getComponent().getClassName());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_incharge).getVisibility());
        int[] tabs = {R.id.tv_part_in, R.id.tv_ing, R.id.tv_new};
        for (int i = 0; i < tabs.length; i++) {
            Intent records = opened(host, host.findViewById(tabs[i]));
            assertEquals(RecordTreasureActivity.class.getName(), records.getComponent().getClassName());
            // The three counters open the same record screen, and the position extra tells it
            // which tab to show: 0, 1 and 2 in click order.
            assertEquals(i, records.getIntExtra("position", -1));
        }

        Class<?>[] rows = {RecordTreasureActivity.class, RecordLuckyActivity.class, RecordBuyActivity.class,
                ShareOrderActivity.class, MineFunBeansActivity.class};
        // Menu rows 0 to 4, in this order, open these screens; row 3 also sets isMineShareOder to
        // true.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i].getName(), menu(host, i).getComponent().getClassName());
        }
        assertTrue(menu(host, 3).getBooleanExtra("isMineShareOder", false));
    }

    @Test
    public void theChatOpensOnceStorageIsGranted() throws Exception {
        logIn();
        FragmentActivity host = host();
        ListView list = host.findViewById(R.id.lv_mine);
        // Row 5 is the chat entry, and its view is built from the adapter so the click has a real
        // row view.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Anything the click started before the permission answer is discarded, so the next check
        // sees only what the grant started.
        shadowOf(host).clearNextStartedActivities();

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is called directly with a granted result, as the activity would receive it
        // after the user allowed storage.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MQConversationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static FragmentActivity host() {
        FragmentActivity host = start(FragmentActivity.class);
        // ApplicationCache.context is pointed at this host before the fragment is added, so any
        // code that reads it uses this activity.
        ApplicationCache.context = host;
        // commitNow adds the fragment synchronously, so its views exist by the time host()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabMineFm()).commitNow();
        return host;
    }

    private static Intent opened(FragmentActivity host, View entry) {
        entry.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static Intent menu(FragmentActivity host, int row) {
        ListView list = host.findViewById(R.id.lv_mine);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(host).getNextStartedActivity();
    }
}
