/*
 * Second registration step: it shows the phone number from the Intent, lets the user submit the
 * SMS code, and offers a resend that stays locked for sixty seconds. Requests go out through
 * RegisterServer with netHandler and come back to praseJson by request id. A verified code opens
 * RegisterInputPwdActivity with the same phone. A sent code locks the resend area again and
 * restarts the shared timer. The countdown also starts in onCreate, so the first resend is locked
 * until it ends.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.userage.ctrl.EdtCtrl;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class RegisterInputCodesActivity extends BaseActivity implements View.OnClickListener{
	private String phone;
	private TextView txt_getVerify_code;
	private LinearLayout ll_right;
	/**
	 * One timer covers both the initial lock and each resend. onTick shows whole seconds, so 59000
	 * ms left shows 59. onFinish enables ll_right again and restores its label. Its callbacks use
	 * txt_getVerify_code and ll_right, so it must not start before those views are found.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        	txt_getVerify_code.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
        @Override
        public void onFinish() {
        	ll_right.setEnabled(true);
        	txt_getVerify_code.setText("获取验证码");
        }
    };
    
	private EdtCtrl edtCtrl = new EdtCtrl();
	@Override
	protected void praseJson(int reqId, String json) {
		// Both branches close the progress dialog opened before their request. finish is never
		// called, so this screen stays behind the password screen.
		if (reqId == NetReqId.ID_VERIFY_CODE) {
			dismissProgressDialog();
			openInputPwdActivty();
		}else if(reqId == NetReqId.ID_SEND_CODE){
			dismissProgressDialog();
			ll_right.setEnabled(false);
			timer.start();
		}
	}

	private void openInputPwdActivty() {
		Intent intent = new Intent(this,RegisterInputPwdActivity.class);
		intent.putExtra("phone", phone);
		startActivity(intent);
	}
	
	private RegisterServer registerServer = new RegisterServer();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_input_codes);
		
		getData();
		initView();
	}

	private void getData() {
		phone = getIntent().getStringExtra("phone");
		setText(R.id.tv_phone, "您的手机号："+phone);
		setText(R.id.btn_code_submit, "提交验证码");
	}

	private void initView() {
		startCountDownTimer();
		initTopView();
		initBtnView();
	}
	
	private void startCountDownTimer() {
		// The views are looked up before timer.start below, because the timer's callbacks write to
		// them.
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(this);
		txt_getVerify_code = (TextView) findViewById(R.id.txt_getVerify_code);
		// Disabling ll_right blocks the resend click until onFinish enables it again.
		ll_right.setEnabled(false);
		timer.start();
	}

	private void initTopView() {
		PageTopView pt  = (PageTopView) findViewById(R.id.pt);
		pt.initTop("快速注册");
	}

	private void initBtnView() {
		setListener(R.id.btn_code_submit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("", "正在验证输入码");
				verifyCodeServer();
			}
		});
	}

	private void verifyCodeServer() {
		// The code is sent as typed. No blank check is made here, so an empty code still goes to
		// the server.
		String str_code = ViewUtils.getStringOfView(this,R.id.edt_content);
		registerServer.verifyCodeServerData(phone,str_code,netHandler);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_right:
			getVerifyCode();
			break;
		}
	}

	private void getVerifyCode() {
		showProgressDialog("", "正在发送验证码");
		// This is the same purpose string the phone step uses for its first send, so a resend asks
		// for the same kind of code.
		registerServer.sendCodeServerData(phone, netHandler,"auth.confirm.mobile");
	}
}
