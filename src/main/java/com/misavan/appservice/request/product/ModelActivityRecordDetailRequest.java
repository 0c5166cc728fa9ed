/*
 * Request body for the requester's own participation details in one activity; only the activity id
 * is sent, and no user id field appears here.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 自己在活动中的参与明细
 */
public class ModelActivityRecordDetailRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long activityId;//活动ID

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
