/*
 * Request body for checking a verification code. It pairs the value that received the code and
 * that value's type code with the pending type code and the code the user entered. The first three
 * fields have the same names as those in ModelSendCodeRequest, and verificationCode is added. The
 * accessors store and return strings as given, with no trimming or validation.
 */
package com.misavan.appservice.request.verify;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 用于验证码验证
 */
public class ModelCheckCodeRequest extends AbstractModelJsonRequestData {
    /**
     * Java serialization compares this id with the one in stored data, and a change makes
     * instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = -4057225181501094443L;

    //等待验证字符串
    private String authValue;
    //值类型代码
    private String valueTypeCode;
    //等待验证类型代码
    private String pendingTypeCode;
    //验证码
    private String verificationCode;

    /**
     * 等待验证字符串
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     * @return
     */
    public String getAuthValue() {
        return authValue;
    }

    /**
     * 等待验证字符串
     * @register-获取注册时为注册或者找回密码账号
     * @setting-获取设置默认接收消息接收方式为默认传入的方式
     * @login-对于邮箱、手机等为忘记密码发送为密码重置信息
     * @param authValue
     */
    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    /**
     * 值类型代码
     * @return
     */
    public String getValueTypeCode() {
        return valueTypeCode;
    }

    /**
     * 值类型代码
     * @param valueTypeCode
     */
    public void setValueTypeCode(String valueTypeCode) {
        this.valueTypeCode = valueTypeCode;
    }

    /**
     * 等待验证类型代码
     * @return
     */
    public String getPendingTypeCode() {
        return pendingTypeCode;
    }

    /**
     * 等待验证类型代码
     * @param pendingTypeCode
     */
    public void setPendingTypeCode(String pendingTypeCode) {
        this.pendingTypeCode = pendingTypeCode;
    }

    /**
     * 验证码
     * @return
     */
    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * 验证码
     * @param verificationCode
     */
    public void setVerificationCode(String verificationCode) {
        // Stored as given; a null or empty code is not rejected here.
        this.verificationCode = verificationCode;
    }
}
