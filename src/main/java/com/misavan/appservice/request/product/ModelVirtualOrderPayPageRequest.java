/*
 * Payment request for a service order, holding a dealer ID, the total to pay, the price of the
 * order alone, the voucher amount used and a remark. Amounts are stored as float and int exactly
 * as sent. Nothing here checks that the amounts agree with each other.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * @className： ModelVirtualOrderPayPageRequest
 * @description： 服务支付订单生成
 */

public class ModelVirtualOrderPayPageRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = 1L;
    /**
     * 支付总价（必填）
     */
    private float paymentAmount;
    /**
     * 代金券使用额度（选填）
     */
    private int discount;
    /**
     * 经销商ID（必填）
     */
    private Long dealerId;
    /**
     * 备注
     */
    private String explain;
    /**
     * 纯订单价格（必填）
     */
    private float withoutAmount;

    /**
     * 经销商ID（必填）
     */
    public Long getDealerId() {
        // The dealer ID is a Long wrapper, so an omitted value is null rather than 0.
        return dealerId;
    }

    /**
     * 经销商ID（必填）
     */
    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * 支付总价（必填）
     */
    public float getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * 支付总价（必填）
     */
    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * 代金券使用额度（选填）
     */
    public int getDiscount() {
        // Primitive int, so a request that uses no voucher reads as 0.
        return discount;
    }

    /**
     * Price of the order alone, which the field comment marks as required; an unset value reads as
     * 0.0f.
     */
    public float getWithoutAmount() {
        return withoutAmount;
    }

    public void setWithoutAmount(float withoutAmount) {
        this.withoutAmount = withoutAmount;
    }

    /**
     * 代金券使用额度（选填）
     */
    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * 备注
     */
    public String getExplain() {
        return explain;
    }

    /**
     * 备注
     */
    public void setExplain(String explain) {
        this.explain = explain;
    }
}
