/*
 * Shows the payment screen for an order described by a ResultOrderPay passed in the intent. Unless
 * the order comes from a record, it first asks the server to create the order through one of three
 * requests chosen by order_state. The reply reaches praseJson, which fills the view and sets
 * orderNo and moneyFact; the pay button needs both. The pay button then starts Alipay (the result
 * returns through mHandler), WeChat (a sign request, then the SDK) or balance payment. Success
 * either clears the cart rows when orderState is 1, or returns RESULT_OK and finishes.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.jar.EBUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.alipay.PayResult;
import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.ShopCarServer;
import com.caldetro.sanqu.crowfunding.utils.AplipayUtils;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.EventMsg;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.misavan.appservice.model.pay.ModelWeiXinPaySignResult;
import com.misavan.appservice.model.product.ModelActivityOrderDetail;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderDetail;
import com.misavan.appservice.model.product.ModelOrderGoodsMin;
import com.misavan.appservice.model.product.ModelVirtualOrder;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 订单支付的界面
 * </p>
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Values kept in payType; the radio group listener picks one, and the pay button branches on
     * it.
     */
    public final static byte PAY_ALIPAY = 1;        //支付宝
    public final static byte PAY_WECHAT = 2;        //微信
    public final static byte PAY_BALANCE = 3;       //余额
    /**
     * Filled only when orderState is 3; it is read from the intent and not used further in this
     * class.
     */
    List<ModelOrderGoodsMin> modelOrderGoodsMins;
    /**
     * Filled for every non-record order whose state is not 3; orderPayServer sends it to the
     * server.
     */
    List<ModelOrderActivityMin> orderActivities;
    private ResultOrderPay resultOrderPay;
    /**
     * Alipay reports its result here, because AplipayUtils.alipayV2 is given this handler; only
     * what == 1 is handled, and its obj is the result map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Cart orders (state 1) still have cart rows to delete, so the screen
                        // stays open for that request; other orders close at once with RESULT_OK.
                        if (orderState == 1) {
                            Long[] shopcartsId = resultOrderPay.getShopcartsId();
                            clearShopCartsServer(shopcartsId);
                            ShopCarCtrl.isShopCarChange = true;
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }

                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Stays 0 for record orders; otherwise it is read from the order_state extra. The code checks
     * 1 (cart), 3 and 4, and treats any other value like an activity order.
     */
    private byte orderState = 0;
    /**
     * When true, the order counts as already settled with points. The top bar loses its back
     * button, the pay-type choice is hidden, the button reads 确定, and beans are deducted locally.
     */
    private boolean isUserInteral;     //是否使用积分
    /**
     * Replies to its requests come back through netHandler into praseJson, keyed by request id.
     */
    private OrderServer orderServer = new OrderServer(netHandler);
    /**
     * Stays empty until a content-view method sets it from the record or a server reply; Alipay,
     * WeChat and balance payment all send it.
     */
    private String orderNo = ""; //生成的订单号
    private double moneyFact = 0d;       //实付款
    private int payType = PAY_ALIPAY;   //支付类型

    /**
     * Delivered because onCreate registers with EBUtils. Message code 12 runs the same completion
     * as a 9000 Alipay result.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventMsg) {
            EventMsg eventMsg = (EventMsg) object;
            if (eventMsg != null && eventMsg.getMsgCode() == 12) {
                if (orderState == 1) {
                    Long[] shopcartsId = resultOrderPay.getShopcartsId();
                    clearShopCartsServer(shopcartsId);
                    ShopCarCtrl.isShopCarChange = true;
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (object instanceof PushMessage) {
        }
    }

    /**
     * Ends the screen and reports success to the caller; it makes no server call.
     */
    private void paySuccess() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 批量清空购物车
     */
    private void clearShopCartsServer(Long[] shopcartsId) {
        // The dialog stays up until the reply reaches praseJson, which dismisses it first thing
        // for every request id.
        showProgressDialog("", "正在更新购物车");
        ShopCarServer shopCarServer = new ShopCarServer(netHandler);
        shopCarServer.deleteShopCarServer(shopcartsId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_pay);
        // Registers for events before the intent is read, so onEventMainThread can receive
        // EventMsg.
        EBUtils.register(this);
        // Must run before init, because initTopView reads isUserInteral, which is set here.
        getIntentData();
        init();
    }

    /**
     * A null order shows a toast and finishes. A record order already has its number, so the view
     * is filled at once with no request. Any other order records its state and asks the server to
     * create the order.
     */
    private void getIntentData() {
        resultOrderPay = (ResultOrderPay) getIntent().getSerializableExtra("resultOrderPay");
        isUserInteral = getIntent().getBooleanExtra("isUserInteral", false);
        if (resultOrderPay != null) {
            if (resultOrderPay.isFromRecord()) {
                ModelActivityOrderDetail modelActivityOrderDetail = new ModelActivityOrderDetail();
                modelActivityOrderDetail.setOrderNo(resultOrderPay.getOrderNo());
                initContentView(modelActivityOrderDetail);
            } else {
                orderState = getIntent().getByteExtra("order_state", (byte)0);
                if (orderState == 3) {
                    modelOrderGoodsMins = resultOrderPay.getModelOrderGoodsMins();
                } else {
                    orderActivities = resultOrderPay.getOrderActivities();
                }
                getOrderPayServerData();
            }

        } else {
            ToastUtils.showToast("获取订单失败");
            finish();
        }
    }

    /**
     * State 3 sends the whole ResultOrderPay, and state 4 sends only the dealer id and the actual
     * amount. Every other state sends the activity list with the points flag.
     */
    private void getOrderPayServerData() {
        showProgressDialog("", "正在生成订单");
        if (orderState == 3) {
            orderServer.orderGoodsPayServer(resultOrderPay);
        } else if (orderState == 4) {
            orderServer.buyOrderServer(resultOrderPay.getDealerId(), resultOrderPay.getMoney_fact());
        } else {
            orderServer.orderPayServer(orderActivities, isUserInteral);
        }
    }


    private void init() {
        initTopView();
        initRadioButtonView();
        initBtnView();
    }

    /**
     * payType keeps PAY_ALIPAY until the user checks another button. The balance button is hidden
     * here, so from the UI only Alipay and WeChat can be picked.
     */
    private void initRadioButtonView() {
        RadioGroup rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        rg_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_alipay) {
                    payType = PAY_ALIPAY;
                } else if (checkedId == R.id.btn_wechat) {
                    payType = PAY_WECHAT;
                }else if (checkedId == R.id.btn_balance) {
                    payType = PAY_BALANCE;
                }
            }
        });
        setVisibility(R.id.btn_balance, View.GONE);
    }


    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        // A points order is already settled, so the bar offers no way back.
        if (isUserInteral) {
            pt.initTopWithoutBack("订单支付");
        } else {
            pt.initTop("订单支付");
        }
    }

    /**
     * 支付方式
     */
    private void initBtnView() {
        // Points orders skip payment entirely. Otherwise the pay type chosen in the radio group
        // decides the channel.
        setListener(R.id.btn_order_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserInteral && orderState != 1) {
                    // Only cart orders (state 1) have cart rows to clear.
                    paySuccess();
                } else if (isUserInteral) {
                    Long[] shopcartsId = resultOrderPay.getShopcartsId();
                    clearShopCartsServer(shopcartsId);
                    ShopCarCtrl.isShopCarChange = true;
                } else {
                    // Relies on orderNo and moneyFact having been set by the server reply;
                    // Alipay's outcome returns later as message 1 on mHandler.
                    if (payType == PAY_ALIPAY) {
                        AplipayUtils.alipayV2(OrderPayActivity.this,orderNo, mHandler, moneyFact,resultOrderPay.getTitles());
                    } else if (payType == PAY_WECHAT) {
                        getWeinParamsServer();
                    }else if (payType == PAY_BALANCE) {
                        parBybalance();
                    }
                }
            }
        });
    }

    /**
     * The signed parameters come back to praseJson as a ModelWeiXinPaySignResult and go on to
     * startWeixinPay.
     */
    private void getWeinParamsServer() {
        showProgressDialog("","正在获取参数");
        orderServer.getWeixinParams(orderNo,resultOrderPay.getMoney_fact());
    }

    /**
     * 余额支付
     */
    private void parBybalance() {
        showProgressDialog("","正在支付");
        orderServer.payBalanceServer(orderNo);
    }

    /**
     * The progress dialog is dismissed before dispatch, so every reply, even one that fails to
     * parse, closes it.
     */
    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        if (reqId == 65) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelActivityOrderDetail modelActivityOrderDetail = jsonResult.getResult(ModelActivityOrderDetail.class);
                if (modelActivityOrderDetail != null) {
                    if (isUserInteral) {
                        // Deducts 100 beans per unit of the total. For example, a money_all of 12
                        // removes 1200 from the cached AppContext balance.
                        int beansConsume = resultOrderPay.getMoney_all() * 100;
                        int beansLeft = AppContext.getBeans() - beansConsume;
                        AppContext.setBeans(beansLeft);
                    }
                    initContentView(modelActivityOrderDetail);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        } else if (reqId == 61) {
            // Closes with RESULT_OK as soon as the reply arrives, without parsing the JSON.
            paySuccess();
        } else if (reqId == 67) {           //商品库存购买
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelOrderDetail modelOrderDetail = jsonResult.getResult(ModelOrderDetail.class);
                if (modelOrderDetail != null) {
                    initGoodsBuyContentView(modelOrderDetail);
                }else {
                    ToastUtils.showToast("获取信息失败");
                }
            }else {
                ToastUtils.showToast("获取信息失败");
            }
        }else if (reqId == 68){        //经销商购买
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelVirtualOrder modelVirtualOrder = jsonResult.getResult(ModelVirtualOrder.class);
                if (modelVirtualOrder != null) {
                    initDealerBuyContentView(modelVirtualOrder);
                }else {
                    ToastUtils.showToast("生成订单失败");
                }
            }else {
                ToastUtils.showToast("生成订单失败");
            }
        }else if(reqId == 40){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if(jsonResult != null){
                Boolean isResult = jsonResult.getResult(Boolean.class);
                // Boolean.TRUE.equals also treats a missing or null result as failure, which leads
                // to the 余额不足 toast.
                if (Boolean.TRUE.equals(isResult)) {
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.showToast("余额不足");
                }
            }
        }else if(reqId == 999){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelWeiXinPaySignResult modelWeiXinPaySignResult = jsonResult.getResult(ModelWeiXinPaySignResult.class);
                if (modelWeiXinPaySignResult != null) {
                    startWeixinPay(modelWeiXinPaySignResult);
                }
            }
        }
    }

    /**
     *设置微信支付参数
     */
    private void startWeixinPay(ModelWeiXinPaySignResult modelWeiXinPaySignResult) {
        // Registers the app with the WeChat SDK, then builds a PayReq. It takes the prepay id,
        // nonce, timestamp and signature from the server, uses the fixed package value Sign=WXPay,
        // and sends the request to the WeChat client.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId= modelWeiXinPaySignResult.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= modelWeiXinPaySignResult.getNonceStr();
        request.timeStamp= modelWeiXinPaySignResult.getTimeStamp();
        request.sign= modelWeiXinPaySignResult.getPaySign();
        msgApi.sendReq(request);
    }

    /**
     * Fills the screen for activity and record orders and sets orderNo and moneyFact for payment.
     * With points, the total also shows the amount paid: money_all 50 and moneyFact 20.0 give
     * ￥50(实付金额：20.0).
     */
    private void initContentView(ModelActivityOrderDetail modelActivityOrderDetail) {
        initPayView();
        orderNo = modelActivityOrderDetail.getOrderNo();
        setText(R.id.tv_order_number, "订单号：" + orderNo);
        setText(R.id.tv_order_info, "商品名称：" + resultOrderPay.getTitles());
        moneyFact = resultOrderPay.getMoney_fact();
        setText(R.id.tv_money_fact, "￥" + moneyFact);
        if (isUserInteral) {
            setText(R.id.tv_money_all, "￥" + resultOrderPay.getMoney_all() + "(实付金额：" + moneyFact+")");
        } else {
            setText(R.id.tv_money_all, "￥" + resultOrderPay.getMoney_all());
        }
        //显示地址信息
        if (resultOrderPay.getOrderState() == 3) {
            setText(R.id.tv_order_addr, "收货地址：" + resultOrderPay.getModelCustomerAddressSimple().getDetailedAddre());
        } else {
            setVisibility(R.id.tv_order_addr, View.GONE);
        }
    }

    /**
     * Shared by all three content views. For points orders it turns the screen into a
     * confirmation; otherwise it shows the pay-type choice.
     */
    private void initPayView() {
        if (isUserInteral) {
            setText(R.id.tv_title, "订单支付成功完成");
            setVisibility(R.id.tv_content, View.GONE);
            setVisibility(R.id.ll_pay_type, View.GONE);
            setText(R.id.btn_order_pay, "确定");
        } else {
            setVisibility(R.id.ll_pay_type, View.VISIBLE);
        }
    }

    /**
     * The same layout filling for stock-goods orders, except that the total never shows the points
     * note.
     */
    private void initGoodsBuyContentView(ModelOrderDetail modelOrderDetail) {
        initPayView();
        orderNo = modelOrderDetail.getOrderNo();
        setText(R.id.tv_order_number, "订单号：" + modelOrderDetail.getOrderNo());
        setText(R.id.tv_order_info, "商品名称：" + resultOrderPay.getTitles());
        setText(R.id.tv_money_all, "￥" + resultOrderPay.getMoney_all());
        moneyFact = resultOrderPay.getMoney_fact();
        setText(R.id.tv_money_fact, "￥" + moneyFact);
        if (resultOrderPay.getOrderState() == 3) {
            setText(R.id.tv_order_addr, "收货地址：" + resultOrderPay.getModelCustomerAddressSimple().getDetailedAddre());
        } else {
            setVisibility(R.id.tv_order_addr, View.GONE);
        }
    }

    /**
     * Dealer orders never touch tv_order_addr, so it keeps its layout default.
     */
    private void initDealerBuyContentView(ModelVirtualOrder modelVirtualOrder) {
        orderNo = modelVirtualOrder.getOrderNo();
        initPayView();
        setText(R.id.tv_order_number,"订单号："+modelVirtualOrder.getOrderNo());
        setText(R.id.tv_order_info,"商品名称："+resultOrderPay.getTitles());
        setText(R.id.tv_money_all,"￥"+resultOrderPay.getMoney_all());
        moneyFact = resultOrderPay.getMoney_fact();
        setText(R.id.tv_money_fact,"￥"+moneyFact);
    }
}
