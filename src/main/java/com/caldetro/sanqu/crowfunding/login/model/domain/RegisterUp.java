/*
 * Carries the credential fields of an auth request: valueTypeCode names what kind of value
 * authValue holds (a phone number with "mobile", an OAuth union id with "oauth.weixin" or
 * "oauth.qq"), and authPwd holds the password.
 */
package com.caldetro.sanqu.crowfunding.login.model.domain;

public class RegisterUp {
    private String valueTypeCode;

    private String authValue;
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

    public String getAuthPwd() {
        return authPwd;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }
}
