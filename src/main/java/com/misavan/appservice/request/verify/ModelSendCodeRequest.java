/*
 * Request body asking the server to send a verification code. authValue names the target,
 * valueTypeCode tells what kind of value it is, and pendingTypeCode tells what the code is for. It
 * holds three strings whose plain accessors do no validation.
 */
package com.misavan.appservice.request.verify;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 用于发送验证码设置
 */
public class ModelSendCodeRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 4640449646443995292L;

    /**
     * Target of the code, read together with valueTypeCode to tell what kind of address it is.
     */
    private String authValue;
    /**
     * Purpose of the send; ModelCheckCodeRequest carries a field with the same name.
     */
    private String pendingTypeCode;
    /**
     * Kind of value held in authValue.
     */
    private String valueTypeCode;


    /**
     * 发送字符串
     *
     * @return
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     */
    public String getAuthValue() {
        return authValue;
    }

    /**
     * 发送字符串
     *
     * @param authValue
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     */
    public void setAuthValue(String authValue) {
        // Stored as given, with no check for null or empty.
        this.authValue = authValue;
    }

    /**
     * 发送类型
     *
     * @return
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     */
    public String getPendingTypeCode() {
        return pendingTypeCode;
    }

    /**
     * 发送类型
     *
     * @param pendingTypeCode
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     */
    public void setPendingTypeCode(String pendingTypeCode) {
        this.pendingTypeCode = pendingTypeCode;
    }


    /**
     * 值类型代码
     *
     * @return
     */
    public String getValueTypeCode() {
        return valueTypeCode;
    }

    /**
     * 值类型代码
     *
     * @param valueTypeCode
     */
    public void setValueTypeCode(String valueTypeCode) {
        this.valueTypeCode = valueTypeCode;
    }
}
