package com.caldetro.sanqu.crowfunding.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.domain.BaseSimpleItem;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ModifyNameActivityTest extends AppTestCase {

    @Before
    public void forgetLastToast() throws Exception {
        Field last = ToastUtils.class.getDeclaredField("old_msg");
        last.setAccessible(true);
        last.set(null, "");
    }

    @Test
    public void renamesTheUserAndTheProfileScreenShowsIt() throws Exception {
        String mobile = logIn();
        String head = profile().getHeadIcon().getId();
        MineInfoActivity info = Robolectric.setupActivity(MineInfoActivity.class);
        ListView rows = info.findViewById(R.id.lv_content);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();

        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, asked.intent).setup().get();
        assertEquals("用户" + mobile.substring(7), ((EditText) name.findViewById(R.id.edt_name)).getText().toString());
        rename(name, "小明");
        waitUntil(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("小明", ModelJsonResult.fromJson(AppContext.getUerInfo()).getResult(AccountSession.class).getNickname());
        assertEquals("小明", profile().getNickname());
        assertEquals(head, profile().getHeadIcon().getId());

        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("小明", ((BaseSimpleItem) rows.getAdapter().getItem(2)).getContent());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void theNicknameMustHaveTwoToNineCharacters() throws Exception {
        logIn();
        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, new Intent().putExtra("nickName", "旧名")).setup().get();
        rename(name, " ");
        assertEquals("请输入昵称", toast());
        rename(name, "a");
        assertEquals("请输入4-20位的昵称", toast());
        forgetLastToast();
        rename(name, "abcdefghij");
        assertEquals("请输入4-20位的昵称", toast());
        assertFalse(name.isFinishing());
    }

    private static void rename(ModifyNameActivity name, String text) {
        ((EditText) name.findViewById(R.id.edt_name)).setText(text);
        name.findViewById(R.id.btn_sure).performClick();
    }

    private static ModelProfile profile() throws Exception {
        return ModelJsonResult.fromJson(post("/user/profile", AppContext.getToken(), null)).getResult(ModelProfile.class);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.evreto.andbaselibrary.R.id.txt_content)).getText().toString();
    }
}
