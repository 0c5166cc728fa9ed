/*
 * Serializable summary of one order as shown in an order list: ids, status, amount paid, its goods
 * lines, delivery method and delivery number, and creation time. Goods lines are
 * ModelOrderGoodsSimple objects in a list whose reference is stored and returned unchanged. Status
 * and delivery type use the shared ModelStatus and ModelType types. Nothing is computed here;
 * every value comes from whoever fills the object.
 */
package com.misavan.appservice.model.product;

import com.misavan.webcommon.model.ModelStatus;
import com.misavan.webcommon.model.ModelType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单列表中的订单
 */
public class ModelOrderSimple implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Numeric key kept alongside orderNo; ModelOrderProcessRequest takes an id of this kind, while
     * the payment requests take the order number instead.
     */
    private long orderId;//订单ID
    private String orderNo;//订单号
    private ModelStatus orderStatus;//订单状态，wait.payment/wait.delivery/wait.goods/completed
    /**
     * A float, so cent amounts such as 0.1 are not held exactly; ModelWeiXinSignRequest instead
     * carries money as whole cents in an int.
     */
    private float paymentPrice;//支付金额
    private List<ModelOrderGoodsSimple> orderGoodsList;//订单商品
    private ModelType deliveryType;//配送方式
    private String deliveryNo;//配送单号
    private Date createDate;//下单时间

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ModelStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(ModelStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public float getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(float paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public List<ModelOrderGoodsSimple> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<ModelOrderGoodsSimple> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public ModelType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(ModelType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
