/*
 * Represents one shopping cart entry, made of its id, a minimal product, the related activity and
 * the quantity, as a mutable serializable bean with plain accessors.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

public class ModelShoppingCart implements Serializable {

    private static final long serialVersionUID = -1047794135335731743L;
    private long shopCartId;
    private ModelGoodsMin goods;
    private ModelActivityMin activity;
    /**
     * Primitive int, so an unset quantity reads 0; no range is enforced, so zero or negative
     * values are stored as given.
     */
    private int number;//购买数量

    public long getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(long shopCartId) {
        this.shopCartId = shopCartId;
    }

    public ModelGoodsMin getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsMin goods) {
        this.goods = goods;
    }

    public ModelActivityMin getActivity() {
        return activity;
    }

    public void setActivity(ModelActivityMin activity) {
        this.activity = activity;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
