/*
 * Runs registration against the server screen by screen: the mobile step, the code step and the
 * password step. Each step is started from the intent the previous one recorded. The success test
 * ends logged in on the home screen, with the phone and user info stored. The other tests check
 * the terms box, the mobile's length, an already registered mobile, a wrong code, the 60-second
 * resend countdown and the password's length. newMobile gives each sign-up its own random mobile.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

/** Registration in three steps: the mobile (with the terms), the code, the password. */
public class RegisterTest extends AppTestCase {

    @Test
    public void signsUpWithTheCodeFromTheServerAndLogsIn() throws Exception {
        String mobile = newMobile();
        Intent codeStep = sendCode(mobile);
        assertEquals(mobile, codeStep.getStringExtra("phone"));

        // The code step shows the mobile it received through the phone extra.
        RegisterInputCodesActivity codes = start(RegisterInputCodesActivity.class, codeStep);
        assertEquals("您的手机号：" + mobile, text(codes, R.id.tv_phone));
        // The code is read back from the server under the confirm-mobile purpose, so it is always
        // the one just sent.
        type(codes, R.id.edt_content, server.shop().code(mobile, "auth.confirm.mobile"));
        codes.findViewById(R.id.btn_code_submit).performClick();
        waitUntil(() -> shadowOf(codes).peekNextStartedActivity() != null);
        Intent pwdStep = shadowOf(codes).getNextStartedActivity();
        assertEquals(RegisterInputPwdActivity.class.getName(), pwdStep.getComponent().getClassName());

        RegisterInputPwdActivity pwd = start(RegisterInputPwdActivity.class, pwdStep);
        // Either no dialog has been created yet or the last one is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        type(pwd, R.id.edt_pwd, "abc123");
        // A cart tab added while logged out has cleared the flag; the new user's cart is fetched next.
        ShopCarCtrl.isShopCarChange = false;
        pwd.findViewById(R.id.btn_register_complete).performClick();
        waitUntil(pwd::isFinishing);
        assertTrue(ShopCarCtrl.isShopCarChange);

        Intent home = shadowOf(pwd).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so home opens with the earlier screens
        // cleared away.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(LoginUtils.isLogin());
        assertEquals(mobile, AppContext.getPhone());
        // The default nickname is 用户 plus the mobile from index 7 on; for 13812345678 that is
        // 用户5678.
        assertTrue(AppContext.getUerInfo().contains("用户" + mobile.substring(7)));
    }

    @Test
    public void theFirstStepNeedsTheTermsAndAValidMobile() throws Exception {
        RegisterInputPhoneActivity phone = start(RegisterInputPhoneActivity.class);
        // The terms link opens ProtocolActivity, which shows the caluse_register string.
        phone.findViewById(R.id.tv_caluse_cotnent).performClick();
        Intent terms = shadowOf(phone).getNextStartedActivity();
        ProtocolActivity protocol = start(ProtocolActivity.class, terms);
        assertEquals(protocol.getString(R.string.caluse_register), text(protocol, R.id.tv_content));

        CheckBox clause = phone.findViewById(R.id.ck_caluse);
        // The box starts checked: one click unchecks it and disables the button, a second click
        // enables it again.
        clause.performClick();
        assertFalse(phone.findViewById(R.id.btn_get_code).isEnabled());
        // callOnClick runs the listener directly, so the refusal toast is checked with the button
        // disabled.
        phone.findViewById(R.id.btn_get_code).callOnClick();
        assertEquals("请阅读条款", ShadowToast.getTextOfLatestToast());
        clause.performClick();
        assertTrue(phone.findViewById(R.id.btn_get_code).isEnabled());

        // Ten digits are refused before any request, so the toast is already there without
        // waiting.
        type(phone, R.id.edt_content, "1391234567");
        phone.findViewById(R.id.btn_get_code).performClick();
        assertEquals("输入的手机号不是11位", lastToast());
        // logIn returns a mobile it has just used, so this one is already registered and the
        // server refuses it.
        String taken = logIn();
        type(phone, R.id.edt_content, taken);
        phone.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> "该手机号已注册".equals(lastToast()));
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeSentAgainAfterSixtySeconds() throws Exception {
        String mobile = newMobile();
        RegisterInputCodesActivity codes = start(RegisterInputCodesActivity.class, sendCode(mobile));
        // ll_right stays disabled while the countdown that started with the send is running.
        assertFalse(codes.findViewById(R.id.ll_right).isEnabled());
        // Picks 000000, or 111111 if the real code happens to be 000000, so the typed code is
        // always wrong.
        type(codes, R.id.edt_content, "000000".equals(server.shop().code(mobile, "auth.confirm.mobile")) ? "111111" : "000000");
        codes.findViewById(R.id.btn_code_submit).performClick();
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(codes).getNextStartedActivity());

        // 30 seconds into the 60-second wait the label reads 29. Another 31 seconds (61 in all)
        // restore 获取验证码 and enable the resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29秒后可重发", text(codes, R.id.txt_getVerify_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(codes, R.id.txt_getVerify_code));
        String first = server.shop().code(mobile, "auth.confirm.mobile");
        codes.findViewById(R.id.ll_right).performClick();
        // Clicking resend disables ll_right again, and the countdown restarts at 59 with a new
        // code on the server.
        waitUntil(() -> !codes.findViewById(R.id.ll_right).isEnabled());
        assertEquals("59秒后可重发", text(codes, R.id.txt_getVerify_code));
        assertNotEquals(first, server.shop().code(mobile, "auth.confirm.mobile"));
    }

    @Test
    public void thePasswordNeedsSixCharacters() throws Exception {
        // Started without an intent. An empty password and a five-character one are each refused
        // with their own toast, without a request.
        RegisterInputPwdActivity pwd = start(RegisterInputPwdActivity.class);
        pwd.findViewById(R.id.btn_register_complete).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edt_pwd, "12345");
        pwd.findViewById(R.id.btn_register_complete).performClick();
        assertEquals("请输入大于6位数的密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhoneIsRegisteredScreenOpensWithItsLayout() {
        // Only checks that the screen opens and its content view exists.
        Activity screen = start(RegisterPhoneIsRegisterActivity.class);
        assertNotNull(screen.findViewById(android.R.id.content));
    }

    /** The first step as a user does it: the mobile typed, the code asked for; the next step's intent. */
    private static Intent sendCode(String mobile) throws Exception {
        RegisterInputPhoneActivity phone = start(RegisterInputPhoneActivity.class);
        type(phone, R.id.edt_content, mobile);
        phone.findViewById(R.id.btn_get_code).performClick();
        // peek waits without taking the intent; get then takes it and hands it to the caller.
        waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals("发送验证码成功", lastToast());
        return shadowOf(phone).getNextStartedActivity();
    }

    private static String newMobile() {
        // 10000000 plus a value from 0 to 89999998 always has eight digits, so the result is an
        // 11-digit mobile starting 138. Being random, it is very unlikely to be registered
        // already.
        return "138" + (10000000 + new Random().nextInt(89999999));
    }
}
