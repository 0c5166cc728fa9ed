/*
 * Serializable reply for a pay-the-merchant order awaiting payment, holding only its order number,
 * in the same form as ModelOrderDetail.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 商家买单订单（待支付）
 */
public class ModelVirtualOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;//订单号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
