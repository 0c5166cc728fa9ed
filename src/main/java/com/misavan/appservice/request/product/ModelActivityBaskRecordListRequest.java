/*
 * Paged request for showcase posts; activityId is a Long, so when omitted it stays null, which
 * keeps no filter apart from an id of 0.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 晒单列表
 */
public class ModelActivityBaskRecordListRequest extends AbstractPageModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long activityId;//活动ID（选填）

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
