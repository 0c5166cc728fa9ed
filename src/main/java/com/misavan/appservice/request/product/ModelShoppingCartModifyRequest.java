/*
 * Cart-update request that identifies one cart entry by its ID and gives the entry's new quantity.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 购物车商品修改请求
 */
public class ModelShoppingCartModifyRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = -5247817135974799880L;

    /**
     * 购物车ID（必填）
     */
    private Long shopCartId;
    /**
     * 购物车商品数量（必填）
     */
    private Integer number;
    /**
     * 购物车ID（必填）
     */
    public Long getShopCartId() {
        return shopCartId;
    }

    /**
     * 购物车ID（必填）
     */
    public void setShopCartId(Long shopCartId) {
        this.shopCartId = shopCartId;
    }

    /**
     * 购物车商品数量（必填）
     */
    public Integer getNumber() {
        // Integer wrapper, so a missing quantity is null rather than 0, and a caller unboxing it
        // must check for null first.
        return number;
    }

    /**
     * 购物车商品数量（必填）
     */
    public void setNumber(Integer number) {
        this.number = number;
    }
}
