package com.evreto.interfaces;

import android.view.View;

/**
 * BaseActivity方法封装
 *
 */
public interface BaseActivityMethods extends BaseMethods {

    /**
     * 设置TextView的文本,并设置监听器
     *
     * @param resId    字符串资源ID
     * @param strText  要设置的字符串内容
     * @param listener listener
     */
    void setText(int resId, String strText, View.OnClickListener listener);

    /**
     * 设置TextView的文本
     *
     * @param arrId   字符串资源ID的集合
     * @param arrText 字符串集合
     */
    void setText(int[] arrId, String[] arrText);

    /**
     * 设置TextView的文本
     *
     * @param text  字符串
     * @param resId 字符串资源ID
     */
    void setText(int resId, String text);

    /**
     * 设置监听器Listener
     *
     * @param resId    资源ID
     * @param listener Listener
     */
    void setListener(int resId, View.OnClickListener listener);

    /**
     * Overload without result values; the variant below also takes an int[] of result values for
     * the opened screen.
     */
    void openActivtyByViewId(int resId, Class<?> cls);

    /**
     * 设置View对象的可见性
     *
     * @param resId      资源ID
     * @param visibility 可见，或消失
     */
    void setVisibility(int resId, int visibility);

    /**
     * result holds the expected result values, as in the BaseFragmentMethods counterpart, e.g.
     * Activity.RESULT_OK.
     */
    void openActivtyByViewId(int resId, Class<?> cls, int[] result);

}
