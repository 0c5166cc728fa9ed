/*
 * Gives concrete activities a shared toolkit: a main-thread Handler that routes network results to
 * the subclass's praseJson or, on NET_ERROR, to a toast plus fail(), along with helpers for
 * starting activities, filling TextViews, showing toasts and a lazily built loading dialog.
 * onCreate and onResume store this activity in ApplicationCache.context, which the toast helpers
 * and the mid overload of openActivty then read, so they act on the activity that most recently
 * resumed. The view helpers look ids up in this activity's content, so they work only after
 * setContentView.
 */
package com.evreto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;
import com.evreto.comp.dialog.LoadingProgressDialog;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.interfaces.BaseActivityMethods;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.NetOpenUtils;
import com.google.gson.Gson;

public abstract class BaseActivity extends Activity implements
		BaseActivityMethods {
	/**
	 * Keys that openActivtyByAnim compares against; any other string still starts the activity,
	 * but with the default transition.
	 */
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";
	// 加载提示框
	protected LoadingProgressDialog dialog;

	protected Gson gson = new Gson();

	/**
	 * 解析网络请求通用handler
	 */
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler() {
		// The handler is built in a field initializer, so it runs on the thread that constructs
		// the activity, normally the main thread. A what of NET_ERROR carries an error text in obj and
		// triggers fail(). Every other what goes to praseJson.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == NetOpenUtils.NET_ERROR) {
				ToastUtils.showToast((String) msg.obj);
				fail();
			} else {
				praseJsonMsg(msg);
			}
		};
	};

	/**
	 * Passes what through unchanged so subclasses can tell requests apart; obj must be non-null
	 * here or toString throws NullPointerException, and a non-String obj arrives as its toString
	 * text.
	 */
	private void praseJsonMsg(android.os.Message msg) {
		// 丢给子类解析json
		praseJson(msg.what, msg.obj.toString());
	}

	/**
	 * 子类实现[解析json为对象][涉及到对界面的操作]
	 * 
	 * @param jsonStr
	 */
	protected abstract void praseJson(int what, String jsonStr);

	/**
	 * 子类实现[解析json为对象失败][涉及到对界面的操作]
	 */
	protected void fail() {
		// The default failure path only hides the loading dialog; an override that skips super
		// leaves the dialog on screen.
		dismissProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before any content is set, so subclasses must call
		// super.onCreate before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Records this activity as the shared context read by the toasts and by the mid overload
		// of openActivty.
		ApplicationCache.context = this;
	}

	/**
	 * 通用跳转页面
	 */
	@Override
	public void openActivty(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 通用跳转页面
	 */
	@Override
	public void openActivty(Class<?> cls, String mid) {
		// The intent is built from the shared context but started from this activity; the target
		// reads the value under the key mid.
		Intent intent = new Intent(ApplicationCache.context, cls);
		// 传值页面ID
		intent.putExtra("mid", mid);
		startActivity(intent);
	}

	/**
	 * 通用跳转页面
	 */
	@Override
	public void openActivty(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 跳转页面带进入退出动画
	 */
	@Override
	public void openActivty(Class<?> cls, int[] animation) {
		Intent intent = new Intent(this, cls);
		// overridePendingTransition right after startActivity sets this transition, with
		// animation[0] for the incoming page and animation[1] for the outgoing one, so the array
		// needs at least two entries.
		startActivity(intent);
		// 进入退出动画
		overridePendingTransition(animation[0], animation[1]);
	}

	/**
	 * 跳转页面带进入退出动画
	 */
	@Override
	public void openActivtyByAnim(Class<?> cls, String animationType) {
		Intent intent = new Intent(this, cls);
		// The activity starts before animationType is checked, so a null type throws only after
		// the launch, and an unknown type keeps the default transition.
		startActivity(intent);
		// 进入退出动画
		if (animationType.equals(B2T)) {
			overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
		} else if (animationType.equals(R2L)) {
			overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
		}
	}

	/**
	 * 通过控件点击打开页面
	 * 
	 * @param viewId
	 */
	@Override
	public void openActivtyByViewId(int viewId, final Class<?> cls) {
		// findViewById returns null when the id is not in the current layout, which makes
		// setOnClickListener throw; call this after setContentView.
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转页面
				openActivty(cls);
			}
		});
	}

	/**
	 * 通过控件点击打开页面并进入退出动画
	 * 
	 * @param viewId
	 */
	@Override
	public void openActivtyByViewId(int viewId, final Class<?> cls,
			final int[] animation) {
		// The animation array is read at click time, not now, so later changes to its entries
		// affect the transition.
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转页面
				openActivty(cls, animation);
			}
		});
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	@Override
	public void setText(int[] viewId, String[] str) {
		// Pairs ids and strings by index: str needs at least viewId.length entries, extra strings
		// are ignored, and ids {a, b} with strings {"x", null} set a to x and clear b.
		int len = viewId.length;
		for (int i = 0; i < len; i++) {
			setText(viewId[i], str[i]);
		}
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	@Override
	public void setText(int viewId, String str) {
		// The cast throws ClassCastException if the id names a view that is not a TextView; a null
		// str clears the text instead of failing.
		TextView view = (TextView) findViewById(viewId);
		if (str != null) {
			view.setText(str);
		} else {
			view.setText("");
		}
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	@Override
	public void setText(int viewId, String str, View.OnClickListener clickListener) {
		TextView view = (TextView) findViewById(viewId);
		// 设置事件
		view.setOnClickListener(clickListener);
		if (str != null) {
			view.setText(str);
		} else {
			view.setText("");
		}
	}

	public void setVisibility(int viewId, int visibility) {
		View view = findViewById(viewId);
		view.setVisibility(visibility);
	}

	public void setListener(int viewId, View.OnClickListener clickListener) {
		View view = findViewById(viewId);
		view.setOnClickListener(clickListener);
	}

	@Override
	public void showToast(int resId) {
		// Uses the shared context, which is this activity while it is the one most recently
		// created or resumed.
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showToast(String content) {
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showLongToast(String content) {
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void showLongToast(int resId) {
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void showProgressDialog(String... content) {
		// The dialog is built once, bound to this activity, and reused by later calls.
		if (dialog == null) {
			dialog = new LoadingProgressDialog(this, R.style.MyDialog);
		}
		// No arguments, or a null array, show the default loading text.
		if (content == null || content.length == 0) {
			dialog.show();
			dialog.setContent("正在载入...");
		} else {
			dialog.show();
			// With one argument that text is shown; with two or more the second wins, e.g.
			// ("a","b","c") shows b.
			dialog.setContent(content[content.length > 1 ? 1 : 0]);
		}

	}

	@Override
	public void dismissProgressDialog() {
		// Does nothing if no dialog was ever created.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void initBackBtn(int finishBtnId) {
		View finishBtn = findViewById(finishBtnId);
		finishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	 @Override
	 public void onEventMainThread(Object object) {
	 // TODO 订阅
	 
	 }

	@Override
	protected void onResume() {
		super.onResume();
		// Taking the shared context back on resume keeps it pointing here after a started activity
		// closes, e.g. A opens B, B overwrites it, and pressing back restores A.
		ApplicationCache.context = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
