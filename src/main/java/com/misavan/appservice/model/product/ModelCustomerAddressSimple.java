/*
 * Holds one customer address as a mutable serializable bean: an id, contact name and phone,
 * free-text detail, three ModelArea levels and a default flag, each exposed through a getter and
 * setter pair. Nothing here checks or links the fields, so callers must fill them in consistently.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

public class ModelCustomerAddressSimple implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized under the current value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4512367293311339015L;
    private long addressId;
    private String realName;
    private String mobilePhone;
    private String detailedAddre;
    /**
     * The three area levels are stored independently, and nothing ties the city to the province or
     * the county to the city.
     */
    private ModelArea province;
    private ModelArea city;
    private ModelArea county;
    /**
     * Primitive, so an address whose flag was never set reads as false.
     */
    private boolean defaultStatus;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getDetailedAddre() {
        return detailedAddre;
    }

    public void setDetailedAddre(String detailedAddre) {
        this.detailedAddre = detailedAddre;
    }

    public ModelArea getProvince() {
        return province;
    }

    public void setProvince(ModelArea province) {
        this.province = province;
    }

    public ModelArea getCity() {
        return city;
    }

    public void setCity(ModelArea city) {
        this.city = city;
    }

    public ModelArea getCounty() {
        return county;
    }

    public void setCounty(ModelArea county) {
        this.county = county;
    }

    public boolean isDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(boolean defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
