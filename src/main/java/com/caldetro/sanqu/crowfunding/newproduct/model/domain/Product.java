/*
 * Pairs a simple activity model with a simple goods model as one product entry; ProductRows holds
 * a list of these.
 */
package com.caldetro.sanqu.crowfunding.newproduct.model.domain;

import com.misavan.appservice.model.product.ModelActivitySimple;
import com.misavan.appservice.model.product.ModelGoodsSimple;

public class Product {
    private ModelActivitySimple activity ;
    private ModelGoodsSimple goods ;

    public ModelGoodsSimple getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsSimple goods) {
        this.goods = goods;
    }

    public ModelActivitySimple getActivity() {
        return activity;
    }

    public void setActivity(ModelActivitySimple activity) {
        this.activity = activity;
    }
}
