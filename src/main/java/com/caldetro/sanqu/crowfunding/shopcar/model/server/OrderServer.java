/*
 * Sends the order and payment requests: creating and paying activity orders, confirming and paying
 * goods orders, paying a dealer's virtual order, topping up the balance, paying from the balance,
 * changing order states, posting a share record with images and fetching payment sign parameters.
 * Every method fills a request model and wraps it with the current token in a ModelJsonRequest. It
 * serializes that with the Gson built in the constructor and posts it to the base URL plus a fixed
 * path through NetOpenUtils, passing the Handler given at construction. Nothing is returned, so
 * that Handler is the only link back to the caller.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.server;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderGoodsMin;
import com.misavan.appservice.request.mall.ModelCustRechargeRequest;
import com.misavan.appservice.request.pay.ModelPayBalanceRequest;
import com.misavan.appservice.request.pay.ModelWeiXinSignRequest;
import com.misavan.appservice.request.product.ModelActivityBaskRecordCreateRequest;
import com.misavan.appservice.request.product.ModelActivityOrderGeneratePageRequest;
import com.misavan.appservice.request.product.ModelActivityOrderPayPageRequest;
import com.misavan.appservice.request.product.ModelOrderGeneratePageRequest;
import com.misavan.appservice.request.product.ModelOrderPayPageRequest;
import com.misavan.appservice.request.product.ModelOrderProcessRequest;
import com.misavan.appservice.request.product.ModelVirtualOrderPayPageRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

import java.util.List;

/**
 * 订单业务逻辑
 */
public class OrderServer {
    /**
     * Both fields are set once in the constructor and shared by every request, so one OrderServer
     * reports to one Handler for its whole life.
     */
    private Gson gson;
    private Handler handler;

    /**
     * Stores the handler as given, with no null check.
     */
    public OrderServer(Handler handler) {
        gson = new Gson();
        this.handler = handler;
    }

    /**
     * 产生订单
     */
    public void orderProduceServer(List<ModelOrderActivityMin> orderActivities) {
        // Sends the chosen activity lines to the generate page path under ID_ORDER_PRODUCE. The
        // list is serialized as passed, so an empty or null list is not caught here.
        ModelActivityOrderGeneratePageRequest modelActivityOrderGeneratePageRequest = new ModelActivityOrderGeneratePageRequest();
        modelActivityOrderGeneratePageRequest.setOrderActivities(orderActivities);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityOrderGeneratePageRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/activity/order/generate/page";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_PRODUCE, handler);
    }

    /**
     * 确定支付
     */
    public void orderPayServer(List<ModelOrderActivityMin> orderActivities, boolean isUserInteral) {
        // Sends the same activity lines as orderProduceServer and copies the isUserInteral flag
        // into setUserIntegral. The path differs only in pay instead of generate.
        ModelActivityOrderPayPageRequest modelActivityOrderPayPageRequest = new ModelActivityOrderPayPageRequest();
        modelActivityOrderPayPageRequest.setOrderActivities(orderActivities);
        modelActivityOrderPayPageRequest.setUserIntegral(isUserInteral);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityOrderPayPageRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/activity/order/pay/page";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_PAY, handler);
    }


    /**
     * 确认商品订单
     */

    public void orderGoodsProduceServer(Long dealerId, List<ModelOrderGoodsMin> modelOrderGoodsMinList) {
        // Sends one dealer id with the goods lines for that dealer, the same pair
        // ResultShopCarGoodsUpload holds. Neither argument is checked before sending.
        ModelOrderGeneratePageRequest modelOrderGeneratePageRequest = new ModelOrderGeneratePageRequest();
        modelOrderGeneratePageRequest.setDealerId(dealerId);
        modelOrderGeneratePageRequest.setOrderGoodses(modelOrderGoodsMinList);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderGeneratePageRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/order/generate/page";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_GOOD_PRODUCE, handler);
    }

    /**
     * 生成商品订单
     */
    public void orderGoodsPayServer(ResultOrderPay resultOrderPay) {
        // Copies the delivery data out of resultOrderPay in two blocks guarded by the same null
        // check. With an address, the detailed address, city, county and province ids, real name
        // and phone are all set. Without one, the request carries only the dealer id, the empty
        // explain and the goods list.
        ModelOrderPayPageRequest modelOrderPayPageRequest = new ModelOrderPayPageRequest();
        ModelCustomerAddressSimple modelCustomerAddressSimple = resultOrderPay.getModelCustomerAddressSimple();
        if (modelCustomerAddressSimple != null) {
            modelOrderPayPageRequest.setAddress(modelCustomerAddressSimple.getDetailedAddre());
            // The city, county and province objects are each dereferenced for their id, so all
            // three must be non-null whenever the address itself is.
            modelOrderPayPageRequest.setCity(modelCustomerAddressSimple.getCity().getId());
            modelOrderPayPageRequest.setCounty(modelCustomerAddressSimple.getCounty().getId());
            modelOrderPayPageRequest.setProvince(modelCustomerAddressSimple.getProvince().getId());
        }
        modelOrderPayPageRequest.setDealerId(resultOrderPay.getDealerId());
        // explain is always sent as an empty string, because this method takes no note from the
        // caller.
        modelOrderPayPageRequest.setExplain("");
        if (modelCustomerAddressSimple != null) {
            modelOrderPayPageRequest.setRealName(modelCustomerAddressSimple.getRealName());
            modelOrderPayPageRequest.setTelphone(modelCustomerAddressSimple.getMobilePhone());
        }
        modelOrderPayPageRequest.setOrderGoodses(resultOrderPay.getModelOrderGoodsMins());
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderPayPageRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/order/pay/page";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_GOOD_PAY, handler);
    }

