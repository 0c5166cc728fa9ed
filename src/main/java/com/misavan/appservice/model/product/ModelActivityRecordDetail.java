/*
 * Serializable record of one participation: how many participations it covered, the numbers
 * assigned to it and when it was made.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 一次参与的明细
 */
public class ModelActivityRecordDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int times;//参与人次
    /**
     * Null until set; the setter stores the list reference as given and the getter returns it, so
     * changes made through either side show in the other.
     */
    private List<String> batchNumbers;//参与号码
    private Date createDate;//参与时间

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List<String> getBatchNumbers() {
        return batchNumbers;
    }

    public void setBatchNumbers(List<String> batchNumbers) {
        this.batchNumbers = batchNumbers;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
