/*
 * Mirrors the plain activity base on FragmentActivity, so hosts of support fragments get the same
 * handler routing, navigation, TextView, toast and loading-dialog helpers. onCreate and onResume
 * write this activity into ApplicationCache.context, which the toasts, the mid overload of
 * openActivty and openActivtyByAnim read. It differs from the plain base in the dialog text: the
 * default message is another text, and extra arguments are joined instead of picking the second.
 * Views are looked up in this activity's content, so the helpers need setContentView first.
 */
package com.evreto.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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

public abstract class BaseFragmentActivity extends FragmentActivity implements
		BaseActivityMethods {
	// 加载提示框
	protected LoadingProgressDialog dialog;
	/**
	 * Keys recognised by openActivtyByAnim; any other string gets the default transition.
	 */
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";

	private static final String TAG = "BaseFragmentActivity";

	/**
	 * 解析网络请求通用handler
	 */
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// NET_ERROR shows obj as an error text and calls fail(). Any other what needs a non-null
			// obj for praseJson.
			if (msg.what == NetOpenUtils.NET_ERROR) {
				ToastUtils.showToast((String) msg.obj);
				fail();
			} else {
				praseJsonMsg(msg);
			}
		};
	};

	/**
	 * what is handed on so subclasses can tell requests apart; a non-String obj arrives as its
	 * toString text.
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
		// The default failure path only hides the loading dialog; overrides should call super to
		// keep that.
		dismissProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, so subclasses call super.onCreate before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Records this activity as the shared context for toasts and shared-context navigation.
		ApplicationCache.context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reclaiming the context on resume restores it after a started activity closes, e.g. A
		// opens B and back returns it to A.
		ApplicationCache.context = this;
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	@Override
	public void setText(int viewId, String str) {
		// The cast throws ClassCastException for a non-TextView id; a null str clears the text.
		TextView view = (TextView) findViewById(viewId);
		if (str != null) {
			view.setText(str);
		} else {
			view.setText("");
		}

	}

	@Override
	public void setListener(int viewId, View.OnClickListener clickListener) {
		View view = findViewById(viewId);
		view.setOnClickListener(clickListener);
	}

	@Override
	public void setVisibility(int viewId, int visibility) {
		View view = findViewById(viewId);
		view.setVisibility(visibility);
	}

	public void showToast(String content) {
		// Uses the shared context, which is this activity while it is the one most recently
		// created or resumed.
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showToast(int resId) {
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT)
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
	public void openActivty(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 通用跳转页面
	 */
	@Override
	public void openActivty(Class<?> cls, String mid) {
		// Built from and started through the shared context rather than this; the target reads the
		// value under the key mid.
		Intent intent = new Intent(ApplicationCache.context, cls);
		// 传值页面ID
		intent.putExtra("mid", mid);
		ApplicationCache.context.startActivity(intent);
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
		// overridePendingTransition right after the launch uses animation[0] to enter and
		// animation[1] to exit, so two entries are needed.
		startActivity(intent);
		// 进入退出动画
		overridePendingTransition(animation[0], animation[1]);
	}

	/**
	 * 通过控件点击打开页面
	 * 
	 * @param viewId
	 */
	public void openActivtyByViewId(int viewId, final Class<?> cls) {
		// findViewById is null for an id outside the current layout, so this must follow
		// setContentView.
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
	public void openActivtyByViewId(int viewId, final Class<?> cls,
			final int[] animation) {
		// The animation array is read at click time, so later edits to it change the transition.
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
		// Pairs by index: str needs at least viewId.length entries; extra strings are ignored.
		int len = viewId.length;
		for (int i = 0; i < len; i++) {
			setText(viewId[i], str[i]);
		}
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	@Override
	public void setText(int viewId, String str, View.OnClickListener clickListener) {
		// The listener is attached first; the cast fails for a non-TextView id.
		TextView view = (TextView) findViewById(viewId);
		// 设置事件
		view.setOnClickListener(clickListener);
		if (str != null) {
			view.setText(str);
		} else {
			view.setText("");
		}
	}

	@Override
	public void showProgressDialog(String... content) {
		if (dialog == null) {
			// Created once with this activity and reused by later calls.
			dialog = new LoadingProgressDialog(this, R.style.MyDialog);
		}
		// No arguments, or a null array, give the default loading text.
		if (content == null || content.length == 0) {
			dialog.show();
			dialog.setContent("请稍后，正在加载数据……");
		} else {
			dialog.show();
			// One argument is shown as it is; with more, the first two are joined by a comma, e.g.
			// ("a","b") shows "a,b".
			dialog.setContent(content.length > 1 ? content[0] + "," + content[1] : content[0]);
		}

	}

	@Override
	public void openActivtyByAnim(Class<?> cls, String animationType) {
		// The intent uses the shared context but starts from this activity; the type is checked
		// only after the launch, so null throws afterwards and unknown strings keep the default
		// transition.
		Intent intent = new Intent(ApplicationCache.context, cls);
		startActivity(intent);
		// 进入退出动画
		if (animationType.equals(B2T)) {
			overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
		} else if (animationType.equals(R2L)) {
			overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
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
		// The button simply finishes this activity on click.
		View finishBtn = findViewById(finishBtnId);
		finishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onEventMainThread(Object obj) {
	}
}
