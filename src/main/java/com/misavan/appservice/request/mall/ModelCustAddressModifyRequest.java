/*
 * Edit request that inherits every field of ModelCustAddressRequest and adds the id of the address
 * being changed.
 */
package com.misavan.appservice.request.mall;

/**
 * 修改收货地址
 */
public class ModelCustAddressModifyRequest extends ModelCustAddressRequest {
    private static final long serialVersionUID = 1L;

    private Long addressId;//地址ID

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
