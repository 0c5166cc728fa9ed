/*
 * Serializable goods category with id, name and icon image. The icon is a ModelImage from the
 * shared web-common package and stays null when none is set, while an unset id reads as 0.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.image.ModelImage;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ModelClassify implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;//分类ID
    private String name;//分类名称
    private ModelImage imageIcon;//分类图标

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModelImage getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(ModelImage imageIcon) {
        this.imageIcon = imageIcon;
    }
}
