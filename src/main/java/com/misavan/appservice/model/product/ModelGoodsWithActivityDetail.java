/*
 * Bundles the detail view for a product page: the activity detail, activity profile data, full
 * product detail and dealer detail, each set and read independently. Nothing here checks that the
 * four parts refer to the same product or activity.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.dealer.ModelDealerDetail;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the stream version is derived from the class shape, so member
 * changes alter it.
 */
public class ModelGoodsWithActivityDetail implements Serializable {

    private ModelActivityDetail activity;
    private ModelActivityFromProfile activityFromProfile;
    private ModelGoodsDetail goods;
    private ModelDealerDetail dealer;


    public ModelActivityDetail getActivity() {
        return activity;
    }

    public void setActivity(ModelActivityDetail activity) {
        this.activity = activity;
    }

    public ModelActivityFromProfile getActivityFromProfile() {
        return activityFromProfile;
    }

    public void setActivityFromProfile(ModelActivityFromProfile activityFromProfile) {
        this.activityFromProfile = activityFromProfile;
    }

    public ModelGoodsDetail getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsDetail goods) {
        this.goods = goods;
    }

    public ModelDealerDetail getDealer() {
        return dealer;
    }

    public void setDealer(ModelDealerDetail dealer) {
        this.dealer = dealer;
    }
}
