/*
 * Serializable image reference holding only origin, the full-size image address; ModelGoodsImage
 * nests it.
 */
package com.misavan.webcommon.model.image;

import java.io.Serializable;

/**
 * 图片
 */
public class ModelImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String origin;//原图地址

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
