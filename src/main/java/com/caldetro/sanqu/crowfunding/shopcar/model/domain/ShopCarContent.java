/*
 * One cart entry: an activity model, a goods model and a cart id, all references that start null.
 * Nothing here requires either model or makes the two exclusive, so readers should null-check
 * both.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.domain;

import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderActivityMin;

import java.io.Serializable;

/**
 * 购物车实体
 */
public class ShopCarContent implements Serializable {
    private ModelOrderActivityMin modelOrderActivityMin;
    private ModelGoodsMin modelGoodsMin;
    /**
     * Boxed Long, so it may be null, and unboxing it into a long then throws NullPointerException.
     */
    private Long shopcartsId;//购物车id

    public ModelGoodsMin getModelGoodsMin() {
        return modelGoodsMin;
    }

    public void setModelGoodsMin(ModelGoodsMin modelGoodsMin) {
        this.modelGoodsMin = modelGoodsMin;
    }

    public ModelOrderActivityMin getModelOrderActivityMin() {
        return modelOrderActivityMin;
    }

    public void setModelOrderActivityMin(ModelOrderActivityMin modelOrderActivityMin) {
        this.modelOrderActivityMin = modelOrderActivityMin;
    }

    public Long getShopcartsId() {
        return shopcartsId;
    }

    public void setShopcartsId(Long shopcartsId) {
        this.shopcartsId = shopcartsId;
    }
}
