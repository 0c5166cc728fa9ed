/*
 * A bean that adds text content and an Image to the base id fields.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

public class CommentInfo extends BaseEntity.BaseBean {
    public String content;
    public Image article;
}
