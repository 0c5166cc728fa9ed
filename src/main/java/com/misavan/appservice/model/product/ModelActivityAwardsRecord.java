/*
 * Serializable row describing either a winner or a participant of a one-yuan purchase activity. It
 * holds the activity's numeric id and its string number, the person's short profile and how many
 * times they joined, plus the prize batch number and the award date.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.account.ModelProfileMin;

import java.io.Serializable;
import java.util.Date;

/**
 * 一元购商品中奖记录或投注者
 *
 */
public class ModelActivityAwardsRecord implements Serializable {

    private long activityId;
    /**
     * String identifier kept alongside the numeric activityId; the two are set independently and
     * nothing here keeps them matching.
     */
    private String activityNo;
    private ModelProfileMin prizeProfile;
    /**
     * Primitive int, so a record whose count was never set reads as 0.
     */
    private int joinTime;
    /**
     * Kept as a String, so the value is returned exactly as set, including any leading zeros.
     */
    private String prizeBatchNumber;
    /**
     * Mutable Date shared by reference through the getter and setter.
     */
    private Date prizeAwardDate;
    public long getActivityId() {
        return activityId;
    }
    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
    public String getActivityNo() {
        return activityNo;
    }
    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }
    public ModelProfileMin getPrizeProfile() {
        return prizeProfile;
    }
    public void setPrizeProfile(ModelProfileMin prizeProfile) {
        this.prizeProfile = prizeProfile;
    }
    public int getJoinTime() {
        return joinTime;
    }
    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }
    
    public String getPrizeBatchNumber() {
        return prizeBatchNumber;
    }
    public void setPrizeBatchNumber(String prizeBatchNumber) {
        this.prizeBatchNumber = prizeBatchNumber;
    }
    public Date getPrizeAwardDate() {
        return prizeAwardDate;
    }
    public void setPrizeAwardDate(Date prizeAwardDate) {
        this.prizeAwardDate = prizeAwardDate;
    }

}
