/*
 * Password step shared by two flows, chosen by the isModifyPhone extra: registration, or changing
 * the account phone. The button checks the password, then calls either
 * RegisterServer.registerServerData with phone and password, or MineServer.modifyPhoneServer with
 * the password, phone and the verifyCode extra. praseJson handles both replies. Registration
 * stores the session in AppContext and restarts at Home. The phone change saves the new phone,
 * returns RESULT_OK and closes. A checkbox switches the password between masked and plain text.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.StringUtil;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

public class RegisterInputPwdActivity extends BaseActivity {

	private RegisterServer registerServer = new RegisterServer();
	private MineServer mineServer = new MineServer();
	private String phone;
	
	private EditTextWithClear edt_pwd;
	
	/**
	 * This is read once in getData. It decides the title, which server call the button makes and,
	 * through the reply's request id, which branch of praseJson runs.
	 */
	private boolean isModifyPhone;
	
	@Override
	protected void praseJson(int reqId, String json) {
		// After a successful registration the user is logged in directly. The uid, the raw JSON as
		// user info, the token if present and the phone are stored, then Home opens in place of the
		// login and registration screens, and this screen closes.
		if (reqId == NetReqId.ID_REGISTER) {
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);  
            if(jsonResult != null) {  
            	AccountSession account= jsonResult.getResult(AccountSession.class);
            	// If the result has no AccountSession, nothing happens and no toast appears. Only
            	// a null parse result leads to the failure toast.
            	if (account != null) {
            		AppContext.setUid(account.getUserId());
            		AppContext.setUserInfo(json);
            		// The token object is checked before its inner token string is read. When it
            		// is empty, setToken is skipped.
            		if (StringUtil.isNotEmpty(account.getToken())) {
            			AppContext.setToken(account.getToken().getToken());
            		}
            		AppContext.setPhone(phone);
            		ShopCarCtrl.isShopCarChange = true;
            		Intent intent = new Intent(this, HomeActivity.class);
            		// NEW_TASK combined with CLEAR_TASK removes every activity in the task, so
            		// Back from Home cannot return to the registration screens.
            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            		startActivity(intent);
            		finish();
            	}
           } else {  
        	   ToastUtils.showToast("注册失败");
           }  
		}else if (reqId == NetReqId.ID_MINE_PHONE_MODIFY) {
			// In this flow, phone is the new number that came in through the Intent.
			AppContext.setPhone(phone);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_input_pwd);
		
		getData();
		initView();
	}
	
	private String verifyCode;
	private void getData() {
		isModifyPhone = getIntent().getBooleanExtra("isModifyPhone", false);
		if (isModifyPhone) {
			// verifyCode is read only in the phone-change flow and stays null during registration,
			// which does not send it.
			verifyCode = getIntent().getStringExtra("verifyCode");
		}
		phone = getIntent().getStringExtra("phone");
	}

	private void initView() {
		initTopView();
		
		edt_pwd = (EditTextWithClear) findViewById(R.id.edt_pwd);
		
		initCheckView();
		initBtnView();
	}
	
	private void initTopView() {
		PageTopView pt  = (PageTopView) findViewById(R.id.pt);
		if (isModifyPhone) {
			pt.initTop("填写密码");
		}else {
			pt.initTop("快速注册");
		}
	}

	private void initCheckView() {
		CheckBox ck_see_pwd = (CheckBox) findViewById(R.id.ck_see_pwd);
		ck_see_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// HideReturnsTransformationMethod shows the characters as typed;
					// PasswordTransformationMethod masks them again.
					edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}
	
	private void initBtnView() {
		setListener(R.id.btn_register_complete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerBtn();
			}
		});
	}

	private void registerBtn() {
		String pwd = ViewUtils.getStringOfView(edt_pwd);
		if (StringUtils.isNotBlank(pwd)) {
			// A length above 5 means six or more characters are accepted: "abcde" is rejected and
			// "abcdef" passes.
			if (pwd.length() > 5) {
				if (isModifyPhone) {
					showProgressDialog("", "正在修改手机号");
					
					mineServer.modifyPhoneServer(netHandler,pwd,phone,verifyCode);
				}else {
					showProgressDialog("", "正在注册");
					registerServer.registerServerData(phone,pwd,netHandler);
				}
			}else {
				showToast("请输入大于6位数的密码");
			}
		}else {
			showToast("请输入密码");
		}
	}
}
