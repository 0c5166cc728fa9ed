/*
 * Request body naming one delivery address to delete by id; the Long stays null if the client
 * omits it, distinct from an id of 0.
 */
package com.misavan.appservice.request.mall;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 删除收货地址
 */
public class ModelCustAddressDeleteRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long addressId;//地址ID

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
