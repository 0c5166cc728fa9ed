/*
 * Unpaged request data naming one activity and one user, so the reply covers that user's
 * participation details in that activity.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 他人在活动中的参与明细
 */
public class ModelUserActivityRecordDetailRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are boxed Long, so an unset id stays null rather than 0.
     */
    private Long activityId;//活动ID
    private Long userId;//用户ID

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
