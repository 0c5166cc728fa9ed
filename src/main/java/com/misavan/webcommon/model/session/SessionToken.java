/*
 * Holds the login token string as a nested object; its value is what goes into
 * ModelJsonRequest.token on requests.
 */
package com.misavan.webcommon.model.session;

import java.io.Serializable;

/**
 * 登录令牌
 */
public class SessionToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;//请求时放入 ModelJsonRequest.token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
