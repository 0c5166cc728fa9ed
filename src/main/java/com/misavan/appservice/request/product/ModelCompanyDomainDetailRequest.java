/*
 * Request body fetching one question entry by its id; the boxed Long lets the id be absent, as
 * null, rather than defaulting to 0.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 问题详情
 */
public class ModelCompanyDomainDetailRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long domainId;//问题ID

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
