/*
 * Serializable line of a goods order request: which goods and how many. ModelOrderPayPageRequest
 * carries a list of these; being primitives, an omitted goodsId or number reads as 0.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 下单的商品
 */
public class ModelOrderGoodsMin implements Serializable {
    private static final long serialVersionUID = 1L;

    private long goodsId;//商品ID
    private int number;//购买数量

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
