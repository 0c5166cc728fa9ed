/*
 * Settings screen that connects rows to child screens and local actions: notification settings,
 * customer service, version display, image cache size and clearing, and logout. When
 * PushNoticeActivity returns under request code 273, the notification label is refreshed from
 * AppContext. Logout sends a request through MineServer. When its reply arrives, the stored
 * session and user data in AppContext are reset and the login screen is started in a fresh task.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.AppUtils;
import com.evreto.util.FileUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.mine.view.question.view.CustomerServiceActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.ChoosePhoto;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

import java.io.File;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	private MineServer mineServer = new MineServer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set);
		inits();
	}

	private void inits() {
		initDatas();
		initView();
	}

	private void initDatas() {
	}

	private void initView() {
		initTopView();
		initNoticeView();
		initQuestionView();
		initVersionView();
		initCacheView();
		initLoginOutView();
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("设置");
	}

	private void initNoticeView() {
		// The label always starts as "not authorized" when the screen opens, and is only
		// recomputed from AppContext.getNotice after PushNoticeActivity returns.
		setText(R.id.tv_notice_set, "推送未授权");
		setListener(R.id.rel_notice_set, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetActivity.this, PushNoticeActivity.class);
				startActivityForResult(intent, 273);
			}
		});
	}

	private void initQuestionView() {
		setListener(R.id.tv_question, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetActivity.this, CustomerServiceActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initVersionView() {
		String str_versonName = AppUtils.getAppVersionName();
		setText(R.id.tv_set_version, str_versonName);
		setListener(R.id.rel_set_version, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the version row only shows a toast; no update check is made.
				ToastUtils.showToast("已经是最新版本啦");
			}
		});
	}

	private void initCacheView() {
		// Image cache directory under ChoosePhoto.SDCARDROOT; its formatted size is shown in the
		// cache row.
		final String path = ChoosePhoto.SDCARDROOT + File.separator + "sanqu" + File.separator + "image" + File.separator;
		String fileSize = FileUtils.getFormatFileSize(new File(path));
		setText(R.id.tv_set_cache, fileSize);

		setListener(R.id.rel_set_cache, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FileUtils.deleteFile(new File(path));
				// Calling the method again reads the new size and registers a fresh listener on
				// the same row, replacing the old one.
				initCacheView();
				ToastUtils.showToast("缓存清除成功");
			}
		});

	}

	private void initLoginOutView() {
		setListener(R.id.tv_login_out, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mineServer.loginOutServer(netHandler);
			}
		});
	}

	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == NetReqId.ID_MINE_LOGIN_OUT) {
			// 退出登录成功
			ToastUtils.showToast("退出成功");
			// The token, user id, address, profile, balance and beans are reset to empty or zero,
			// so the stored session no longer holds this user's data.
			AppContext.setToken("");
			AppContext.setUid(0L);
			AppContext.setAddr("");
			AppContext.setUserInfo("");
			AppContext.setBalance(0);
			AppContext.setBeans(0);
			Intent intent = new Intent(this, LoginActivity.class);
			// 清空back键的作用
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, not resultCode, so the label is refreshed however the
		// notice screen was closed, including with back.
		if (requestCode == 273) {
			if (AppContext.getNotice()) {
				setText(R.id.tv_notice_set, "推送已授权");
			} else {
				setText(R.id.tv_notice_set, "推送未授权");
			}
		}
	}
}
