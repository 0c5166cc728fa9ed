/*
 * Holds the smallest product summary, the one the cart and order-activity classes here embed: id,
 * banner images, name, form type, current price and stock. It is a mutable serializable bean with
 * plain accessors.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelType;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;
import java.util.List;

public class ModelGoodsMin implements Serializable {
    private static final long serialVersionUID = 2817467463360146074L;
    private long goodsId;
    private List<ModelHeadIcon> bannerImageIcons;//图片集合
    private String name;//商品名称
    private ModelType goodsFormType;//商品规格类型

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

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

    /**
     * Returns a boxed Integer that is null when no price was set; unboxing it into an int at the
     * call site then throws NullPointerException.
     */
    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Integer currentPrice) {
        this.currentPrice = currentPrice;
    }

    private Integer currentPrice;//现价
    /**
     * Stock is primitive, so it reads 0 when unset, whereas currentPrice above can be null.
     */
    private int stock;//库存

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
