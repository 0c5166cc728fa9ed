/*
 * Paged recharge-record list request that adds one filter, a recharge status code, to what it
 * inherits from AbstractPageModelJsonRequestData.
 */
package com.misavan.appservice.request.mall;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 充值记录列表请求信息
 */
public class ModelCustRechargeListRequest extends AbstractPageModelJsonRequestData {
    /**
     * The status filter is kept as a raw string, and null is passed through as given.
     */
    private String rechargeStatusCode;


    public String getRechargeStatusCode() {
        return rechargeStatusCode;
    }

    public void setRechargeStatusCode(String rechargeStatusCode) {
        this.rechargeStatusCode = rechargeStatusCode;
    }
}
