/*
 * Serializable winning-record entry pairing a goods summary with its activity and prize result,
 * plus a per-user count. It carries the same three fields as ModelActivityAwards, minus the
 * delivery information.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 中奖记录，全部
 * 
 *
 */
public class ModelActivityRecord implements Serializable {
    private ModelGoodsMin goods;//商品
    private ModelActivityWithPrize activity;//一元购活动信息
    /**
     * Primitive int, so a count never set reads as 0.
     */
    private int myHaveTime;//自己中@的次数
    
    public ModelGoodsMin getGoods() {
        return goods;
    }
    public void setGoods(ModelGoodsMin goods) {
        this.goods = goods;
    }
    public ModelActivityWithPrize getActivity() {
        return activity;
    }
    public void setActivity(ModelActivityWithPrize activity) {
        this.activity = activity;
    }
    public int getMyHaveTime() {
        return myHaveTime;
    }
    public void setMyHaveTime(int myHaveTime) {
        this.myHaveTime = myHaveTime;
    }
    

    
}
