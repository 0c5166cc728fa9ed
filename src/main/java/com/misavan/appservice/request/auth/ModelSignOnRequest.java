/*
 * Sign-in payload holding the credential type, the credential value and the password, passed as
 * JSON request data through the shared base class. Setters store values exactly as given, without
 * validation or trimming.
 */
package com.misavan.appservice.request.auth;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 登陆请求
 */
public class ModelSignOnRequest extends AbstractModelJsonRequestData {

    /**
     * 序列号
     */
    private static final long serialVersionUID = -2057209277412307721L;
    /**
     * （必填）手机号码|电子邮箱
     */
    private String valueTypeCode;
    /**
     * （必填）登录认证值
     */
    private String authValue;
    /**
     * （必填）登录密码，该值经过加密处理后保存
     */
    private String authPwd;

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
     * Returns the password as received, because this class performs no encryption of its own.
     */
    public String getAuthPwd() {
        return authPwd;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }


}
