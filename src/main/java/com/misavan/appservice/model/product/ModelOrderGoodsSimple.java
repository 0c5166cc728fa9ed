/*
 * Serializable goods line inside a listed order, pairing a ModelGoodsMin with its purchased
 * quantity; ModelOrderSimple holds a list of these in orderGoodsList.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class ModelOrderGoodsSimple implements Serializable {
    private static final long serialVersionUID = 1L;

    private ModelGoodsMin goods;//商品
    private int number;//购买数量

    public ModelGoodsMin getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsMin goods) {
        this.goods = goods;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
