/*
 * Pairs one dealer id with the goods lines to be ordered from that dealer, the same pair
 * OrderServer.orderGoodsProduceServer takes as arguments. dealerId is a primitive long, so it
 * reads 0 until set.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.domain;

import com.misavan.appservice.model.product.ModelOrderGoodsMin;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 */
public class ResultShopCarGoodsUpload implements Serializable {

    private long dealerId;
    private List<ModelOrderGoodsMin> orderGoodsMins;

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public List<ModelOrderGoodsMin> getOrderGoodsMins() {
        return orderGoodsMins;
    }

    public void setOrderGoodsMins(List<ModelOrderGoodsMin> orderGoodsMins) {
        this.orderGoodsMins = orderGoodsMins;
    }
}
