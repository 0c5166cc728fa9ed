/*
 * A serializable bean that extends the base id fields with text, image and creation-time strings.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

public class Image extends BaseEntity.BaseBean {
    public String type;

    public String title;
    public String author;

    public String image;
    public String article;
    public String createdAt;
}
