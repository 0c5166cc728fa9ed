/*
 * Serializable wrapper around the payment method, held as a ModelStatus from the shared web-common
 * package; it is null until set.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelStatus;

import java.io.Serializable;

/**
 * 支付信息
 */
public class ModelPaymentOrderMin implements Serializable {
    private static final long serialVersionUID = 1L;

    private ModelStatus paymentWayType;//支付方式

    public ModelStatus getPaymentWayType() {
        return paymentWayType;
    }

    public void setPaymentWayType(ModelStatus paymentWayType) {
        this.paymentWayType = paymentWayType;
    }
}
