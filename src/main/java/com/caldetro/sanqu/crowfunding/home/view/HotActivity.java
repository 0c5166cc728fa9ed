/*
 * Shows the ac_hot layout and sets its top bar title to "热门活动"; it sends no requests, and
 * praseJson ignores every reply.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class HotActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_hot);
		initView();
	}

	private void initView() {
		initTopView();
		initClickView();
	}

	private void initTopView() {
		((PageTopView) findViewById(R.id.pt)).initTop("热门活动");
	}

	/**
	 * Registers no listeners, so the screen has no click handling of its own.
	 */
	private void initClickView() {

	}

	@Override
	protected void praseJson(int reqId, String json) {

	}
}
