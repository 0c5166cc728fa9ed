/*
 * Request body for paying for a goods order with one dealer: goods lines as ModelOrderGoodsMin
 * entries, delivery area ids, street address, receiver, phone and a note. A single dealerId covers
 * the whole list, so one request names only one dealer for all its goods. The address fields
 * follow the activity-address request's names (address, telphone) rather than those of
 * ModelCustAddressRequest.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.model.product.ModelOrderGoodsMin;
import com.misavan.appservice.request.AbstractModelJsonRequestData;

import java.util.List;

/**
 * 商品订单支付
 */
public class ModelOrderPayPageRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long dealerId;//经销商ID
    /**
     * Each entry gives a goods id and a count; the list is stored as passed and is null if the
     * client sends none.
     */
    private List<ModelOrderGoodsMin> orderGoodses;//购买的商品
    /**
     * Boxed Longs, so each area level can be absent as null.
     */
    private Long province;//省ID
    private Long city;//市ID
    private Long county;//县ID
    private String address;//详细地址
    private String realName;//收货人
    private String telphone;//联系电话
    private String explain;//备注

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public List<ModelOrderGoodsMin> getOrderGoodses() {
        return orderGoodses;
    }

    public void setOrderGoodses(List<ModelOrderGoodsMin> orderGoodses) {
        this.orderGoodses = orderGoodses;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
