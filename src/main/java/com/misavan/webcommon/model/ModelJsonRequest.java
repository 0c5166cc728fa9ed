/*
 * Envelope posted to the server: the login token and device info sit beside data, which holds the
 * request-specific object, and Gson turns the whole envelope into json.
 */
package com.misavan.webcommon.model;

/**
 * 请求体：{token, data, devid, devsys, lati, longi}，用 Gson 转成 json 后 POST
 */
public class ModelJsonRequest {

    private String token;//登录令牌
    /**
     * Typed Object so any request class fits; Gson serializes an Object field by its runtime
     * class.
     */
    private Object data;//业务请求数据，一般是 ModelJsonRequestData
    private String devid;//设备ID（推送）
    private String devsys;//设备系统，如 android
    /**
     * Primitive doubles, so unset coordinates are sent as 0.0 rather than left out.
     */
    private double lati;//纬度
    private double longi;//经度

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getDevsys() {
        return devsys;
    }

    public void setDevsys(String devsys) {
        this.devsys = devsys;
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
