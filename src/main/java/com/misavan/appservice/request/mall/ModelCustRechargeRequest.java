/*
 * Recharge request carrying a single integer amount.
 */
package com.misavan.appservice.request.mall;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 充值请求信息
 */
public class ModelCustRechargeRequest extends AbstractModelJsonRequestData {
    /**
     * Primitive int, so an absent amount reads as 0 rather than null, and nothing here rejects
     * zero or negative values.
     */
    private int rechargeAmount;


    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
}
