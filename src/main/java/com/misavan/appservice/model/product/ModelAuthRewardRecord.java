/*
 * Serializable record of one reward credited to the user: its id, the type of source it came from,
 * the reward value and the time it was created.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelType;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的奖励记录
 *
 */
public class ModelAuthRewardRecord implements Serializable {

    private long rewardRecordId;
    
    /**
     * A ModelType naming where the reward came from; stored as given with no check.
     */
    private ModelType sourceType;
    
    /**
     * Whole-number reward value held as a primitive int, so an unset value reads as 0.
     */
    private int rewardValue;
    
    /**
     * Mutable Date held by reference with no copy.
     */
    private Date createDate;

    public long getRewardRecordId() {
        return rewardRecordId;
    }

    
    public void setRewardRecordId(long rewardRecordId) {
        this.rewardRecordId = rewardRecordId;
    }

    
    public ModelType getSourceType() {
        return sourceType;
    }

    
    public void setSourceType(ModelType sourceType) {
        this.sourceType = sourceType;
    }

    
    public int getRewardValue() {
        return rewardValue;
    }

    
    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    
    public Date getCreateDate() {
        return createDate;
    }

    
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    
}
