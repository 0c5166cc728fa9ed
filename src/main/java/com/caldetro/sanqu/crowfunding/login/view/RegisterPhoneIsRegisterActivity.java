/*
 * Screen that only sets the phone-already-registered layout. praseJson and initView are empty, so
 * it sends no requests and wires no views.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;

public class RegisterPhoneIsRegisterActivity extends BaseActivity {

	@Override
	protected void praseJson(int reqId, String json) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_phone_is_register);
		
		initView();
	}

	private void initView() {
		
	}

}
