/*
 * Serializable summary of the current user's link to a one-yuan purchase activity: whether they
 * joined and how many times.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 用户跟一元购活动相关的信息
 */
public class ModelActivityFromProfile implements Serializable {
    private boolean join;//是否参与过
    /**
     * Set apart from join, so the two values are not kept consistent by this class.
     */
    private int joinTime;//参与次数
    public boolean isJoin() {
        return join;
    }
    public void setJoin(boolean join) {
        this.join = join;
    }
    public int getJoinTime() {
        return joinTime;
    }
    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }
    
}