    /**
     * 支付网点服务费
     */
    public void buyOrderServer(Long dealerId, float money) {
        // money is a float passed straight to setPaymentAmount. The discount is fixed at 100 and
        // the explain text is empty for every call.
        ModelVirtualOrderPayPageRequest modelVirtualOrderPayPageRequest = new ModelVirtualOrderPayPageRequest();
        modelVirtualOrderPayPageRequest.setDealerId(dealerId);
        modelVirtualOrderPayPageRequest.setExplain("");
        modelVirtualOrderPayPageRequest.setDiscount(100);
        modelVirtualOrderPayPageRequest.setPaymentAmount(money);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelVirtualOrderPayPageRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/virtual/order/pay/page";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_BUY, handler);
    }

    /**
     * 生成余额充值订单
     */
    public void generateRechargeOrderServer(int money) {
        // money goes to setRechargeAmount unscaled, unlike getWeixinParams, which multiplies its
        // amount by 100 first.
        ModelCustRechargeRequest modelCustRechargeRequest = new ModelCustRechargeRequest();
        modelCustRechargeRequest.setRechargeAmount(money);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustRechargeRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/customer/recharge";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_RECHARGE, handler);
    }

    /**
     * 余额支付
     */
    public void payBalanceServer(String orderNo) {
        ModelPayBalanceRequest modelPayBalanceRequest = new ModelPayBalanceRequest();
        modelPayBalanceRequest.setOrderNo(orderNo);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelPayBalanceRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/pay/balance";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        // The request id given to startPost is the literal 40, so code reading replies must match
        // on that value for this call.
        netOpenUtils.startPost(address, result, 40, handler);
    }

    /**
     * 宝宝购订单状态修改
     */

    public void OrderGetBabyStateModifyServer(Long orderId, String state) {
        // Sends the order id and a status code string to the activity order process path. The
        // string is not checked here.
        ModelOrderProcessRequest modelOrderProcessRequest = new ModelOrderProcessRequest();
        modelOrderProcessRequest.setOrderId(orderId);
        modelOrderProcessRequest.setOrderStatusCode(state);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderProcessRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/user/activity/order/process";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        // This and OrderBuyStateModifyServer both post under ID_ORDER_STATE_MODIFY, so their
        // replies carry the same id and cannot be told apart by it.
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_STATE_MODIFY, handler);
    }

    /**
     * 购买方订单修改
     */
    public void OrderBuyStateModifyServer(Long orderId, String state) {
        // Uses the same request model and fields as OrderGetBabyStateModifyServer; only the path
        // differs, /order/process instead of /user/activity/order/process.
        ModelOrderProcessRequest modelOrderProcessRequest = new ModelOrderProcessRequest();
        modelOrderProcessRequest.setOrderId(orderId);
        modelOrderProcessRequest.setOrderStatusCode(state);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderProcessRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/order/process";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_STATE_MODIFY, handler);
    }

    /**
     * 上传有图有真相
     */
    public void uploadShareOrderServer(Long activityId, String[] content,List<String> images) {
        ModelActivityBaskRecordCreateRequest modelActivityBaskRecordCreateRequest=new ModelActivityBaskRecordCreateRequest();
        // content must hold at least two strings: index 0 becomes the title and index 1 the body.
        // A shorter array throws ArrayIndexOutOfBoundsException before anything is sent.
        modelActivityBaskRecordCreateRequest.setTitle(content[0]);
        modelActivityBaskRecordCreateRequest.setActivityId(activityId);
        modelActivityBaskRecordCreateRequest.setBodyText(content[1]);
        // File ids are set only for a non-null, non-empty list. With no images, the request's file
        // ids keep whatever the request model starts with.
        if(images!=null&&images.size()>0){
            modelActivityBaskRecordCreateRequest.setFileIds(images);
        }
        // The provider code is the same fixed string for every upload.
        modelActivityBaskRecordCreateRequest.setProviderCode("qiniu");
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityBaskRecordCreateRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/activity/bask/create";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_UPLOAD_SHARE_ORDER, handler);
    }

    /**
     * 获取微信支付参数
     */
    public void getWeixinParams(String orderNo,int money){
        ModelWeiXinSignRequest modelWeiXinSignRequest=new ModelWeiXinSignRequest();
        modelWeiXinSignRequest.setOrderNo(orderNo);
        // money is multiplied by 100 before sending, so 25 becomes 2500. The int product overflows
        // past 21474836, since 21474837 times 100 exceeds Integer.MAX_VALUE of 2147483647.
        modelWeiXinSignRequest.setMoney(money*100);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelWeiXinSignRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/weixin/pay/sign";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ORDER_WEIXIN_SERVER, handler);
    }
}
