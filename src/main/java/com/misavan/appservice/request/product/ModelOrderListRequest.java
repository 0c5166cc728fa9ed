/*
 * Paged order list request, optionally narrowed by a status code given as a String that stays null
 * when omitted; ModelOrderSimple lists example status codes.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 订单列表
 */
public class ModelOrderListRequest extends AbstractPageModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String orderStatusCode;//订单状态代码（选填）

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }
}
