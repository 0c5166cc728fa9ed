/*
 * Describes one advert as an image plus the address opened when it is tapped; ModelCompanyAdvert
 * keeps a list of these.
 */
package com.misavan.appservice.model.company;

import com.misavan.webcommon.model.image.ModelImage;

import java.io.Serializable;

/**
 * 一条广告
 */
public class ModelAdvertBodyText implements Serializable {
    private static final long serialVersionUID = 1L;

    private ModelImage imageIcon;//广告图片
    /**
     * Stored as given; nothing here checks that it is a valid address.
     */
    private String linkUrl;//点击打开的地址

    public ModelImage getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(ModelImage imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
