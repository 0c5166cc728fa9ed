/*
 * Tests the login screen against the suite's server. signedUpUser registers a user through the
 * kit's log-in and then blanks the stored session fields, so the app looks logged out while the
 * account exists. The tests cover these cases: the mine tab asks for login with request code 547
 * and returns home with the user's info shown; the field checks and a wrong password; a cancelled
 * third-party login; and the links to registration and password recovery.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.StartApp;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void logsInForTheMineTabAndReturnsToHome() throws Exception {
        String mobile = signedUpUser();
        // The mine tab is tapped while the app is logged out, so home must start the login for a
        // result.
        Activity home = StartApp.launch();
        home.findViewById(R.id.tab_rb_e).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(547, asked.requestCode);
        // Clearing home's started activities keeps later checks from seeing this one.
        shadowOf(home).clearNextStartedActivities();

        LoginActivity login = start(LoginActivity.class, asked.intent);
        // As a screen opened from home, the login must finish with a result and start nothing
        // else.
        shadowOf(login).setIsTaskRoot(false);
        logIn(login, mobile, "123456");
        waitUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(LoginUtils.isLogin());
        assertEquals(mobile, AppContext.getPhone());
        // The new account's stored balance must be 1000.
        assertEquals(1000, AppContext.getBeans());
        // substring(7) of an 11-digit mobile is its last 4 digits, which the default nickname
        // holds.
        assertTrue(AppContext.getUerInfo().contains("用户" + mobile.substring(7)));

        // Home gets the result by hand, and the mine tab then shows the user and balance.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        home.findViewById(R.id.tab_rb_e).performClick();
        waitUntil(() -> texts(home).contains("用户" + mobile.substring(7) + " | 趣豆：1000"));
    }

    @Test
    public void refusesEmptyFieldsAShortMobileAndAWrongPassword() throws Exception {
        String mobile = signedUpUser();
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "", "123456");
        assertEquals("请输入手机号", lastToast());
        logIn(login, mobile, "");
        assertEquals("请输入密码", lastToast());
        // Ten digits fail the format check.
        logIn(login, "1391234567", "123456");
        assertEquals("请输入正确的手机号", lastToast());
        // The field checks run before any request, so no progress dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());

        logIn(login, mobile, "654321");
        waitUntil(() -> "手机号或密码错误".equals(lastToast()));
        // After the failed request the progress dialog is dismissed and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void thirdPartyLoginIsCancelledAndTheLinksOpenRegistrationAndRecovery() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_login_wechat).performClick();
        // WeChat login ends cancelled here and only shows a toast.
        waitUntil(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtils.isLogin());

        login.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterInputPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_pwd_forget).performClick();
        assertEquals(PwdForgetFirstActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static String signedUpUser() throws Exception {
        String mobile = logIn();
        // The account stays on the server while the local session is blanked.
        AppContext.setToken("");
        AppContext.setUid(0L);
        AppContext.setPhone("");
        AppContext.setUserInfo("");
        AppContext.setBeans(0);
        return mobile;
    }

    private static void logIn(LoginActivity login, String mobile, String pwd) {
        ((EditText) login.findViewById(R.id.edt_login)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aSingleTextShowsInTheProgressDialog() {
        LoginActivity login = start(LoginActivity.class);
        login.showProgressDialog("正在登录");
        assertEquals("正在登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_content));
    }
}
