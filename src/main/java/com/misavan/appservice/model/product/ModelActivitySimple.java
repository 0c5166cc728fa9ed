/*
 * Serializable carrier for only an activity's number, kept as a String so it is not limited to
 * digits.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 一元购活动简要信息
 */
public class ModelActivitySimple implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activityNo;//活动编号（期号）

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }
}
