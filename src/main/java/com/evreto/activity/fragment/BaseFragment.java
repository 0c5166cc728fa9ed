/*
 * Gives support-library fragments the same toolkit as the activity bases: a Handler that routes
 * network results to praseJson or, on NET_ERROR, to a toast plus fail(), together with text,
 * listener, visibility, toast, navigation and loading-dialog helpers. A fragment has no
 * findViewById of its own, so the view helpers take the parent View to search, usually the root
 * the subclass inflated. Toasts, the dialog and the mid overload of openActivty go through
 * ApplicationCache.context, the activity that last ran onCreate or onResume, while the other
 * navigation calls use the host activity. setUserVisibleHint drives the onFraVisible and
 * onFraInvisible hooks, which subclasses override for lazy loading.
 */
package com.evreto.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;
import com.evreto.comp.dialog.LoadingProgressDialog;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.interfaces.BaseFragmentMethods;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.NetOpenUtils;

public abstract class BaseFragment extends Fragment implements
		BaseFragmentMethods {
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";
	/**
	 * Host activity, filled in by onCreateView; null until then.
	 */
	protected Activity mAct;

	// 加载提示框
	protected LoadingProgressDialog dialog;

	/**
	 * 解析网络请求通用handler
	 */
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler() {
		// Same routing as the activity handler: NET_ERROR shows obj as an error and calls fail(),
		// anything else needs a non-null obj for praseJson.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == NetOpenUtils.NET_ERROR) {
				ToastUtils.showToast((String) msg.obj);
				fail();
			} else {
				praseJsonMsg(msg);
			}
		};
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The what code is passed through so the subclass can tell requests apart.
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
		// leaves it showing.
		dismissProgressDialog();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A subclass that overrides onCreateView to inflate its own layout must still call super,
		// or mAct stays null.
		mAct = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */

	public void setText(View praentView, int viewId, String str) {
		// The cast throws ClassCastException for a non-TextView id, and a missing id throws
		// NullPointerException; a null str only clears the text.
		TextView view = (TextView) praentView.findViewById(viewId);
		if (str != null) {
			view.setText(str);
		} else {
			view.setText("");
		}
	}

	public void setListener(View praentView, int viewId,
			View.OnClickListener clickListener) {
		View view = praentView.findViewById(viewId);
		view.setOnClickListener(clickListener);
	}

	public void setVisibility(View praentView, int viewId, int visibility) {
		View view = praentView.findViewById(viewId);
		view.setVisibility(visibility);
	}

	public void showToast(String content) {
		// Toasts go through the shared context and not getActivity(), so they do not depend on
		// this fragment being attached.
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

	/**
	 * fragment中打开activity
	 */
	public void openActivty(Class<?> cls) {
		// Needs an attached fragment: getActivity() is null when detached, and
		// Fragment.startActivity then throws IllegalStateException.
		Intent intent = new Intent(this.getActivity(), cls);
		startActivity(intent);
	}

	/**
	 * fragment中打开activity
	 */
	public void openActivty(Class<?> cls, String mid) {
		// Built and started through the shared context rather than this fragment; the target reads
		// the value under the key mid.
		Intent intent = new Intent(ApplicationCache.context, cls);
		// 传值页面ID
		intent.putExtra("mid", mid);
		ApplicationCache.context.startActivity(intent);
	}

	@Override
	public void openActivty(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this.getActivity(), cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void openActivty(Class<?> cls, int[] animation) {
		Intent intent = new Intent(this.getActivity(), cls);
		// Fragments have no overridePendingTransition, so the host activity's is called right
		// after the launch; animation needs two entries, [0] for enter and [1] for exit.
		startActivity(intent);
		// 进入退出动画
		getActivity().overridePendingTransition(animation[0], animation[1]);
	}

	public void openActivtyByAnim(Class<?> cls, String animationType) {
		Intent intent = new Intent(this.getActivity(), cls);
		// Same mapping as the activity version: B2T and R2L pick their enter animations with
		// anim_still as exit, other strings keep the default, and a null type throws after the
		// launch.
		startActivity(intent);
		// 进入退出动画
		if (animationType.equals(B2T)) {
			getActivity().overridePendingTransition(R.anim.anim_btm2top,
					R.anim.anim_still);
		} else if (animationType.equals(R2L)) {
			getActivity().overridePendingTransition(R.anim.anim_right_in,
					R.anim.anim_still);
		}
	}

	/**
	 * 通过控件点击打开页面
	 * 
	 * @param viewId
	 */
	public void openActivtyByViewId(View view, int viewId, final Class<?> cls) {
		// view is the parent searched for viewId; the listener keeps cls and opens it on each
		// click.
		View objectiveView = view.findViewById(viewId);
		objectiveView.setOnClickListener(new View.OnClickListener() {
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
	public void openActivtyByViewId(View view, int viewId,
			final Class<?> cls, final int[] animation) {
		View objectiveView = view.findViewById(viewId);
		objectiveView.setOnClickListener(new View.OnClickListener() {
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
	public void setText(View view, int[] viewId, String[] str) {
		// Entries are paired by index, so str needs at least as many entries as viewId; extra
		// strings are ignored.
		int len = viewId.length;
		for (int i = 0; i < len; i++) {
			setText(view, viewId[i], str[i]);
		}
	}

	/**
	 * 设置TextView 文字(若没有控件为null,则滞空)
	 */
	public void setText(View view, int viewId, String str,
			View.OnClickListener clickListener) {
		TextView objectiveView = (TextView) view.findViewById(viewId);
		// 设置事件
		objectiveView.setOnClickListener(clickListener);
		if (str != null) {
			objectiveView.setText(str);
		} else {
			objectiveView.setText("");
		}
	}

	@Override
	public void showProgressDialog(String... content) {
		if (dialog == null) {
			// Built on the shared context, not mAct, so the dialog belongs to whichever activity
			// set ApplicationCache.context when it was first needed, and it is reused after that.
			dialog = new LoadingProgressDialog(ApplicationCache.context,
					R.style.MyDialog);
		}
		// No arguments show the default text; one argument is shown as given, and with more the
		// second wins, e.g. ("a","b") shows b.
		if (content == null || content.length == 0) {
			dialog.show();
			dialog.setContent("正在载入...");
		} else {
			dialog.show();
			dialog.setContent(content[content.length > 1 ? 1 : 0]);
		}

	}

	@Override
	public void dismissProgressDialog() {
		// Does nothing until showProgressDialog has created a dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The hint is read back after super stores it: true calls onFraVisible and false calls
		// onFraInvisible. Pager adapters can send it before onCreateView, so the hooks may run
		// while mAct and the views are still unset.
		if (this.getUserVisibleHint()) {
			onFraVisible();
		} else {
			onFraInvisible();

		}
	}

	protected void onFraVisible() {
		// An override that skips super also skips lazyLoad.
		lazyLoad();
	}

	/**
	 * Empty hook that runs every time the fragment becomes visible, not just the first time, so
	 * one-time loading needs its own flag.
	 */
	protected void lazyLoad() {
	};

	protected void onFraInvisible() {

	}

	/**
	 * Left empty here: a fragment has no finish() of its own to wire to a button.
	 */
	@Override
	public void initBackBtn(int finishBtnId) {
	}

	@Override
	public void onEventMainThread(Object obj) {
	}

}
