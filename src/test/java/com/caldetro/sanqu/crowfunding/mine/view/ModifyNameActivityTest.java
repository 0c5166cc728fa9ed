/*
 * Checks renaming from the profile screen. The name screen opens with the current nickname.
 * Renaming finishes it with RESULT_OK and updates the stored session, the server profile and the
 * profile row. The head icon and gender must stay as they were. The second test checks the refused
 * lengths and that the screen stays open.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.userage.domain.BaseSimpleItem;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

public class ModifyNameActivityTest extends AppTestCase {

    @Test
    public void renamesTheUserAndTheProfileScreenShowsIt() throws Exception {
        String mobile = logIn();
        // Gender and head icon are recorded first, to show the rename leaves them unchanged on the
        // server.
        post("/user/profile/modify", AppContext.getToken(), Collections.singletonMap("genderCode", "female"));
        String head = profile().getHeadIcon().getId();
        MineInfoActivity info = start(MineInfoActivity.class);
        ListView rows = info.findViewById(R.id.lv_content);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();

        ModifyNameActivity name = start(ModifyNameActivity.class, asked.intent);
        assertEquals("用户" + mobile.substring(7), ((EditText) name.findViewById(R.id.edt_name)).getText().toString());
        rename(name, "小明");
        waitUntil(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The locally stored session JSON carries the new nickname as well as the server.
        assertEquals("小明", ModelJsonResult.fromJson(AppContext.getUerInfo()).getResult(AccountSession.class).getNickname());
        assertEquals("小明", profile().getNickname());
        assertEquals(head, profile().getHeadIcon().getId());
        assertTrue(post("/user/profile", AppContext.getToken(), null).contains("\"genderCode\":\"female\""));

        // Passing RESULT_OK back makes the profile screen refresh row 2 and set its own RESULT_OK.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("小明", ((BaseSimpleItem) rows.getAdapter().getItem(2)).getContent());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void theNicknameMustHaveTwoToNineCharacters() throws Exception {
        logIn();
        ModifyNameActivity name = start(ModifyNameActivity.class, new Intent().putExtra("nickName", "旧名"));
        // A lone space counts as no nickname.
        rename(name, " ");
        assertEquals("请输入昵称", lastToast());
        // One character and ten characters are both refused, and the screen stays open.
        rename(name, "a");
        assertEquals("请输入4-20位的昵称", lastToast());
        // Both refusals have the same text, so the old toast is cleared or it would satisfy the
        // next assertion by itself.
        forgetToasts();
        rename(name, "abcdefghij");
        assertEquals("请输入4-20位的昵称", lastToast());
        assertFalse(name.isFinishing());
    }

    private static void rename(ModifyNameActivity name, String text) {
        ((EditText) name.findViewById(R.id.edt_name)).setText(text);
        name.findViewById(R.id.btn_sure).performClick();
    }

    private static ModelProfile profile() throws Exception {
        return ModelJsonResult.fromJson(post("/user/profile", AppContext.getToken(), null)).getResult(ModelProfile.class);
    }
}
