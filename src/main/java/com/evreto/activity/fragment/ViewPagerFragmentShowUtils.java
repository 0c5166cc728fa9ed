/*
 * Shows the fragment at a chosen index of a fixed list in one container and hides all the others.
 * showNewPage pauses the fragment recorded as current, adds the target if it is not yet added or
 * calls onResume on it if it is, and lets showTab commit a separate show or hide transaction for
 * each fragment before setting current_page. obtainFragmentTransaction picks the animation pair
 * from whether the new index is above the current one.
 */
package com.evreto.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.evreto.andbaselibrary.R;

import java.util.List;

/**
 * 专为viewpager做的工具类
 */
public class ViewPagerFragmentShowUtils {
	/**
	 * Starts at 0, so fragment 0 is treated as current on the first switch.
	 */
	private int current_page = 0;
	private int new_page = 0;
	private boolean isShowAnimations = true;
	private int layoutId;
	private List<Fragment> list_frag;
	private FragmentActivity fragmentActivity;

	public ViewPagerFragmentShowUtils(int layoutId, List<Fragment> list_frag,
									  FragmentActivity fragmentActivity) {
		this.layoutId = layoutId;
		this.list_frag = list_frag;
		this.fragmentActivity = fragmentActivity;
	}

	/** 显示新页面 **/
	public void showNewPage(int new_page) {
		this.new_page = new_page;
		// A negative or too large index never matches i, leaving everything as it was.
		for (int i = 0; i < list_frag.size(); i++) {
			if (i == new_page) {
				Fragment fragment = list_frag.get(new_page);
				FragmentTransaction ft = obtainFragmentTransaction();
				getCurrentFragment().onPause(); // 调用旧fragment的停用方法
				if (fragment.isAdded()) {
					fragment.onResume(); // –启动
				} else {
					ft.add(layoutId, fragment);
				}
				showTab(); // 根据选项卡，显示切换到对应的选项卡。
				// Committed only after showTab's own transactions.
				ft.commit();
				break;
			}
		}
	}

	/**
	 * 得到当前显示的fragment对象
	 *
	 * @return
	 */
	public Fragment getCurrentFragment() {
		return list_frag.get(current_page);
	}

	/**
	 * 根据点击的选项卡，显示切换到对应的内容
	 */
	private void showTab() {
		for (int i = 0; i < list_frag.size(); i++) {
			Fragment fragment = list_frag.get(i);
			FragmentTransaction ft = obtainFragmentTransaction();
			if (new_page == i) {
				ft.show(fragment); // 显示选中的
			} else {
				ft.hide(fragment); // 隐藏未选中的
			}
			ft.commit();
		}
		// Updated after every show/hide transaction is built, so their animations see the old
		// page.
		current_page = new_page;
	}

	/**
	 * 判断fragment是否显示动画以及获取FragmentTransaction 并设置动画；
	 *
	 * @return
	 */
	private FragmentTransaction obtainFragmentTransaction() {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		if (isShowAnimations) {
			// Moving forward, e.g. 1 to 3, uses right_in with left_out; moving back or staying put
			// uses left_in with right_out.
			if (new_page > current_page) {
				// 设置过度动画
				ft.setCustomAnimations(R.anim.anim_right_in,
						R.anim.anim_left_out);
			} else {
				// 设置过度动画
				ft.setCustomAnimations(R.anim.anim_left_in,
						R.anim.anim_right_out);
			}
		}
		return ft;
	}

	/**
	 * 设置是否显示动画，true 为显示 false 为不显示
	 *
	 * @param isShowAnimations
	 */
	public void setIsShowAnimations(boolean isShowAnimations) {
		// Read for each new transaction, so a change applies from the next switch.
		this.isShowAnimations = isShowAnimations;
	}

}
