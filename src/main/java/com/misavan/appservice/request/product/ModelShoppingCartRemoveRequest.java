/*
 * Request to remove one or more cart entries, given as an array of cart IDs.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 移除购物车信息
 */
public class ModelShoppingCartRemoveRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = -5247817135974799880L;

    /**
     * 购物车ID（必填）
     */
    private Long[] shopCartIds;


    /**
     * 购物车ID（必填）
     */
    public Long[] getShopCartIds() {
        // Returns the array as stored, which may be null or empty and may contain null elements.
        return shopCartIds;
    }

    /**
     * 购物车ID（必填）
     */
    public void setShopCartIds(Long[] shopCartIds) {
        this.shopCartIds = shopCartIds;
    }
}
