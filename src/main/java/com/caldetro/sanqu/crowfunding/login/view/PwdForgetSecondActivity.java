/*
 * Second password-recovery screen: it takes the code sent to the phone from the previous screen
 * and passes the phone and the code on to the third screen. A 60-second countdown starts on entry,
 * and the resend button stays disabled until it ends. A resend posts a new code request, and its
 * reply restarts the countdown in praseJson. When the next screen returns RESULT_OK with request
 * code 289, this one finishes with RESULT_OK, so the previous screen can close as well.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class PwdForgetSecondActivity extends BaseActivity implements View.OnClickListener{
    private EditTextWithClear edt_content;
    private TextView txt_getVerify_code;
    /**
     * Read from the "phone" extra in getData, before any view is set up.
     */
    private String phone;
    private String str_code;//验证码
    private LinearLayout ll_right;
    private RegisterServer registerServer = new RegisterServer();
    /**
     * Counts 60000 ms in 1000 ms steps. onTick uses ll_right and txt_getVerify_code, so both must
     * be assigned before start(), as startCountDownTimer does.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds: with 45500 ms left, 45500 / 1000 gives
            // 45.
            txt_getVerify_code.setText(millisUntilFinished / 1000
                    + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enabling is the only path back to a clickable resend button.
            ll_right.setEnabled(true);
            txt_getVerify_code.setText("获取验证码");

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_phone_second);
        // The phone must be loaded before any resend can use it.
        getData();
       initView();
    }

    private void getData() {
        phone = getIntent().getStringExtra("phone");
    }

    private void initView() {
        initPageTopView();
        initEdtView();
        initBtnView();
        // Runs last, after the other views are set up. It assumes a code was just sent by the
        // previous screen, so resending starts blocked.
        startCountDownTimer();
    }

    private void initPageTopView() {
        PageTopView pageTopView = (PageTopView)findViewById(R.id.pt);
        pageTopView.initTop("设置密码");
    }
    /**
     * Binds the resend views and starts the timer. Views must be assigned before start(), or the
     * first tick fails on a null view.
     */
    private void startCountDownTimer() {
       ll_right = (LinearLayout)findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
      txt_getVerify_code  = (TextView)findViewById(R.id.txt_getVerify_code);
        // A disabled view does not deliver clicks, so onClick cannot fire while the countdown
        // runs.
        ll_right.setEnabled(false);
        timer.start();
    }

    private void initEdtView() {
        edt_content = (EditTextWithClear)findViewById(R.id.edt_content);
    }
    private void initBtnView() {
        setListener(R.id.btn_code_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNextActivity();
            }
        });
    }

    /**
     * Only checks that a code was entered; the code is passed on as is, without checking it
     * against the server.
     */
    private void startNextActivity() {
        str_code = ViewUtils.getStringOfView(edt_content);
        if(StringUtils.isNotBlank(str_code)) {
            openPwdForgetThirdActivity();
        } else{
            ToastUtils.showToast("请输入验证码");
        }
    }

    /**
     * Passes both the phone and the typed code, since the next step needs them together.
     */
    private void openPwdForgetThirdActivity() {
        Intent intent = new Intent(this,PwdForgetThirdActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("str_code",str_code);
        // Request code 289 is what onActivityResult matches to close this screen on success.
        startActivityForResult(intent,289);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.ll_right){
            getVerifyCode();
        }
    }

    /**
     * Reachable only after the countdown ends, because ll_right is disabled while it runs.
     */
    private void getVerifyCode() {
        showProgressDialog("","正在发送验证码");
        registerServer.sendCodeServerData(phone,netHandler, "password.recover.mobile");
    }

    /**
     * Any reply tagged ID_SEND_CODE is treated as a sent code, and the countdown restarts without
     * looking at the body.
     */
    @Override
    protected void praseJson(int reqId, String json) {
        if(reqId == NetReqId.ID_SEND_CODE) {
            dismissProgressDialog();
            // Disabling before restarting blocks further resends until onFinish runs again.
            ll_right.setEnabled(false);
            timer.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match. Returning without success keeps this screen up so the user can
        // retry.
        if(requestCode == 289&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
