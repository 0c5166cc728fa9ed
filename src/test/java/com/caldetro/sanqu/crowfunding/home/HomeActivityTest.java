/*
 * Drives HomeActivity under Robolectric through its five bottom tabs and the login detour of the
 * last two, push registration, the cart badge, the update dialog, push prize dialogs held back by
 * the notice switches and the hour, and the double back press. Each test builds a fresh
 * HomeActivity through start(), and tap() clicks a tab button, drains the main looper and returns
 * the visible fragment in the tab container. Push tests go through push(), which broadcasts the
 * push action and drains the looper, so the dialog fragment is in place before the assertions run.
 * The night test moves the default time zone and restores it in finally.
 */
package com.caldetro.sanqu.crowfunding.home;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.TabHomeAllFm;
import com.caldetro.sanqu.crowfunding.home.view.TabHomeFm;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.mine.view.TabMineFm;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;
import com.caldetro.sanqu.crowfunding.shopcar.view.TabShopCarFm;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.EventMsg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import de.greenrobot.event.EventBus;

public class HomeActivityTest extends AppTestCase {

    /**
     * HomeTestKit.grantLocation runs before the activity exists, so whatever the screen checks
     * while it is created already sees that grant.
     */
    private HomeActivity start() {
        HomeTestKit.grantLocation();
        return start(HomeActivity.class);
    }

