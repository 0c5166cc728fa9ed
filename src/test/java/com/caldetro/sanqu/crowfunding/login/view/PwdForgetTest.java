/*
 * Runs the forgotten-password flow end to end against the server and checks both its success path
 * and its refusals. The first test walks the three screens by hand: each step is started from the
 * intent the previous one recorded, and each step's RESULT_OK is passed back so the earlier
 * screens close. The changed password is then checked on the login screen. The second test covers
 * an unknown mobile, an empty code, a resent code and an empty password. It also checks that a
 * code replaced by a resend is refused. Both tests share the mobile stored by the setup method.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The forgotten password in three steps: the mobile and its code, the code, the new password. */
public class PwdForgetTest extends AppTestCase {

    /**
     * Runs before each test: logIn returns the mobile it used, and the stored token is then
     * replaced with an empty one, so the screens start without the session.
     */
    @Before
    public void signUpAndLogOut() throws Exception {
        mobile = logIn();
        AppContext.setToken("");
    }

    /**
     * Set anew before every test and read by both tests and both helpers.
     */
    private String mobile;

    @Test
    public void setsANewPasswordThatLogsInInsteadOfTheOldOne() throws Exception {
        PwdForgetFirstActivity first = start(PwdForgetFirstActivity.class);
        ShadowActivity.IntentForResult second = askCode(first);
        // The first step starts the code screen for a result, so the code screen's RESULT_OK can
        // come back and close the first step.
        assertEquals(291, second.requestCode);

        PwdForgetSecondActivity codes = start(PwdForgetSecondActivity.class, second.intent);
        // server.shop().code returns the code the server holds for this mobile under the
        // password-recovery purpose, so the code typed is always the right one.
        type(codes, R.id.edt_content, server.shop().code(mobile, "password.recover.mobile"));
        codes.findViewById(R.id.btn_code_submit).performClick();
        ShadowActivity.IntentForResult third = shadowOf(codes).getNextStartedActivityForResult();
        assertEquals(289, third.requestCode);

        PwdForgetThirdActivity pwd = start(PwdForgetThirdActivity.class, third.intent);
        type(pwd, R.id.edt_content, "654321");
        pwd.findViewById(R.id.btn_get_code).performClick();
        // The reset is asynchronous; waitUntil polls until the screen finishes.
        waitUntil(pwd::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        // Results are passed back in reverse order: the password screen's RESULT_OK closes the
        // code screen, and the code screen's RESULT_OK closes the first step.
        shadowOf(codes).receiveResult(third.intent, Activity.RESULT_OK, null);
        assertTrue(codes.isFinishing());
        shadowOf(first).receiveResult(second.intent, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        // The login screen is marked as not the task root before logging in; the test then expects
        // it to finish with RESULT_OK.
        shadowOf(login).setIsTaskRoot(false);
        // The old password is tried first and must be refused with a toast; only after that does
        // the new one log in.
        logIn(login, "123456");
        waitUntil(() -> "手机号或密码错误".equals(lastToast()));
        logIn(login, "654321");
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void refusesAnUnknownMobileAWrongCodeAndEmptyFieldsAndSendsTheCodeAgain() throws Exception {
        PwdForgetFirstActivity first = start(PwdForgetFirstActivity.class);
        type(first, R.id.edt_content, "13800000000");
        first.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> "该手机号尚未注册".equals(lastToast()));
        // After the refusal the progress dialog is closed and no next step is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(first).getNextStartedActivityForResult());

        PwdForgetSecondActivity codes = start(PwdForgetSecondActivity.class, askCode(first).intent);
        codes.findViewById(R.id.btn_code_submit).performClick();
        assertEquals("请输入验证码", lastToast());
        // Advancing the main looper by 61 seconds runs past the resend countdown, so ll_right can
        // send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String sent = server.shop().code(mobile, "password.recover.mobile");
        codes.findViewById(R.id.ll_right).performClick();
        // A changed code on the server shows the resend really reached it; the countdown label
        // then starts again at 59.
        waitUntil(() -> !sent.equals(server.shop().code(mobile, "password.recover.mobile")));
        waitUntil(() -> "59秒后可重发".equals(((TextView) codes.findViewById(R.id.txt_getVerify_code)).getText().toString()));

        // The third step is built by hand with the code captured before the resend. Since the
        // resend replaced it, the password step must answer 验证码错误 and stay open.
        Intent third = new Intent().putExtra("phone", mobile).putExtra("str_code", sent);
        PwdForgetThirdActivity pwd = start(PwdForgetThirdActivity.class, third);
        pwd.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入密码", lastToast());
        type(pwd, R.id.edt_content, "654321");
        pwd.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(pwd.isFinishing());
    }

    /** Types the user's mobile on the first step and asks for the code; the second step's request. */
    private ShadowActivity.IntentForResult askCode(PwdForgetFirstActivity first) throws Exception {
        type(first, R.id.edt_content, mobile);
        first.findViewById(R.id.btn_get_code).performClick();
        // peek leaves the recorded intent in place, so the get below can still take it.
        waitUntil(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        assertEquals("发送验证码成功", lastToast());
        return shadowOf(first).getNextStartedActivityForResult();
    }

    /**
     * Only types and clicks; callers wait for the result themselves.
     */
    private void logIn(LoginActivity login, String pwd) {
        type(login, R.id.edt_login, mobile);
        type(login, R.id.edt_pwd, pwd);
        login.findViewById(R.id.btn_login).performClick();
    }
}
