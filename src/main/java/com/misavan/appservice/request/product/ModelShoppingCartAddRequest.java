/*
 * Request body adding one goods item to the cart by id; there is no quantity field, so only the
 * item itself is named.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 加入购物车
 */
public class ModelShoppingCartAddRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long goodsId;//商品ID

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}
