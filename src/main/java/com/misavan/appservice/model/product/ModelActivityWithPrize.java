/*
 * Serializable activity model used for prize draws. It carries the same fields as
 * ModelActivityDetail: ids, listing window, winnable, planned and joined counts, progress, proceed
 * status, prize batch number, award time and winner profile. It adds a flag for whether a delivery
 * address is attached.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.webcommon.model.ModelStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 一元购活动开奖的活动
 *
 */
public class ModelActivityWithPrize implements Serializable {
    private long activityId;//活动ID
    
    private String activityNo;//活动编号
    
    /**
     * startDate and endDate are mutable Dates shared by reference, with no check that the start
     * precedes the end.
     */
    private Date startDate;//上架时间
    
    private Date endDate;//下架时间
    /**
     * haveTime, planTime and joinTime are primitive ints that read as 0 when unset; nothing here
     * keeps joinTime within planTime.
     */
    private int haveTime;//可中奖次数
    private int planTime;//计划次数
    
    private int joinTime;//参与次数
    
    /**
     * Stored as supplied, not derived from joinTime and planTime, so it must be set together with
     * those counts.
     */
    private int progress;//进度
    /**
     * Plain boolean, false by default, so an activity whose flag is never set reports no delivery
     * address.
     */
    private boolean withAddress;//是否配送地址，Y-有，N-没有
    /**
     * A ModelStatus stored as given; the prize fields below are not tied to it by this class.
     */
    private ModelStatus proceedStatus;//状态，N-进行中
    /**
     * Kept as a String, so the value is returned exactly as set, including any leading zeros.
     */
    private String prizeBatchNumber;//开奖号码
    private Date prizeAwardDate;//开奖时间
    /**
     * Winner summary, null until set.
     */
    private ModelProfileMin prizeProfile;//中奖者信息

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

    
    public ModelProfileMin getPrizeProfile() {
        return prizeProfile;
    }

    
    public void setPrizeProfile(ModelProfileMin prizeProfile) {
        this.prizeProfile = prizeProfile;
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

    
    public int getHaveTime() {
        return haveTime;
    }

    
    public void setHaveTime(int haveTime) {
        this.haveTime = haveTime;
    }

    
    public int getProgress() {
        return progress;
    }

    
    public void setProgress(int progress) {
        this.progress = progress;
    }

    
    public boolean isWithAddress() {
        return withAddress;
    }

    
    public void setWithAddress(boolean withAddress) {
        this.withAddress = withAddress;
    }

    
    public ModelStatus getProceedStatus() {
        return proceedStatus;
    }

    
    public void setProceedStatus(ModelStatus proceedStatus) {
        this.proceedStatus = proceedStatus;
    }
    
    
}
