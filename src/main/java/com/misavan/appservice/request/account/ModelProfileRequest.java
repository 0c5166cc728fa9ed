/*
 * Request body asking for a user's profile; userId is a boxed Long, so leaving it out gives null
 * rather than 0.
 */
package com.misavan.appservice.request.account;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 个人信息
 */
public class ModelProfileRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long userId;//用户ID

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
