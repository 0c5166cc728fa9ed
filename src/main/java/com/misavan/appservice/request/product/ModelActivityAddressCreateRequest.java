/*
 * Request body giving the delivery address for goods won in an activity: the activity id,
 * province, city and county ids, street address, phone, receiver name and a note. It carries the
 * same address data as ModelCustAddressRequest but under other field names (address, telphone) and
 * without a default flag, so the two cannot be mapped onto each other by field name.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 中奖商品收货地址
 */
public class ModelActivityAddressCreateRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a missing activity id arrives as null rather than 0.
     */
    private Long activityId;//活动ID
    private Long province;//省ID
    private Long city;//市ID
    private Long county;//县ID
    private String address;//详细地址
    private String telphone;//联系电话
    private String realName;//收货人
    private String explain;//备注

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
