/*
 * Checks binding a new mobile from the profile screen. A code is sent to a random 137 mobile and
 * submitted with the code the server holds. The screen then closes with RESULT_OK and the stored
 * phone changes. Signing on with password 123456 then works with the new mobile and fails with the
 * old one. The second test checks the empty-field toasts and a wrong code.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.userage.domain.BaseSimpleItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ModifyPhoneActivityTest extends AppTestCase {

    @Test
    public void bindsANewMobileWithItsCode() throws Exception {
        String old = logIn();
        MineInfoActivity info = start(MineInfoActivity.class);
        ListView rows = info.findViewById(R.id.lv_content);
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();

        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, asked.intent);
        // 10000000 plus 0 to 89999998 always has eight digits, so the mobile has 11 digits.
        String mobile = "137" + (10000000 + new Random().nextInt(89999999));
        sendCode(phone, mobile);
        assertFalse(phone.findViewById(R.id.ll_right).isEnabled());
        // The code is read back from the server under the bind-mobile purpose.
        submit(phone, mobile, server.shop().code(mobile, "auth.bind.mobile"));
        waitUntil(phone::isFinishing);
        assertEquals("修改手机号成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(mobile, AppContext.getPhone());
        // signOn returns the raw reply, so the checks only look for a result or an error key.
        assertTrue(signOn(mobile).contains("\"result\""));
        assertTrue(signOn(old).contains("\"error\""));

        // Passing RESULT_OK back makes the profile screen show the new mobile in row 3.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(mobile, ((BaseSimpleItem) rows.getAdapter().getItem(3)).getContent());
    }

    @Test
    public void needsTheMobileAndTheRightCode() throws Exception {
        logIn();
        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class);
        // The mobile is checked before the code, and both checks toast at once without a request.
        submit(phone, "", "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        String mobile = "137" + (10000000 + new Random().nextInt(89999999));
        submit(phone, mobile, "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        sendCode(phone, mobile);
        String code = server.shop().code(mobile, "auth.bind.mobile");
        // Picks 000000, or 111111 if the real code is 000000, so the code is always wrong.
        submit(phone, mobile, "000000".equals(code) ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(phone.isFinishing());
    }

    private static void sendCode(ModifyPhoneActivity phone, String mobile) throws Exception {
        ((EditText) phone.findViewById(R.id.edt_phone)).setText(mobile);
        phone.findViewById(R.id.ll_right).performClick();
        // Sending is asynchronous; the success toast shows it finished.
        waitUntil(() -> "发送验证码成功".equals(lastToast()));
    }

    private static void submit(ModifyPhoneActivity phone, String mobile, String code) {
        ((EditText) phone.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) phone.findViewById(R.id.edt_content)).setText(code);
        phone.findViewById(R.id.btn_submit).performClick();
    }

    private static String signOn(String mobile) throws Exception {
        // Signs on by mobile and password without a token and returns the reply text.
        Map<String, Object> data = new HashMap<>();
        data.put("valueTypeCode", "mobile");
        data.put("authValue", mobile);
        data.put("authPwd", "123456");
        return post("/auth/signon", null, data);
    }
}
