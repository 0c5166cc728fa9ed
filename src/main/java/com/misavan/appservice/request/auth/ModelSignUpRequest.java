/*
 * Registration payload holding the credential value, the password and a type code that says
 * whether the value is a phone number or an email address. The accessors are plain and validate no
 * field, so a missing or mismatched type code passes through unchanged.
 */
package com.misavan.appservice.request.auth;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 注册请求数据
 */
public class ModelSignUpRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = 4326809999274110642L;
    /**
     * （必填）登录认证值（手机号码 或 电子邮箱）
     */
    private String authValue;
    /**
     * （必填）登录密码
     */
    private String authPwd;
    /**
     * （必填）登录用户类型（手机号码 PhoneNo 或 电子邮箱 EmailAddr）
     * <p/>
     * 1、当注册类型为手机号码 PhoneNo 时，此参数值为 PhoneNo
     * <p/>
     * 2、当注册类型为电子邮箱 EmailAddr 时，此参数值为 EmailAddr
     */
    private String valueTypeCode;

    public String getAuthValue() {
        return authValue;
    }

    public void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    /**
     * Expected to be exactly PhoneNo or EmailAddr, matching the kind of authValue; nothing here
     * checks the string against those two values.
     */
    public String getValueTypeCode() {
        return valueTypeCode;
    }

    public void setValueTypeCode(String valueTypeCode) {
        this.valueTypeCode = valueTypeCode;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }
}
