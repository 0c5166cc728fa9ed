/*
 * Pairs a product summary with the activity and prize data tied to it in one serializable holder;
 * its two references are set and read independently and either may be null.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

public class ModelGoodsWithActivity implements Serializable {

    private ModelGoodsSimple goods;
    private ModelActivityWithPrize activity;

    public ModelGoodsSimple getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsSimple goods) {
        this.goods = goods;
    }

    public ModelActivityWithPrize getActivity() {
        return activity;
    }

    public void setActivity(ModelActivityWithPrize activity) {
        this.activity = activity;
    }
}
