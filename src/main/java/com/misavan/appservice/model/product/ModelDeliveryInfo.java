/*
 * Carries delivery details: a number, a type and a status from the shared model types, plus the
 * contact name, phone, detailed address and full area path of a location. It is a plain mutable
 * bean with no logic, and every field starts null until its setter is called.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelStatus;
import com.misavan.webcommon.model.ModelType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * its members alters the version that serialized data must match.
 */
public class ModelDeliveryInfo implements Serializable {

    private String deliveryNo;//配送单号
    private ModelType deliveryType;//配送方式
    private ModelStatus deliveryStatus;//配送状态
    private String realName;//所在地联系人姓名
    private String mobilePhone;//所在地联系方式
    private String detailedAddre;//所在地详细地址信息
    private String fullName;//所在地全路径

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public ModelType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(ModelType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public ModelStatus getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(ModelStatus deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
