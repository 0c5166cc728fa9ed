/*
 * Serializable pair of image addresses for an avatar or banner: id is the address an avatar loads
 * directly, and icon is a separate icon address.
 */
package com.misavan.webcommon.model.image;

import java.io.Serializable;

/**
 * 头像/banner图片
 */
public class ModelHeadIcon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;//图片地址，头像直接用它加载
    private String icon;//图标地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
