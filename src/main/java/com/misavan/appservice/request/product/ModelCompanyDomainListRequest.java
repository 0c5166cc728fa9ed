/*
 * Request body listing question entries under one category id; it extends the plain request base,
 * so it has no page number or page size.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 问题列表
 */
public class ModelCompanyDomainListRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long categoryId;//分类ID

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
