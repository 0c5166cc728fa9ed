/*
 * Serializable detail of how an activity's draw was worked out: activity id, prize batch number,
 * award date, lottery issue number and opening code. It also holds a participant base number and
 * the time-mapping entries, with their total, that feed the lucky-person base number.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 活动中奖记录详细信息
 *
 */
public class ModelActivityCountDetail implements Serializable{

    private long activityId;//活动ID
    
    private String prizeBatchNumber;//中奖批次号
    
    private Date prizeAwardDate;//开奖日期
    
    /**
     * The issue number here and the opening code below are Strings, so formatting such as leading
     * zeros is kept exactly as received.
     */
    private String expect;//中奖期号
    
    private String openCode;//开奖号码
    
    /**
     * Primitive int, defaulting to 0 when unset.
     */
    private int personCardinal;//@者基数
    
    /**
     * Boxed Long, unlike the other numbers, so it can be null when no total was supplied; unboxing
     * a null value into a long throws NullPointerException.
     */
    private Long timeMappingTotalNum;//时间对应明细总数，用于计算幸运者基数

    /**
     * The entry list and timeMappingTotalNum are set separately, and nothing here keeps the total
     * equal to this list's size.
     */
    private List<ModelActivityRecordCardinal> timeMappingBodyText;//时间对应明细，用于计算幸运者基数
    
    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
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

    public String getExpect() {
        return expect;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public String getOpenCode() {
        return openCode;
    }



    
    public void setOpenCode(String openCode) {
        this.openCode = openCode;
    }

    public int getPersonCardinal() {
        return personCardinal;
    }

    
    public void setPersonCardinal(int personCardinal) {
        this.personCardinal = personCardinal;
    }

    
    public Long getTimeMappingTotalNum() {
        return timeMappingTotalNum;
    }

    
    public void setTimeMappingTotalNum(Long timeMappingTotalNum) {
        this.timeMappingTotalNum = timeMappingTotalNum;
    }

    
    public List<ModelActivityRecordCardinal> getTimeMappingBodyText() {
        return timeMappingBodyText;
    }

    
    public void setTimeMappingBodyText(List<ModelActivityRecordCardinal> timeMappingBodyText) {
        this.timeMappingBodyText = timeMappingBodyText;
    }
    
    
}
