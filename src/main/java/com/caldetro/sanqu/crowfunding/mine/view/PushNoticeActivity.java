/*
 * Binds two toggles to notification preferences stored in AppContext: the notice switch and the
 * night switch. Each toggle starts from the stored value and writes back on every change,
 * confirming with a toast. SetActivity reads AppContext.getNotice when this screen returns in
 * order to update its label.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class PushNoticeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_push_notice);
		initTopView();
		initView();
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("揭晓通知");
	}

	private void initView() {
		ToggleButton toggle_isNotice = (ToggleButton) findViewById(R.id.toggle_isNotice);
		// setChecked runs before the listener is attached, so restoring the saved state neither
		// writes it back nor shows a toast.
		toggle_isNotice.setChecked(AppContext.getNotice());
		toggle_isNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The change is stored at once, without a confirmation step or server call.
				AppContext.setNotice(isChecked);
				ToastUtils.showToast("修改成功");
			}
		});

		ToggleButton toggle_isnightopen = (ToggleButton) findViewById(R.id.toggle_isnightopen);
		toggle_isnightopen.setChecked(AppContext.getNoticeNight());
		toggle_isnightopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppContext.setNoticeNight(isChecked);
				ToastUtils.showToast("修改成功");
			}
		});
	}

	@Override
	protected void praseJson(int reqId, String json) {
	}

}
