/*
 * First registration step: the user accepts the terms with a checkbox, enters a phone number and
 * requests an SMS code. getVerifyCode checks the checkbox, then the phone format through EdtCtrl,
 * then sends the request through RegisterServer. The reply reaches praseJson, which shows a toast
 * and opens RegisterInputCodesActivity with the number kept in str_phone. While the box is
 * unchecked, the checkbox listener greys out the button and disables it.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.ctrl.EdtCtrl;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class RegisterInputPhoneActivity extends BaseActivity {

	private EdtCtrl edtCtrl = new EdtCtrl();
	private RegisterServer registerServer = new RegisterServer();
	
	/**
	 * This is a field so that praseJson, which runs after the request returns, can pass the same
	 * number to the next screen.
	 */
	private String str_phone;
	private CheckBox ck_caluse;
	private Button btn_get_code;
	
	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == NetReqId.ID_SEND_CODE) {
			ToastUtils.showToast("发送验证码成功");
			openInputCodesActivity(str_phone);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_input_phone);
		initView();
	}

	private void initView() {
		initTopView();
		// btn_get_code is assigned before initRadioView registers the listener that changes the
		// button.
		initBtnView();
		initRadioView();
		
		setListener(R.id.tv_caluse_cotnent, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCaluseAcitivity();
			}
		});
	}

	private void openCaluseAcitivity() {
		Intent intent = new Intent(this,ProtocolActivity.class);
		intent.putExtra("caluse_type", "caluse_type_register");
		startActivity(intent);
	}

	private void initTopView() {
		PageTopView pt  = (PageTopView) findViewById(R.id.pt);
		pt.initTop("快速注册");
	}

	private void initBtnView() {
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
	}
	
	private void getVerifyCode() {
		// The listener fires only when the box changes, not for its initial state. An unchecked
		// box can therefore still leave the button enabled, and this branch then shows the toast.
		if (ck_caluse.isChecked()) {
			str_phone = ViewUtils.getStringOfView(this,R.id.edt_content);
			// An invalid number sends no request; any message about it comes from EdtCtrl.
			if (edtCtrl.isPhoneInputIegal(str_phone)) {
				registerServer.sendCodeServerData(str_phone, netHandler,"auth.confirm.mobile");
			}	
		}else {
			showToast("请阅读条款");
		}
	}
	
	private void openInputCodesActivity(String str_phone) {
		Intent intent = new Intent(this,RegisterInputCodesActivity.class);
		intent.putExtra("phone", str_phone);
		startActivity(intent);
	}
	
	private void initRadioView() {
		ck_caluse = (CheckBox) findViewById(R.id.ck_caluse);
		ck_caluse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking greys the button and disables it. Checking restores the theme
				// background and enables it.
				if (!isChecked) {
					btn_get_code.setBackgroundColor(getResources().getColor(R.color.line_grey));
					btn_get_code.setEnabled(false);
				}else {
					btn_get_code.setBackgroundResource(R.drawable.selector_btn_theme);
					btn_get_code.setEnabled(true);
				}
			}
		});
	}

}
