/*
 * Request body moving an order to another status, such as confirming receipt: the order is named
 * by its numeric id and the target by a status code String, both null when omitted.
 * ModelOrderSimple lists example codes.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 订单状态变更（如确认收货）
 */
public class ModelOrderProcessRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long orderId;//订单ID
    private String orderStatusCode;//目标状态代码

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }
}
