/*
 * Describes one order line that joins a minimal product, its activity and the quantity bought, as
 * a serializable bean.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

public class ModelOrderActivitySimple implements Serializable {
    private static final long serialVersionUID = 2889230445582970689L;

    private ModelGoodsMin goods;
    private ModelActivityMin activity;
    /**
     * Boxed, so a quantity left unset is null rather than 0, unlike the int number in
     * ModelShoppingCart; nothing rejects zero or negative counts.
     */
    private Integer number;//购买商品数量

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

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
