package com.evreto.interfaces;

import android.view.View;

/**
 * BaseFragment方法封装
 *
 */
public interface BaseFragmentMethods extends BaseMethods {

	/**
	 * 设置TextView的文本,并设置监听器
	 * @param view
	 * @param resId 字符串资源ID
	 * @param strText 要设置的字符串内容
	 * @param listener listener
	 */
	void setText(View view, int resId, String strText, View.OnClickListener listener);
	/**
	 * 设置TextView的文本
	 * @param view
	 * @param arrId 字符串资源ID的集合
	 * @param arrText 字符串集合
	 */
	void setText(View view, int[] arrId, String[] arrText);
	/**
	 * 设置TextView的文本
	 * @param text 字符串
	 * @param resId 字符串资源ID
	 */
	void setText(View view, int resId, String text);
	/**
	 * 设置监听器Listener
	 * @param resId 资源ID
	 * @param listener Listener
	 */
	void setListener(View view, int resId, View.OnClickListener listener);

	/**
	 * 打开一个界面，并返回结果值
	 * @param result // eg.result value :Activity.RESULT_OK
	 */
	void openActivtyByViewId(View view, int resId, Class<?> cls, int[] result);

	/**
	 * 设置View对象的可见性
	 * @param view view对象
	 * @param resId 资源ID
	 * @param visibility 可见，或消失
	 */
	void setVisibility(View view, int resId, int visibility);

	/**
	 * Same as the four-argument overload above but without the result array. As in every method of
	 * this interface, the view comes first, ahead of the id.
	 */
	void openActivtyByViewId(View view, int viewId, Class<?> cls);
}
