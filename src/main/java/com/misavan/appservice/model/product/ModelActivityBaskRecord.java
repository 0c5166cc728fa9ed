/*
 * Describes one share post: who posted it, the goods and round it is about, its title and text,
 * its photos and when it was made. Profile, goods and round are nested models, so Java
 * serialization of a record needs each object set in them to be serializable as well.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.webcommon.model.image.ModelImage;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 晒单
 */
public class ModelActivityBaskRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private ModelProfileMin profile;//晒单人
    private ModelGoodsMin goods;//商品
    private ModelActivitySimple activity;//活动
    private String title;//标题
    private String bodyText;//内容
    /**
     * Both getter and setter pass the list itself, not a copy, so changes made through either
     * reach this record; it is null until set.
     */
    private List<ModelImage> bodyImages;//晒单图片
    /**
     * The getter hands out this same mutable Date.
     */
    private Date createDate;//晒单时间

    public ModelProfileMin getProfile() {
        return profile;
    }

    public void setProfile(ModelProfileMin profile) {
        this.profile = profile;
    }

    public ModelGoodsMin getGoods() {
        return goods;
    }

    public void setGoods(ModelGoodsMin goods) {
        this.goods = goods;
    }

    public ModelActivitySimple getActivity() {
        return activity;
    }

    public void setActivity(ModelActivitySimple activity) {
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public List<ModelImage> getBodyImages() {
        return bodyImages;
    }

    public void setBodyImages(List<ModelImage> bodyImages) {
        this.bodyImages = bodyImages;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
