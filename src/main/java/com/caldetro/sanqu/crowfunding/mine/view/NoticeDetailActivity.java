/*
 * Shows a single notice, passed in by NoticeActivity under the "modelMessageSimple" extra, as its
 * subject, send time and content, without any network request.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.custom.ModelMessageSimple;

public class NoticeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_notice_detail);
		initView();
	}

	private void initView() {
		initPageTopView();
		initContentView();
	}

	private void initPageTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("通知详情");
	}

	private void initContentView() {
		// The caller must supply this extra, because the code calls its getters without a null
		// check.
		ModelMessageSimple modelMessageSimple = (ModelMessageSimple) getIntent().getSerializableExtra(
				"modelMessageSimple");
		setText(R.id.tv_title, modelMessageSimple.getSubject());
		// The send time is shown with milliseconds, using the pattern passed to
		// DateUtil.formatDate.
		String date = DateUtil.formatDate(modelMessageSimple.getSendTime(), "yyyy-MM-dd HH:mm:ss.SSS");
		setText(R.id.tv_date, date);
		setText(R.id.tv_content, modelMessageSimple.getContent());
	}

	@Override
	protected void praseJson(int reqId, String json) {
	}

}
