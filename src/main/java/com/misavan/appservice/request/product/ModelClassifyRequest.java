/*
 * Request body listing the child categories of a category one level at a time; the boxed
 * classifyId can be null when omitted, unlike a primitive.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 商品分类
 */
public class ModelClassifyRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long classifyId;//上级分类ID，不填为一级分类

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }
}
