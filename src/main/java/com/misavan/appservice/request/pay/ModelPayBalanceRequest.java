/*
 * Request body to pay for an order from account balance, naming the order only by its order
 * number, such as the one in ModelOrderDetail.
 */
package com.misavan.appservice.request.pay;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 余额支付
 */
public class ModelPayBalanceRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String orderNo;//订单号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
