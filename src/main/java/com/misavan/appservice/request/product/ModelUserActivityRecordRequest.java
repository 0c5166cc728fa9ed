/*
 * Paged request data carrying the userId whose participation records are listed; the paging fields
 * come from AbstractPageModelJsonRequestData.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 他人的参与记录
 */
public class ModelUserActivityRecordRequest extends AbstractPageModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long userId;//用户ID

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
