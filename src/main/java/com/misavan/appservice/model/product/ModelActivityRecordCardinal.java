/*
 * Serializable row carrying one participation's time as a millisecond value and as a separate
 * mapped number, plus the participant's nickname, used when working out the base number for
 * picking the lucky one.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 计算幸运者基数用的时间对应明细
 */
public class ModelActivityRecordCardinal implements Serializable {
    private static final long serialVersionUID = 1L;

    private long createTime;//参与时间（毫秒）
    /**
     * Stored on its own with no link to createTime in this class, so whoever fills the object must
     * keep the two consistent.
     */
    private long timeMappingNum;//时间对应的数值
    private String nickname;//参与者昵称

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimeMappingNum() {
        return timeMappingNum;
    }

    public void setTimeMappingNum(long timeMappingNum) {
        this.timeMappingNum = timeMappingNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
