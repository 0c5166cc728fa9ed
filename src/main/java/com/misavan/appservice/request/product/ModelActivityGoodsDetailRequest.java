/*
 * Request body fetching goods details through the activity they belong to, rather than by goods id
 * as ModelGoodsDetailRequest does.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 按活动取商品详情
 */
public class ModelActivityGoodsDetailRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long activityId;//活动ID

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
