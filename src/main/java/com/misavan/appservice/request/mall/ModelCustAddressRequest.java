/*
 * Request body describing a delivery address to add: province, city and county ids, street detail,
 * phone, receiver name and a default flag. ModelCustAddressModifyRequest extends it, so a field
 * added here also appears in edit requests.
 */
package com.misavan.appservice.request.mall;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 新增收货地址
 */
public class ModelCustAddressRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Longs, so each area level can be absent on its own as null.
     */
    private Long province;//省ID
    private Long city;//市ID
    private Long county;//县ID
    private String detailedAddre;//详细地址
    private String mobilePhone;//联系电话
    private String realName;//收货人
    /**
     * Primitive, so a request that omits it reads as false.
     */
    private boolean defaulted;//是否默认地址

    public Long getProvince() {
        return province;
    }

    public void setProvince(Long province) {
        this.province = province;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public Long getCounty() {
        return county;
    }

    public void setCounty(Long county) {
        this.county = county;
    }

    public String getDetailedAddre() {
        return detailedAddre;
    }

    public void setDetailedAddre(String detailedAddre) {
        this.detailedAddre = detailedAddre;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }
}
