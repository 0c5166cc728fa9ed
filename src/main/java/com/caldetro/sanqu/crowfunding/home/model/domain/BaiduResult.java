/*
 * Serializable holder of one map point, filled through setters and read back through getters after
 * it travels as an Intent extra.
 */
package com.caldetro.sanqu.crowfunding.home.model.domain;

import java.io.Serializable;

/**
 * 地图上要标出的位置：百度经纬度和名称，作为 "baiduResult" 传给 BaiduMapActivity
 */
public class BaiduResult implements Serializable {
    /**
     * Unset doubles default to 0.0, so a point whose setters were never called reads as latitude 0
     * and longitude 0.
     */
    private double latitude;
    private double longitude;
    private String name;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
