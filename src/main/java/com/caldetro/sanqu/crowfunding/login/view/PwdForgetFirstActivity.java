/*
 * First password-recovery screen: it takes a phone number, asks the server to send a recovery
 * code, and then opens the second screen with that number. The number is validated by EdtCtrl
 * before anything is sent. It waits for the ID_SEND_CODE reply in praseJson before moving on. When
 * the later screens report RESULT_OK with request code 291, this screen finishes too and passes
 * RESULT_OK back, so the whole recovery chain closes at once.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.ctrl.EdtCtrl;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class PwdForgetFirstActivity extends BaseActivity{
    private EditTextWithClear edt_phone;
    /**
     * Holds the phone validation rule; a request is sent only when it accepts the input.
     */
    private EdtCtrl edtCtrl = new EdtCtrl();
    private RegisterServer registerServer = new RegisterServer();
    /**
     * Captured when the code is requested, so the next screen gets the number the code was sent
     * to, even if the field is edited later.
     */
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_phone);
        initView();
    }

    private void initView() {
        initPageTopView();
        initEdtView();
        initBtnView();
    }

    private void initPageTopView() {
        PageTopView pageTopView = (PageTopView)findViewById(R.id.pt);
        pageTopView.initTop("设置新密码");
    }

    private void initEdtView() {
        edt_phone = (EditTextWithClear)findViewById(R.id.edt_content);
    }
    private void initBtnView() {
        setListener(R.id.btn_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCodeServer();
            }
        });
    }

    /**
     * Validates the phone, then requests a code with the recovery pending type; the reply comes to
     * praseJson.
     */
    private void getVerifyCodeServer() {
        phone = ViewUtils.getStringOfView(edt_phone);
        // When this returns false, no request or dialog is started.
        if(edtCtrl.isPhoneInputIegal(phone)){
            showProgressDialog("","正在发送验证码");
            // "password.recover.mobile" must match the type later used to submit the new password.
            registerServer.sendCodeServerData(phone,netHandler, "password.recover.mobile");
        }
    }

    private void openPwdForgetSecondActivity() {
        Intent intent = new Intent(this,PwdForgetSecondActivity.class);
        intent.putExtra("phone",phone);
        // Request code 291 is matched in onActivityResult to close this screen when recovery
        // succeeds.
        startActivityForResult(intent,291);
    }

    /**
     * Moves on as soon as any reply tagged ID_SEND_CODE arrives; the JSON body itself is not
     * inspected.
     */
    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        if(reqId == NetReqId.ID_SEND_CODE) {
            ToastUtils.showToast("发送验证码成功");
            openPwdForgetSecondActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result and the request code must match, so a cancelled or failed recovery
        // leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 291){
            setResult(RESULT_OK);
            finish();
        }
    }
}
