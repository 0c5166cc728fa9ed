/*
 * Final step of a password reset: the phone and verification code come in through the Intent, and
 * the user types a new password into a reused layout. The button sends all three through
 * RegisterServer with the activity's netHandler. The reply comes back to praseJson, which on the
 * password-forget request id shows a toast, returns RESULT_OK to the caller and closes the screen.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class PwdForgetThirdActivity extends BaseActivity {

	private EditTextWithClear edt_pwd;
	
	/**
	 * These start empty, but getIntentData overwrites them with getStringExtra, which gives null
	 * when the extra is missing.
	 */
	private String phone = "";
	private String str_code = "";
	
	private RegisterServer registerServer = new RegisterServer();
	
	@Override
	protected void praseJson(int reqId, String json) {
		// Only the password-forget reply is handled here. Any other request id is ignored and the
		// screen stays open.
		if (reqId == NetReqId.ID_PWD_FORGET) {
			ToastUtils.showToast("修改成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This reuses the modify-phone layout, so edt_pwd holds the new password, not a phone
		// number.
		setContentView(R.layout.ac_modify_phone);
		
		getIntentData();
		initView();
	}

	private void getIntentData() {
		phone = getIntent().getStringExtra("phone");
		str_code = getIntent().getStringExtra("str_code");
	}

	private void initView() {
		initPageTopView();
		initEdtView();
		initBtnView();
	}

	private void initPageTopView() {
		PageTopView pt  = (PageTopView) findViewById(R.id.pt);
		pt.initTop("设置新密码");
	}
	private void initEdtView() {
		// The generic content field of the shared layout is the password input here, and the hint
		// below is replaced to match.
		edt_pwd  = (EditTextWithClear) findViewById(R.id.edt_content);
		edt_pwd.setHint("请输入新密码");
	}
	
	private void initBtnView() {
		Button btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setText("完成");
		btn_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnClick();
			}
		});
	}

	private void btnClick() {
		String pwd = ViewUtils.getStringOfView(edt_pwd);
		// A blank entry never reaches the server; the user gets a toast instead.
		if (StringUtils.isNotBlank(pwd)) {
			registerServer.pwdForgetServerData(phone,pwd,str_code,netHandler);
		}else {
			ToastUtils.showToast("请输入密码");
		}
	}
}
