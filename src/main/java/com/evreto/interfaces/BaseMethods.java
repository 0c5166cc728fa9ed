package com.evreto.interfaces;

import android.os.Bundle;

/**
 * ClassUtils公共方法封装
 *
 */
public interface BaseMethods {
	/**
	 * 显示Toast
	 * @param stringId 字符串资源ID
	 */
	void showToast(int stringId);
	/**
	 * 显示Toast
	 * @param stringText 字符串
	 */
	void showToast(String stringText);
	/**
	 * 显示Toast
	 * @param stringText 字符串
	 */
	void showLongToast(String stringText);
	/**
	 * 显示Toast
	 * @param stringId 字符串资源ID
	 */
	void showLongToast(int stringId);
	/**
	 * 打开一个Activity
	 * @param cls Class
	 */
	void openActivty(Class<?> cls);
	/**
	 * 打开一个Activity
	 * @param cls Class
	 * @param strId 携带字符串参数
	 */
	void openActivty(Class<?> cls, String strId);

	/**
	 * Every entry of bundle is copied into the Intent extras with putExtras. Unlike the String
	 * overload, no fixed key such as "mid" is used, so the receiver reads the bundle's own keys.
	 */
	void openActivty(Class<?> cls, Bundle bundle);
	/**
	 * open a Activity and get the result value by returning
	 * @param cls
	 * @param result //  eg. result value :Activity.RESULT_OK
     */
	void openActivty(Class<?> cls, int[] result);
	/**
	 * 打开一个Activity若传递值为R2L或B2T,
	 * @param cls Class
	 * @param mode // 设置打开方式(下往上或右往左)eg. mode value :R2L B2T
	 */
	void openActivtyByAnim(Class<?> cls, String mode);
	/**
	 * 显示进度条Dialog,也可以设置显示内容
	 * @param content 进度条Dialog显示的文本内容
	 */
	void showProgressDialog(String... content);
	/**
	 * 关闭进度条Dialog
	 */
	void dismissProgressDialog();
	/**
	 * 初始化返回按钮,需要重写该方法
	 *在onCreate中调用
	 */
	void initBackBtn(int resID);
	/**
	 * EventBus消息通知者
	 */
	void  onEventMainThread(Object event);
}
