/*
 * Paged request for activity records, filtered by one record-category code on top of what it
 * inherits from the page base.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 请求优惠活动记录请求
 */
public class ModelActivityRecordRequest extends AbstractPageModelJsonRequestData {


    private static final long serialVersionUID = 7001663750415799803L;

    /**
     *关系记录类别
     */
    private String activityRecodeCode;

    /**
     * Returns the category code as set, or null when no filter was given.
     */
    public String getActivityRecodeCode() {
        return activityRecodeCode;
    }

    public void setActivityRecodeCode(String activityRecodeCode) {
        this.activityRecodeCode = activityRecodeCode;
    }
}
