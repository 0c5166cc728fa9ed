/*
 * Request body for adverts, optionally filtered by province, city, county and goods category. All
 * four ids are Strings, unlike the Long area ids of the address requests, and each stays null when
 * omitted.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 广告
 */
public class ModelAdvertRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String provinceId;//省ID（选填）
    private String cityId;//市ID（选填）
    private String countyId;//县ID（选填）
    private String classifyId;//分类ID（选填）

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }
}
