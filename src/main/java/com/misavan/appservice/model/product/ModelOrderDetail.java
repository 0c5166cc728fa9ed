/*
 * Serializable reply for a goods order awaiting payment, holding only its order number, the kind
 * of value the payment requests here take.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 商品订单（待支付）
 */
public class ModelOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;//订单号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
