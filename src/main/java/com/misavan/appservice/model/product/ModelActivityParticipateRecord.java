/*
 * Serializable holder for one participation entry in an activity: who took part, how many
 * participations were bought, from which IP and when. It has no logic; values are set and read
 * through plain accessors, and each field stays null or 0 until its setter is called.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.account.ModelProfileMin;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动参与记录
 */
public class ModelActivityParticipateRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private ModelProfileMin profile;//参与者
    private int times;//参与人次
    private String createIp;//参与IP
    private Date createDate;//参与时间

    public ModelProfileMin getProfile() {
        return profile;
    }

    public void setProfile(ModelProfileMin profile) {
        this.profile = profile;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
