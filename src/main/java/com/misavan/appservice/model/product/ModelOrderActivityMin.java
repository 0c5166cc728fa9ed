/*
 * Serializable pair naming an activity in an order and how many participations are bought in it.
 * Both fields are primitives, so values left out read as 0 rather than null.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 下单的一元购活动
 */
public class ModelOrderActivityMin implements Serializable {
    private static final long serialVersionUID = 1L;

    private long activityId;//活动ID
    private int number;//参与人次

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
