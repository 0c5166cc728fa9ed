/*
 * Holds the full view of one product: identity, brand, banner and gallery images, name, form type
 * and description, prices, sales count, stock, detail body text and status. It is a mutable
 * serializable bean whose accessors store and return values as given, with no validation and no
 * derived values. For example, currentPrice is never computed from origPrice, so the caller must
 * set any discounted price itself.
 */
package com.misavan.appservice.model.product;

import com.misavan.appservice.model.custom.ModelCustomDomainMin;
import com.misavan.webcommon.model.ModelStatus;
import com.misavan.webcommon.model.ModelType;
import com.misavan.webcommon.model.image.ModelGoodsImage;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;
import java.util.List;

public class ModelGoodsDetail implements Serializable {
    /**
     * Fixed stream version; altering it breaks deserialization of instances written under the
     * current value.
     */
    private static final long serialVersionUID = -4190577012665246653L;
    private long goodsId;
    private ModelCustomDomainMin brandClass;//品牌
    private List<ModelHeadIcon> bannerImageIcons;//banner图片集合
    private String name;//商品名称
    private ModelType goodsFormType;//商品规格类型
    private String goodsFormDec;//商品规格描述
    private String spec;//商品描述
    /**
     * Both prices are primitive ints, so an unset price reads as 0 rather than null, unlike the
     * Integer prices in ModelGoodsSimple.
     */
    private int origPrice;// 原价
    private int currentPrice;// 现价
    private int salesVolume;//销售量
    /**
     * Stock and sales volume are plain ints with no bounds check, so a negative value is stored
     * unchanged.
     */
    private int stock;//库存
    private List<ModelGoodsImage> imageIcons;//商品图片集合
    private String bodyText;//商品详情
    private ModelStatus goodsStatus;//商品状态

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public ModelCustomDomainMin getBrandClass() {
        return brandClass;
    }

    public void setBrandClass(ModelCustomDomainMin brandClass) {
        this.brandClass = brandClass;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items also changes this
     * object's banner list.
     */
    public List<ModelHeadIcon> getBannerImageIcons() {
        return bannerImageIcons;
    }

    /**
     * Keeps the caller's list reference as it is; later edits to that list show up here, and null
     * is accepted.
     */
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

    public int getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(int origPrice) {
        this.origPrice = origPrice;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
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

    public List<ModelGoodsImage> getImageIcons() {
        return imageIcons;
    }

    public void setImageIcons(List<ModelGoodsImage> imageIcons) {
        this.imageIcons = imageIcons;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public ModelStatus getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(ModelStatus goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
}
