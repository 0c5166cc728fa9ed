/*
 * Holds a mid-sized product summary: the ModelGoodsMin fields plus a form description, spec text,
 * original price and sales volume. It is a mutable serializable bean with no behavior, and
 * ModelGoodsWithActivity pairs it with an activity.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelType;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;
import java.util.List;

public class ModelGoodsSimple implements Serializable {
    /**
     * Fixed stream version; changing it makes data serialized under the current value unreadable.
     */
    private static final long serialVersionUID = -5941365645698376652L;

    private long goodsId;
    private List<ModelHeadIcon> bannerImageIcons;//图片集合
    private String name;//商品名称
    private ModelType goodsFormType;//商品规格类型
    private String goodsFormDec;//商品规格描述
    private String spec;//商品描述
    /**
     * Prices are boxed Integers, so null means not set and must be checked before unboxing, while
     * sales volume and stock are primitives that default to 0.
     */
    private Integer origPrice;// 原价
    private Integer currentPrice;// 现价
    private int salesVolume;//销售量
    private int stock;//库存

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Hands back the stored list without copying it, so edits by the caller change this object.
     */
    public List<ModelHeadIcon> getBannerImageIcons() {
        return bannerImageIcons;
    }

    public void setBannerImageIcons(List<ModelHeadIcon> bannerImageIcons) {
        this.bannerImageIcons = bannerImageIcons;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModelType getGoodsFormType() {
        return goodsFormType;
    }

    public void setGoodsFormType(ModelType goodsFormType) {
        this.goodsFormType = goodsFormType;
    }

    public String getGoodsFormDec() {
        return goodsFormDec;
    }

    public void setGoodsFormDec(String goodsFormDec) {
        this.goodsFormDec = goodsFormDec;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Integer getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(Integer origPrice) {
        this.origPrice = origPrice;
    }

    /**
     * No link to origPrice is enforced, so a current price above the original price is stored as
     * given.
     */
    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Integer currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
