/*
 * Request body fetching one dealer's details by id; a dealerId of the same kind appears in
 * ModelGoodsSearchRequest and ModelOrderPayPageRequest.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 经销商详情
 */
public class ModelDealerDetailRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long dealerId;//经销商ID

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }
}
