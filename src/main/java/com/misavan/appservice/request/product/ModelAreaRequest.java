/*
 * Request body listing the areas one level below a given area; areaId is a Long, which lets it be
 * null when omitted.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 下级地区
 */
public class ModelAreaRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long areaId;//上级地区ID，不填为省

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
}
