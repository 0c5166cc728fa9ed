/*
 * Serializable record of one account recharge: its id and number, the amount, the creation time,
 * the linked payment order and the recharge status.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 充值记录
 *
 */
public class ModelAuthRechargeRecord implements Serializable {

    /**
     * Primitive long, so a record whose id was never set reads as 0.
     */
    private long rechargeId;
    
    private String rechargeNo;
    
    /**
     * A float, so amounts with cents are held in binary floating point and may not be exact; 0.1
     * has no exact float form.
     */
    private float rechargeAmount;
    
    /**
     * Mutable Date held by reference with no copy.
     */
    private Date createDate;
    
    /**
     * Summary of the payment behind this recharge; null until set.
     */
    private ModelPaymentOrderMin paymentOrder;

    /**
     * A ModelStatus passed through as set; the codes listed in the existing comment are not
     * checked here.
     */
    private ModelStatus rechargeStatus;//状态，N-正常,F-充值失败
    
    public long getRechargeId() {
        return rechargeId;
    }

    
    public void setRechargeId(long rechargeId) {
        this.rechargeId = rechargeId;
    }

    
    public String getRechargeNo() {
        return rechargeNo;
    }

    
    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    
    public float getRechargeAmount() {
        return rechargeAmount;
    }

    
    public void setRechargeAmount(float rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    
    public Date getCreateDate() {
        return createDate;
    }

    
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    
    public ModelPaymentOrderMin getPaymentOrder() {
        return paymentOrder;
    }

    
    public void setPaymentOrder(ModelPaymentOrderMin paymentOrder) {
        this.paymentOrder = paymentOrder;
    }


    
    public ModelStatus getRechargeStatus() {
        return rechargeStatus;
    }


    
    public void setRechargeStatus(ModelStatus rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }


    
}
