/*
 * Serializable detail of one order placed to join a one-yuan purchase activity: the id and order
 * number, the amount actually paid, the linked payment order, the status and the creation time.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 一元购活动订单
 * 
 *
 */
public class ModelActivityOrderDetail implements Serializable {
    /**
     * Fixed serialization id; changing it breaks reading of previously serialized orders.
     */
    private static final long serialVersionUID = 1L;

    private long orderId; //活动参与订单ID

    private String orderNo; //活动参与订单号
    
    /**
     * A float, so amounts with cents are stored in binary floating point and may not be exact;
     * 0.1, for example, has no exact float form, and summing many such amounts can drift.
     */
    private float paymentAmount; //实际支付金额
    
    /**
     * Summary of the payment behind this order; null until set.
     */
    private ModelPaymentOrderMin paymentOrder; //支付信息

    /**
     * A ModelStatus passed through as set; the codes listed in the existing comment are not
     * checked here.
     */
    private ModelStatus activityOrderStatus; //订单状态，N-正常,F-失败,E-已过期

    private Date createDate; //创建时间

    public long getOrderId() {
        return orderId;
    }

    
    

    
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    
    public String getOrderNo() {
        return orderNo;
    }

    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    
    public ModelPaymentOrderMin getPaymentOrder() {
        return paymentOrder;
    }

    
    public void setPaymentOrder(ModelPaymentOrderMin paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    
    public float getPaymentAmount() {
        return paymentAmount;
    }




    
    
    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }




    
    public ModelStatus getActivityOrderStatus() {
        return activityOrderStatus;
    }


    
    public void setActivityOrderStatus(ModelStatus activityOrderStatus) {
        this.activityOrderStatus = activityOrderStatus;
    }


    
    public Date getCreateDate() {
        return createDate;
    }


    
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }





   

    
}
