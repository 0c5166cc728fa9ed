/*
 * Base controller that gives subclasses a Gson instance and a String map, and stores a callback
 * through setDataToView so results can be passed back to a view; the toast methods delegate to
 * BaseClassMethod.
 */
package com.evreto.base;

import com.evreto.interfaces.BaseClassMethod;
import com.evreto.interfaces.DataToViewCallBack;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BaseCtrl extends BaseClassMethod {
    protected Gson gson = new Gson();
    protected Map<String, String> map = new HashMap<>();
    /**
     * Null until setDataToView is called; each call replaces the previous callback.
     */
    public DataToViewCallBack resultCallBack;

    /**
     * 短时间显示Toast
     * @param content 内容
     */
    @Override
    public void showToast(String content)
    {
        super.showToast(content);
    }

    /**
     * 短时间显示Toast
     * @param resId 内容
     */
    @Override
    public void showToast(int resId)
    {
        super.showToast(resId);
    }

    /**
     * 长时间显示Toast
     * @param content 内容
     */
    @Override
    public void showLongToast(String content)
    {
        // Delegates to the superclass's showToast(String), the same call the short variant makes.
        super.showToast(content);
    }

    /**
     * 长时间显示Toast
     * @param resId 内容
     */
    @Override
    public void showLongToast(int resId)
    {
        super.showToast(resId);
    }


    public void setDataToView(DataToViewCallBack callBack) {
        resultCallBack = callBack;
    }


    /**
     * <p>Description:处理消息</p>
     */
    @Override
    public void onEventMainThread(Object msg) {

    }

}
