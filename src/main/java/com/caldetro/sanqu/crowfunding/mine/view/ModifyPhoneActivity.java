/*
 * Screen for changing the account's phone number. On creation it asks the server for the account's
 * phone state. It then lets the user request a verification code and submit the phone number
 * together with that code. The state query, the code request and the modify call all use the
 * shared netHandler, and every reply reaches praseJson, which branches on the request id. A
 * 60-second countdown keeps the code button disabled between requests, and a successful change
 * stores the new number in AppContext and returns RESULT_OK.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.ctrl.EdtCtrl;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.account.ModelAuth;
import com.misavan.webcommon.model.ModelJsonResult;

public class ModifyPhoneActivity extends BaseActivity {
	private MineServer mineServer = new MineServer();
	/**
	 * Counts 60000 ms down in 1000 ms ticks, and onTick shows the remaining whole seconds (for
	 * example, 59999 ms shows 59). Both callbacks use ll_right and txt_getVerify_code, which
	 * initView assigns, so start must not run before onCreate has finished.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			txt_getVerify_code.setText(millisUntilFinished / 1000 + "秒后可重发");
		}

		@Override
		public void onFinish() {
			// Re-enables the code button that startCountDownTimer disabled and restores the
			// original label.
			ll_right.setEnabled(true);
			txt_getVerify_code.setText("获取验证码");
		}
	};

	private boolean isHasPhone;
	private LinearLayout ll_right;
	private TextView txt_getVerify_code;
	private RegisterServer registerServer = new RegisterServer();
	private EdtCtrl edtCtrl = new EdtCtrl();
	/**
	 * Read by ViewUtils.isEdtNull in the same order as the ids passed in submitModifyPhone: the
	 * phone message first, then the code message.
	 */
	private String[] prompts = new String[] { "手机号不能为空", "验证码不能为空" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mine_modify_phone);
		isHasPhone = false;
		// The request goes out before the views are looked up; its reply is handled later in
		// praseJson under ID_MINE_PHONE_STATE.
		getPhoneStateServer();
		initView();
	}

	private void getPhoneStateServer() {
		mineServer.getPhoneStateServer(netHandler);
	}

	private void initView() {
		initTopView();
		initCodeView();
		initBtnView();
		// Both fields must be set before any click can start the timer, because the timer
		// callbacks write to them.
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		txt_getVerify_code = (TextView) findViewById(R.id.txt_getVerify_code);
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("修改手机号");
	}

	private void initCodeView() {
		setListener(R.id.ll_right, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCodeByPhone();
			}
		});
	}

	private void startCountDownTimer() {
		ll_right.setEnabled(false);
		timer.start();
	}

	// 获取验证码
	private void getCodeByPhone() {
		String phone = ViewUtils.getStringOfView(this, R.id.edt_phone);
		// Only a phone number that passes isPhoneInputIegal shows the dialog, starts the countdown
		// and sends the request; any other input does nothing here. The countdown starts when the
		// request is sent, not when the server confirms it.
		if (edtCtrl.isPhoneInputIegal(phone)) {
			showProgressDialog("", "正在发送验证码");
			startCountDownTimer();
			registerServer.sendCodeServerData(phone, netHandler, "auth.bind.mobile");
		}
	}

	private void initBtnView() {
		setListener(R.id.btn_submit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitModifyPhone();
			}
		});

	}

	private void submitModifyPhone() {
		// A null result stops the submit. Otherwise index 0 holds the phone text and index 1 the
		// code text, matching the id order.
		String[] phone_Content = ViewUtils.isEdtNull(this, prompts, R.id.edt_phone, R.id.edt_content);
		if (phone_Content != null) {
			showProgressDialog("", "正在修改手机号");
			// 修改手机的接口调用
			mineServer.modifyPhoneServer(netHandler, "", phone_Content[0], phone_Content[1]);
		}
	}

	@Override
	protected void praseJson(int reqId, String json) {
		// The dialog is dismissed for any reply id before branching, including the state query,
		// which never showed one.
		dismissProgressDialog();
		if (reqId == NetReqId.ID_SEND_CODE) {
			ToastUtils.showToast("发送验证码成功");
		} else if (reqId == NetReqId.ID_MINE_PHONE_STATE) {
			// A parseable reply with a ModelAuth result marks the account as already having a
			// phone, and a parseable reply without one clears the flag. An unparseable reply
			// closes the screen.
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				ModelAuth modelAuth = jsonResult.getResult(ModelAuth.class);
				if (modelAuth != null) {
					isHasPhone = true;
				} else {
					isHasPhone = false;
				}
			} else {
				ToastUtils.showToast("获取手机号的状态失败");
				finish();
			}
		} else if (reqId == NetReqId.ID_MINE_PHONE_MODIFY) {
			ToastUtils.showToast("修改手机号成功");
			// The stored number is read again from the input field when the reply arrives, so it
			// is whatever the field holds at that moment.
			String phone = ViewUtils.getStringOfView(this, R.id.edt_phone);
			AppContext.setPhone(phone);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child started with request code 273 returns RESULT_OK, this screen passes
		// RESULT_OK on and closes as well.
		if (requestCode == 273 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
