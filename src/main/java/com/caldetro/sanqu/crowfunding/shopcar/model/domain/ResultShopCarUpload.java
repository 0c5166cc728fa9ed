/*
 * Wraps a list of ShopCarContent entries, each holding an activity model, a goods model and a cart
 * id. The list stays null until setShopCarContents is called.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 上传购物车信息
 */
public class ResultShopCarUpload implements Serializable{

    private List<ShopCarContent> shopCarContents;

    public List<ShopCarContent> getShopCarContents() {
        return shopCarContents;
    }

    public void setShopCarContents(List<ShopCarContent> shopCarContents) {
        this.shopCarContents = shopCarContents;
    }

}
