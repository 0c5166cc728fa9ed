/*
 * Holds what a cart needs of one round: its id and its planned and taken person-times.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 一元购活动最少信息（购物车）
 */
public class ModelActivityMin implements Serializable {
    private static final long serialVersionUID = 1L;

    private long activityId;//活动ID
    /**
     * The open person-times are planTime minus joinTime, e.g. 10 planned and 7 joined leave 3;
     * nothing here keeps joinTime at or below planTime.
     */
    private int planTime;//计划次数
    private int joinTime;//参与次数

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public int getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }
}
