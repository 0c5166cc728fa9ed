/*
 * Serializable order-placement payload listing the one-yuan purchase activities being ordered
 * together with the unit price used when amounts are worked out.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * 一元购活动订单，用于计算金额等其他
 *
 */
public class ModelActivityOrderPlaceDetail implements Serializable {
    private static final long serialVersionUID = 4110352391729079252L;
    /**
     * Null until set, so callers must handle an order with no activity list.
     */
    private List<ModelOrderActivitySimple> orderActivities;//下单的一元购信息
    
    /**
     * Held as an int, unlike the float amounts on order and recharge records, so a fractional
     * price cannot be stored here.
     */
    private int activityPrice;//一元购价格
    
    public List<ModelOrderActivitySimple> getOrderActivities() {
        return orderActivities;
    }
    
    public void setOrderActivities(List<ModelOrderActivitySimple> orderActivities) {
        this.orderActivities = orderActivities;
    }

    
    public int getActivityPrice() {
        return activityPrice;
    }

    
    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }
    

    
    
    
}
