/*
 * Carries the same five credential fields as the account modification request, but as a
 * ModelJsonRequestData through the shared base class. The accessors store and return values
 * unchanged. Nothing here enforces the fields that the comments mark as required.
 */
package com.misavan.appservice.request.auth;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

public class ModelPasswordRecordRequest extends AbstractModelJsonRequestData {
    /**
     * （必填）手机号码|电子邮箱
     */
    private String valueTypeCode;
    /**
     * （必填）登录认证值
     */
    private String authValue;
    /**
     * （其他|选填）身份验证码类型|登录密码
     */
    private String pendingTypeCode;
    /**
     * （选填）当前绑定的身份验证码
     */
    private String verifyCode;
    /**
     * （必填）登录密码，该值经过加密处理后保存
     */
    private String authPwd;

    /**
     * valueTypeCode tells how authValue is to be read, as a phone number or an email address.
     */
    public String getValueTypeCode() {
        return valueTypeCode;
    }

    public void setValueTypeCode(String valueTypeCode) {
        this.valueTypeCode = valueTypeCode;
    }

    public String getAuthValue() {
        return authValue;
    }

    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    /**
     * pendingTypeCode and verifyCode are optional and stay null when the request carries no
     * pending verification.
     */
    public String getPendingTypeCode() {
        return pendingTypeCode;
    }

    public void setPendingTypeCode(String pendingTypeCode) {
        this.pendingTypeCode = pendingTypeCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }
}
