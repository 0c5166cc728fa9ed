/*
 * Request body asking for a WeChat Pay signature for an order: the order number and the amount in
 * whole cents as an int, so an amount of 12.50 is sent as 1250.
 */
package com.misavan.appservice.request.pay;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 微信支付签名
 */
public class ModelWeiXinSignRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String orderNo;//订单号
    private int money;//金额（分）

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
