/*
 * Serializable view of one recent prize draw, joining a goods summary, the one-yuan purchase
 * activity with its prize result, delivery information and a per-user count.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 最新开奖信息
 * 
 *
 */
public class ModelActivityAwards implements Serializable {
    private ModelGoodsMin goods;//商品
    private ModelActivityWithPrize activity;//一元购活动信息
    private ModelDeliveryInfo deliveryInfo;//配送信息
    /**
     * Primitive int, so a count that is never set reads as 0.
     */
    private int myHaveTime;//中@次数
    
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
    
    
    public ModelDeliveryInfo getDeliveryInfo() {
        // Null until set, so callers must handle awards with no delivery information.
        return deliveryInfo;
    }
    
    
    public void setDeliveryInfo(ModelDeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }


    
    public int getMyHaveTime() {
        return myHaveTime;
    }


    
    public void setMyHaveTime(int myHaveTime) {
        this.myHaveTime = myHaveTime;
    }
    
}
