/*
 * Holds the four values a WeChat payment sign step returns, all kept as strings with no checks.
 */
package com.misavan.appservice.model.pay;

import java.io.Serializable;

/**
 * 微信支付签名结果，填入 PayReq
 */
public class ModelWeiXinPaySignResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set all four from one signing reply: nothing here ties paySign to the other values, so
     * mixing fields from different replies gives a set whose signature no longer matches.
     */
    private String prepayId;//预支付ID
    private String nonceStr;//随机串
    private String timeStamp;//时间戳
    private String paySign;//签名

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
