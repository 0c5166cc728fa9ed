/*
 * Request body for the participation records of one activity, named by a boxed id that is null
 * when omitted; it carries no page fields.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 活动参与记录
 */
public class ModelActivityParticipateRecordRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long activityId;//活动ID

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
