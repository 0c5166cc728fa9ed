/*
 * One picture on a goods detail page: an explain text plus a ModelImage whose origin is the
 * full-size address; both classes are Serializable.
 */
package com.misavan.webcommon.model.image;

import java.io.Serializable;

/**
 * 商品详情图片
 */
public class ModelGoodsImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String explain;//图片说明
    private ModelImage image;//图片

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public ModelImage getImage() {
        return image;
    }

    public void setImage(ModelImage image) {
        this.image = image;
    }
}
