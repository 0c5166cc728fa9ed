/*
 * Serializable detailed view of one activity. It holds the ids, the listing window, the winnable,
 * planned and joined counts and the progress. It also holds the proceed status and, after the
 * draw, the prize batch number, winner profile and award time.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.webcommon.model.ModelStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动的详细信息
 *
 */
public class ModelActivityDetail implements Serializable {
    private long activityId;//活动ID
    
    private String activityNo;//活动编号
    
    /**
     * startDate and endDate are mutable Dates held by reference, with no check here that the start
     * comes before the end.
     */
    private Date startDate;//上架时间
    
    private Date endDate;//下架时间
    /**
     * haveTime, planTime and joinTime are primitive ints, so unset values read as 0; nothing here
     * keeps joinTime within planTime.
     */
    private int haveTime;//可中奖次数
    private int planTime;//计划次数
    
    private int joinTime;//参与次数
    
    /**
     * Stored as given, not computed from joinTime and planTime, so a caller that changes the
     * counts must set progress as well.
     */
    private int progress;//进度
    /**
     * This class does not link the prize fields below to this status; each is set on its own.
     */
    private ModelStatus proceedStatus;//N-进行中，C-已结束
    /**
     * Kept as a String, so the value is returned exactly as set, including any leading zeros.
     */
    private String prizeBatchNumber;//开奖号码
    /**
     * Winner summary, null until set.
     */
    private ModelProfileMin prizeProfile;//中奖者信息
    private Date prizeAwardDate;//中奖时间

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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ModelStatus getProceedStatus() {
        return proceedStatus;
    }

    public void setProceedStatus(ModelStatus proceedStatus) {
        this.proceedStatus = proceedStatus;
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

    
    public ModelProfileMin getPrizeProfile() {
        return prizeProfile;
    }

    
    public void setPrizeProfile(ModelProfileMin prizeProfile) {
        this.prizeProfile = prizeProfile;
    }

    
    public int getHaveTime() {
        return haveTime;
    }

    
    public void setHaveTime(int haveTime) {
        this.haveTime = haveTime;
    }
    
    
    
}