    /** The tab on show after tapping the tab button. */
    private static Fragment tap(HomeActivity home, int tab) {
        // The tab button is picked by its index in the radio group; idle() runs the queued
        // main-looper work so the fragment change is committed before the fragments are scanned.
        home.rgs.getChildAt(tab).performClick();
        shadowOf(home.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment hosted in R.id.tab_content counts, so tabs that stay added
            // but hidden are skipped; null comes back when none is shown.
            if (f.isVisible() && f.getId() == R.id.tab_content) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void fiveTabsInOrderAndCartAndMineAskALoggedOutUserToLogIn() {
        HomeActivity home = start();
        Class<?>[] tabs = {TabHomeFm.class, TabNewProductFm.class, TabHomeAllFm.class, TabShopCarFm.class, TabMineFm.class};
        String[] titles = {"首页", "最新揭晓", "全国", "购物车", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((RadioButton) home.rgs.getChildAt(i)).getText().toString());
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(tap(home, i)));
            // Tabs 0 to 2 start no activity; tabs 3 and 4, with no user logged in, start
            // LoginActivity for a result.
            if (i < 3) {
                assertNull(shadowOf(home).getNextStartedActivity());
            } else {
                // The login screen asks with 547; whatever it returns, the home tab comes back.
                Intent login = opens(LoginActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
                // Tab 3 answers the login with RESULT_CANCELED and tab 4 with RESULT_OK, so both
                // outcomes are checked to lead back to tab 0.
                shadowOf(home).receiveResult(login, i == 3 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
                shadowOf(home.getMainLooper()).idle();
                assertTrue(((RadioButton) home.rgs.getChildAt(0)).isChecked());
                // The first fragment in the manager's list is taken as the home tab.
                assertTrue(home.getSupportFragmentManager().getFragments().get(0).isVisible());
            }
        }
    }

    @Test
    public void aLoggedInUserReachesCartAndMineAndIsRegisteredForPush() throws Exception {
        // logIn runs before the activity is built, so the screen starts with a logged in user.
        logIn();
        // Clearing the log first means only TPush lines written after this point can end the wait
        // below.
        ShadowLog.clear();
        HomeActivity home = start();
        assertTrue(tap(home, 4) instanceof TabMineFm);
        assertTrue(tap(home, 3) instanceof TabShopCarFm);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The expected log line ends in the account built from the uid; for uid 42 that is
        // 用户:sanqu@JF_42.
        String account = "用户:sanqu@JF_" + AppContext.getUid();
        // The line can appear after start returns, so the test polls for it instead of asserting
        // once.
        waitUntil(() -> ShadowLog.getLogsForTag("TPush").stream().anyMatch(l -> l.msg.endsWith(account)));
    }

    @Test
    public void theCartBadgeFollowsTheCartCount() {
        HomeActivity home = start();
        View badge = home.findViewById(R.id.fra_number);
        assertEquals(View.GONE, badge.getVisibility());
        EventMsg count = new EventMsg();
        // Code 101 carries the cart count as the content; the badge is checked right after each
        // post with no looper drain, so delivery on the default EventBus must reach the view at
        // once.
        count.setMsgCode(101);
        count.setMsgContent(3);
        EventBus.getDefault().post(count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_shopcar_number)).getText().toString());
        // The same EventMsg is posted again with 0 to check that a zero count hides the badge.
        count.setMsgContent(0);
        EventBus.getDefault().post(count);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** The update dialog a new HomeActivity shows: the last shown with the button "忽略本次". */
    private static Dialog updateDialog(Dialog before) throws Exception {
        // A one-element array lets the lambda keep the found dialog; it starts at before, so a
        // dialog from an earlier activity does not end the wait.
        Dialog[] update = {before};
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is checked in turn, and the latest one whose window has the
                // 忽略本次 button wins.
                update[0] = viewWithText(d.getWindow().getDecorView(), "忽略本次") != null ? d : update[0];
            }
            return update[0] != before;
        });
        assertTrue(update[0].isShowing());
        return update[0];
    }

    @Test
    public void theUpdateDialogInstallsTheNewerApkOrIsIgnored() throws Exception {
        // A newer apk of the app in sanqu/sanqu.apk on the external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "sanqu/sanqu.apk");
        // Both the directory and the empty file must be newly made; the next lines give the shadow
        // package manager a versionCode 2 archive info for that path.
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        PackageInfo newer = new PackageInfo();
        newer.packageName = "com.caldetro.sanqu.crowfunding";
        newer.versionCode = 2;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), newer);
        HomeActivity home = start();
        // First activity: ignoring the update closes the dialog and starts nothing.
        Dialog update = updateDialog(null);
        viewWithText(update.getWindow().getDecorView(), "忽略本次").performClick();
        assertFalse(update.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second HomeActivity shows a new dialog; passing the first as before makes updateDialog
        // wait for the new one instead of returning the old.
        home = start();
        update = updateDialog(update);
        // Confirming starts an ACTION_VIEW intent for the apk path with the package-archive MIME
        // type.
        viewWithText(update.getWindow().getDecorView(), "确定").performClick();
        assertFalse(update.isShowing());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aPushMessageShowsTheSuccessDialog() {
        HomeActivity home = start();
        push(home);
        // The dialog is looked up by the empty tag in the framework fragment manager, not the
        // support one; its title and content are those of the push's mdetail.
        View dialog = home.getFragmentManager().findFragmentByTag("").getView();
        assertEquals("中奖通知", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("恭喜您中奖", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(dialog.isShown());
    }

    @Test
    public void aPushMessageWaitsForItsSwitchesAndAtNightForTheNightOne() {
        // The default zone is saved because pushShowsADialog replaces it; finally puts it back
        // even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            HomeActivity home = start();
            // With notices off, even a noon push shows no dialog.
            AppContext.setNotice(false);
            assertFalse(pushShowsADialog(home, 12));
            AppContext.setNotice(true);
            // Notices on but the night switch off: 23:00 shows nothing while 08:00 shows the
            // dialog.
            AppContext.setNoticeNight(false);
            assertFalse(pushShowsADialog(home, 23));
            assertTrue(pushShowsADialog(home, 8));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** What the push SDK hands the app's receiver for a prize message. */
    private static void push(HomeActivity home) {
        // The broadcast is limited to the app's package; custom_content is the JSON with pushType
        // prize, sourceId 7 and the title and content the dialog shows.
        home.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(home.getPackageName())
                .putExtra("custom_content", "{pushType:'prize',sourceId:'7',mdetail:{title:'中奖通知',content:'恭喜您中奖'}}"));
        // Draining the looper lets the receiver's work finish before the caller looks for the
        // dialog.
        shadowOf(home.getMainLooper()).idle();
    }

    /** Sends a push message at that hour of the day (by the time zone) and tells whether a dialog shows it. */
    private static boolean pushShowsADialog(HomeActivity home, int hour) {
        // The offset makes local time equal the given hour and stays within -12..11 hours; for 15
        // UTC and hour 23, (23-15+36)%24-12 = 8, so UTC+8 shows 23.
        int now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone(((hour - now + 36) % 24 - 12) * 3600000, "at" + hour));
        push(home);
        // Only checks whether a fragment with the empty tag exists in the framework fragment
        // manager.
        return home.getFragmentManager().findFragmentByTag("") != null;
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = start();
        // The first press only shows the toast and keeps the activity; the second, right after it,
        // finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
