/*
 * Gathers one dealer's name, contact details, description, discount and map position; each field
 * is stored and returned as given, with no derived values.
 */
package com.misavan.appservice.model.dealer;

import java.io.Serializable;

/**
 * 经销商（商家）信息
 */
public class ModelDealerDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a dealer never given an id reads as 0.
     */
    private long dealerId;//经销商ID
    private String name;//名称
    private String companyAddress;//地址
    private String companyPhone;//电话
    private String dealerDesc;//商家介绍
    /**
     * setDiscount stores any int, so keeping it within 0-100 falls to whoever sets it.
     */
    private int discount;//折扣，0-100，如 85 为八五折
    /**
     * Latitude goes in lati and longitude in longi, e.g. lati 30.26 with longi 120.13; swapping
     * them moves the point elsewhere, and both default to 0.0 when never set.
     */
    private double lati;//纬度
    private double longi;//经度

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getDealerDesc() {
        return dealerDesc;
    }

    public void setDealerDesc(String dealerDesc) {
        this.dealerDesc = dealerDesc;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public double getLati() {
        return lati;
    }

    public void setLati(double lati) {
        this.lati = lati;
    }

    public double getLongi() {
        return longi;
    }

    public void setLongi(double longi) {
        this.longi = longi;
    }
}
