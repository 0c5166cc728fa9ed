/*
 * Carries the data of an order confirmation step: the activity or goods lines, the dealer, the
 * delivery address, the order number, two money figures and the cart ids behind them. Each field
 * has only a plain getter and setter, so nothing is checked or derived here.
 * OrderServer.orderGoodsPayServer reads only the address, the dealer id and the goods list from it
 * to build the goods payment request.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.domain;

import com.misavan.appservice.model.product.ModelCustomerAddressSimple;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderGoodsMin;

import java.io.Serializable;
import java.util.List;

/**
 * 订单确定页面信息
 */
public class ResultOrderPay implements Serializable {

    private List<ModelOrderActivityMin> orderActivities;
    private String titles;
    private byte orderState;
    private long dealerId;
    private String addrInfo;
    /**
     * The field name starts with a capital letter, so Gson, which maps by field name, would write
     * it as "OrderNo", not "orderNo". Go through getOrderNo and setOrderNo.
     */
    private String OrderNo;//订单号
    /**
     * money_all and money_fact are plain ints with no unit fixed here. Nothing in this class links
     * money_fact to money_all, so the code that sets them must keep any relation between them.
     */
    private int money_all;
    private int money_fact;
    /**
     * Holds boxed Longs, so single entries may be null, and the array itself is null until set.
     * The same array reference is stored and returned, so the caller's later changes show through.
     */
    private Long[] shopcartsId;//购物车ID
    /**
     * While this stays null, orderGoodsPayServer sends the pay request with no address, name or
     * phone.
     */
    private ModelCustomerAddressSimple modelCustomerAddressSimple;
    private List<ModelOrderGoodsMin> modelOrderGoodsMins;
    /**
     * Starts false. The accessors are named isFromRecord and setFromRecord, which bean-style tools
     * read as a property called "fromRecord".
     */
    private boolean isFromRecord = false;//是否从众筹记录过来的

    public List<ModelOrderActivityMin> getOrderActivities() {
        return orderActivities;
    }

    public void setOrderActivities(List<ModelOrderActivityMin> orderActivities) {
        this.orderActivities = orderActivities;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public byte getOrderState() {
        return orderState;
    }

    public void setOrderState(byte orderState) {
        this.orderState = orderState;
    }

    public String getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(String addrInfo) {
        this.addrInfo = addrInfo;
    }

    public int getMoney_all() {
        return money_all;
    }

    public void setMoney_all(int money_all) {
        this.money_all = money_all;
    }

    public int getMoney_fact() {
        return money_fact;
    }

    public void setMoney_fact(int money_fact) {
        this.money_fact = money_fact;
    }

    public Long[] getShopcartsId() {
        return shopcartsId;
    }

    public void setShopcartsId(Long[] shopcartsId) {
        this.shopcartsId = shopcartsId;
    }

    public ModelCustomerAddressSimple getModelCustomerAddressSimple() {
        return modelCustomerAddressSimple;
    }

    public void setModelCustomerAddressSimple(ModelCustomerAddressSimple modelCustomerAddressSimple) {
        this.modelCustomerAddressSimple = modelCustomerAddressSimple;
    }

    public List<ModelOrderGoodsMin> getModelOrderGoodsMins() {
        return modelOrderGoodsMins;
    }

    public void setModelOrderGoodsMins(List<ModelOrderGoodsMin> modelOrderGoodsMins) {
        this.modelOrderGoodsMins = modelOrderGoodsMins;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public boolean isFromRecord() {
        return isFromRecord;
    }

    public void setFromRecord(boolean fromRecord) {
        isFromRecord = fromRecord;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
