/*
 * Tests the settings screen against the test server and app storage. Logging out must clear the
 * local session and make the server refuse the old token. It must also restart at the login screen
 * in a fresh task, from which a new login lands on the home screen. The push switches are stored
 * in AppContext as they are toggled, and the settings line is refreshed when the push screen's
 * result comes back. The version line and the image-cache size are checked, with the cache folder
 * seeded with one file.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.ChoosePhoto;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Settings: the push switches, the version, the image cache and logging out. */
public class SetActivityTest extends AppTestCase {

    @Test
    public void logsOutAndTheNextLoginOpensHome() throws Exception {
        // logIn returns the mobile number it used, so the same account can log in again after
        // logging out.
        String mobile = logIn();
        // The token is kept before logout so the server can be asked afterwards whether it still
        // accepts it.
        String token = AppContext.getToken();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.tv_login_out).performClick();
        waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals("退出成功", lastToast());
        assertFalse(LoginUtils.isLogin());
        assertEquals("", AppContext.getUerInfo());
        // The old token now gets a please-log-in reply, so the logout reached the server and not
        // just local storage.
        assertTrue(post("/user/profile", token, null).contains("请先登录"));
        Intent login = shadowOf(set).getNextStartedActivity();
        // Together these flags make the login screen the only one in a new task, with nothing
        // under it to go back to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        LoginActivity alone = start(LoginActivity.class, login);
        ((EditText) alone.findViewById(R.id.edt_login)).setText(mobile);
        ((EditText) alone.findViewById(R.id.edt_pwd)).setText("123456");
        alone.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen, and the started intent shows that it went
        // on to the home screen.
        waitUntil(alone::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void thePushSwitchesAreKeptAndShownOnReturn() throws Exception {
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.rel_notice_set).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(set).getNextStartedActivityForResult();
        // The settings screen starts the push screen for a result with request code 273.
        assertEquals(273, asked.requestCode);

        PushNoticeActivity push = start(PushNoticeActivity.class, asked.intent);
        ToggleButton notice = push.findViewById(R.id.toggle_isNotice);
        ToggleButton night = push.findViewById(R.id.toggle_isnightopen);
        assertTrue(notice.isChecked());
        night.performClick();
        // Switching the night option off is saved at once with a success toast, not when leaving
        // the screen.
        assertFalse(AppContext.getNoticeNight());
        assertEquals("修改成功", lastToast());
        // RESULT_OK while the main switch is still on shows the granted text; after that switch is
        // turned off, RESULT_CANCELED shows the not-granted text.
        shadowOf(set).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("推送已授权", text(set, R.id.tv_notice_set));
        notice.performClick();
        assertFalse(AppContext.getNotice());
        shadowOf(set).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("推送未授权", text(set, R.id.tv_notice_set));
    }

    @Test
    public void showsTheVersionAndClearsTheImageCache() throws Exception {
        File cache = new File(ChoosePhoto.SDCARDROOT + "/sanqu/image/");
        cache.mkdirs();
        // 2048 bytes of zeros make one 2 KB file, which the cache line shows as "2kb".
        Files.write(new File(cache, "a.png").toPath(), new byte[2048]);
        SetActivity set = start(SetActivity.class);
        assertEquals("1.0", text(set, R.id.tv_set_version));
        set.findViewById(R.id.rel_set_version).performClick();
        assertEquals("已经是最新版本啦", lastToast());

        assertEquals("2kb", text(set, R.id.tv_set_cache));
        set.findViewById(R.id.rel_set_cache).performClick();
        assertEquals("缓存清除成功", lastToast());
        assertEquals("0b", text(set, R.id.tv_set_cache));
        // Clearing removes the cache folder itself, and the size then reads "0b".
        assertFalse(cache.exists());
    }
}
