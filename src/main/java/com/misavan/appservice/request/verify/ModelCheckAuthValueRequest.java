/*
 * Request body carrying one value and its type code so the server can tell whether that value may
 * still be used; it holds two strings whose accessors store and return them as given, with no
 * checks.
 */
package com.misavan.appservice.request.verify;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 验证该AuthValue是否可以使用
 * 如：nick,account,email,mobile等
 */
public class ModelCheckAuthValueRequest extends AbstractModelJsonRequestData {
    /**
     * Java serialization compares this id with the one stored in serialized data, so changing it
     * makes instances saved earlier fail to load.
     */
    private static final long serialVersionUID = -4057225181501094443L;
    //值类型代码
    private String valueTypeCode;
    //等待字符串
    private String authValue;

    /**
     * 获取值类型代码
     * @return
     */
    public String getValueTypeCode() {
        return valueTypeCode;
    }

    /**
     * 设置值类型代码
     * @param valueTypeCode
     */
    public void setValueTypeCode(String valueTypeCode) {
        this.valueTypeCode = valueTypeCode;
    }

    /**
     * 要验证的值
     * @return
     */
    public String getAuthValue() {
        return authValue;
    }

    /**
     * 要验证的值
     * @param authValue
     */
    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }
}
