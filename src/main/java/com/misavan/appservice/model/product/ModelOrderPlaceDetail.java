/*
 * Gathers what an order placement shows: the delivery address, the list of goods lines and a total
 * goods amount, in one serializable bean.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;
import java.util.List;

public class ModelOrderPlaceDetail implements Serializable {
    private static final long serialVersionUID = 4110352391729079252L;
    private ModelCustomerAddressSimple customerAddress;//用户收货地址
    private List<ModelOrderGoodsSimple> orderGoodses;

    /**
     * Stored as set; nothing here sums the goods lines, so the caller must keep this total in step
     * with orderGoodses.
     */
    private int goodsPrice;//商品总金额

    public ModelCustomerAddressSimple getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(ModelCustomerAddressSimple customerAddress) {
        this.customerAddress = customerAddress;
    }

    public List<ModelOrderGoodsSimple> getOrderGoodses() {
        return orderGoodses;
    }

    public void setOrderGoodses(List<ModelOrderGoodsSimple> orderGoodses) {
        this.orderGoodses = orderGoodses;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
