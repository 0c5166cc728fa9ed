/*
 * Shows an order preview and builds the payment data for it. The intent's order_state picks the
 * route: states 1 and 2 send the cart's activity items, and state 3 sends a dealer's goods.
 * OrderServer requests the preview, and praseJson renders the reply that matches the request.
 * Along the way resultOrderPay gathers titles, item lists, the address, totals and the state,
 * while initBeans decides whether beans can cover the price, which zeroes the amount actually
 * paid. Submitting opens OrderPayActivity for request 306, and a missing address opens the address
 * screen for request 289, after which the goods preview is requested again.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyListView;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.OrderConfirmAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.OrderConfirmShopcarAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarGoodsUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ShopCarContent;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityOrderPlaceDetail;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderActivitySimple;
import com.misavan.appservice.model.product.ModelOrderGoodsSimple;
import com.misavan.appservice.model.product.ModelOrderPlaceDetail;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 名称:确定订单
 */
public class OrderConfirmActivity extends BaseActivity {
    //活动商铺清单列表
    private MyListView lv_content;

    /**
     * Shown only when the user's beans cover the price; ticking it toggles isUseBeans and
     * recomputes the payable amount.
     */
    private CheckBox ck_open;
    //产品商铺清单【确定订单的三种类型】
    private ResultShopCarGoodsUpload resultShopCarGoodsUpload;
    private TextView tv_beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_confirm);
        getData();
        initView();
    }

    //订单类型:0未知,1、2活动订单,3产品订单
    private byte orderState = 0;
    /**
     * Field initializers run when the activity is constructed, before onCreate, so the server
     * object exists when getData issues the first request.
     */
    private OrderServer orderServer = new OrderServer(netHandler);
    //上传服务器的信息
    private ResultOrderPay resultOrderPay = new ResultOrderPay();

    private void getData() {
        //获取订单路线的状态
        getBundleData();
    }

    /**
     * 获取bundle传输过来的数据
     */
    private void getBundleData() {
        // finish() does not stop this method: with state 0, getOrderData still runs but matches no
        // branch, so no request is made.
        orderState = getIntent().getByteExtra("order_state", (byte) 0);
        if (orderState == 0) {
            ToastUtils.showToast("未知的交易类型");
            finish();
        }
        getOrderData();
    }

    /**
     * 不同的订单数据,做不同的处理
     */
    private void getOrderData() {
        // States 1 and 2 share the cart path here; only state 2 is rebuilt later in
        // openOrderPayAcitivty.
        if (orderState == 1
                || orderState == 2) {
            ResultShopCarUpload resultShopCarUpload = (ResultShopCarUpload) getIntent().getSerializableExtra("resultShopCarUpload");
            if (resultShopCarUpload != null) {
                List<ShopCarContent> modelOrderShopCar2ConfirmList
                        = resultShopCarUpload.getShopCarContents();
                // An empty or missing cart sends no request and leaves activityId at 0.
                if (!ListUtils.isEmpty(modelOrderShopCar2ConfirmList)) {
                    orderActivityServerData(modelOrderShopCar2ConfirmList);
                    // The first item's activity id is kept for state 2, where openOrderPayAcitivty
                    // rebuilds the order from it and from numerModify.
                    activityId = modelOrderShopCar2ConfirmList.get(0).getModelOrderActivityMin().getActivityId();
                }
            }
        } else if (orderState == 3) {
            // Goods orders hide the rel_qudou row.
            setVisibility(R.id.rel_qudou, View.GONE);
            resultShopCarGoodsUpload = (ResultShopCarGoodsUpload)
                    getIntent().getSerializableExtra("resultShopCarGoodsUpload");
            if (resultShopCarGoodsUpload != null) {
                orderGoodServerData();
            }
        }
    }

    private long activityId;

    /**
     * 获取活动商品的生成
     *
     * @param modelOrderShopCar2ConfirmList 1.由于支持购物车结算的交易推荐订单
     *                                      2.单体的推荐订单，直接转成List<OrderActivityMin></>上传
     *                                      服务器数据
     */
    private void orderActivityServerData(List<ShopCarContent> modelOrderShopCar2ConfirmList) {
        // The dialog stays open until praseJson receives the reply.
        showProgressDialog("", "正在生成订单");
        //返回数据
        List<ModelOrderActivityMin> modelOrderActivityMins = getShopCarConent(modelOrderShopCar2ConfirmList);
        getOrderConentName(modelOrderShopCar2ConfirmList);
        //活动订单生成数据
        orderServer.orderProduceServer(modelOrderActivityMins);
    }

    /**
     * 获取组物品拼接后的name
     *
     * @param modelOrderShopCar2ConfirmList
     */
    private void getOrderConentName(List<ShopCarContent> modelOrderShopCar2ConfirmList) {
        StringBuilder sb = new StringBuilder();
        // Names are joined with no separator, so goods "A" and "B" give the title "AB".
        for (int i = 0; i < modelOrderShopCar2ConfirmList.size(); i++) {
            sb.append(modelOrderShopCar2ConfirmList.get(i).getModelGoodsMin().getName());
        }
        resultOrderPay.setTitles(sb.toString());

    }


    private List<ModelOrderActivityMin> getShopCarConent(List<ShopCarContent> modelOrderShopCar2ConfirmList) {
        List<ModelOrderActivityMin> modelOrderActivityMins = new ArrayList<>();
        // Builds the item list and a parallel array of cart ids, index for index, and stores both
        // in resultOrderPay. An empty input yields an empty list and a zero-length array.
        int shopcarts_len = modelOrderShopCar2ConfirmList.size();
        //购物车id列表
        Long[] shopcartsId=new Long[shopcarts_len];
        if (!ListUtils.isEmpty(modelOrderShopCar2ConfirmList)) {
            int len = modelOrderShopCar2ConfirmList.size();
            for (int i = 0; i < len; i++) {
                modelOrderActivityMins.add(modelOrderShopCar2ConfirmList.get(i).getModelOrderActivityMin());
                shopcartsId[i]=modelOrderShopCar2ConfirmList.get(i).getShopcartsId();
            }
        }
        resultOrderPay.setOrderActivities(modelOrderActivityMins);
        resultOrderPay.setShopcartsId(shopcartsId);
        return modelOrderActivityMins;
    }

    /**
     * 产品数据列表服务
     */
    private void orderGoodServerData() {
        showProgressDialog("", "正在生成订单");
        // The request goes out before resultOrderPay is filled, and both use the same dealer id
        // and goods list.
        orderServer.orderGoodsProduceServer(resultShopCarGoodsUpload.getDealerId(),
                resultShopCarGoodsUpload.getOrderGoodsMins());
        resultOrderPay.setDealerId(resultShopCarGoodsUpload.getDealerId());
        resultOrderPay.setModelOrderGoodsMins(resultShopCarGoodsUpload.getOrderGoodsMins());
    }

    /**
     * 初始化控件信息
     */
    private void initView() {
        initPageTopView();
        initBtmView();
        initBaseBeansView();
    }

    /**
     * 初始化确定界面时获取的基本趣豆信息
     */
    private void initBaseBeansView() {
        tv_beans = (TextView) findViewById(R.id.tv_beans);
        ck_open = (CheckBox) findViewById(R.id.ck_open);
    }


    /**
     * 服务获取的资金计算
     *
     * @param activityPrice 修改的固定的交易实付款的计算
     */
    private void initBeans(int activityPrice) {
        // Beans are compared in hundreds with integer division: 2599 beans give 25, so a price of
        // 30 is not covered, while a price of 20 is.
        int beanNumber = AppContext.getBeans();
        //趣豆不足当前金额则不可用于支付,否则可选择使用
        if (beanNumber / 100 < activityPrice) {
            tv_beans.setText("趣豆不足");
            ck_open.setVisibility(View.GONE);
            // Beans that no longer cover the price are unticked, and the full price is payable.
            ck_open.setChecked(false);
            isUseBeans = false;
            initMoneyFact(activityPrice);

        } else {
            // A covered price is shown as the bean amount, and the checkbox is offered.
            setText(R.id.tv_beans, "" + (activityPrice));
            ck_open.setVisibility(View.VISIBLE);
            // Each call replaces the previous listener, so the captured activityPrice is the one
            // from the latest call.
            ck_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isUseBeans = true;
                    } else {
                        isUseBeans = false;
                    }
                    initMoneyFact(activityPrice);
                }
            });
        }


    }


    /**
     * 头部控件
     */
    private void initPageTopView() {
        PageTopView ptv = (PageTopView) findViewById(R.id.pt);
        ptv.initTop("确认订单");
    }

    /**
     * 活动页面清单请求
     *
     * @param orderActivities 服务器返回
     */
    private void initListView(List<ModelOrderActivitySimple> orderActivities) {
        lv_content = (MyListView) findViewById(R.id.lv_content);
        // A count change in the list stores the count in numerModify, which openOrderPayAcitivty
        // uses for state 2. It also passes that count to initBuyGoodsContentView, which redraws
        // both amounts and the bean option.
        OrderConfirmShopcarAdapter orderConfirmShopcarAdapter =
                new OrderConfirmShopcarAdapter(orderActivities,
                        R.layout.adapter_order_confirm, orderState, new OrderConfirmShopcarAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(long id, int number, boolean isAdd) {
                        numerModify = number;
                        initBuyGoodsContentView(number);
                    }
                });
        lv_content.setAdapter(orderConfirmShopcarAdapter);
    }

    /**
     * 产品页面清单请求
     *
     * @param orderGoodses
     */
    private void initBuyGoodsListView(final List<ModelOrderGoodsSimple> orderGoodses) {
        lv_content = (MyListView) findViewById(R.id.lv_content);
        OrderConfirmAdapter orderConfirmAdapter =
                new OrderConfirmAdapter(orderGoodses,
                        R.layout.adapter_order_confirm, true, new OrderConfirmAdapter.GoodOnItemClick() {
                    @Override
                    public void onItemClick(long id, int number, boolean isAdd) {
                        // Only the first goods line is repriced: its current price, truncated by
                        // intValue, times the count. For example, price 12.5 and count 3 give 36.
                        // The total and the paid amount are set to the same value here whether or
                        // not beans are ticked.
                        int money = (orderGoodses.get(0)).getGoods().getCurrentPrice().intValue() * number;
                        resultOrderPay.getModelOrderGoodsMins().get(0).setNumber(number);
                        resultOrderPay.setMoney_all(money);
                        resultOrderPay.setMoney_fact(money);
                        setText(R.id.tv_money, "￥" + money);
                        setText(R.id.tv_money_fact, "实付款：￥" + money);
                    }
                });
        lv_content.setAdapter(orderConfirmAdapter);
    }

    private void initBtmView() {

        setListener(R.id.btn_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderPayAcitivty();
            }
        });

    }

    private boolean isUseBeans = false;

    /**
     * 跳转到订单支付界面
     */
    private void openOrderPayAcitivty() {

        // State 3 cannot go on without an address stored from the preview reply. State 2 replaces
        // the item list with one entry built from activityId and numerModify, which is 1 unless
        // the count was changed. State 1 keeps the list from getShopCarConent.
        if (orderState == 3) {
            if (resultOrderPay.getModelCustomerAddressSimple() == null) {
                ToastUtils.showToast("请选择地址信息");
                return;
            }
        } else if (orderState == 2) {
            ModelOrderActivityMin modelOrderActivityMin = new ModelOrderActivityMin();
            modelOrderActivityMin.setNumber(numerModify);
            modelOrderActivityMin.setActivityId(activityId);
            List<ModelOrderActivityMin> list = new ArrayList<>();
            list.add(modelOrderActivityMin);
            resultOrderPay.setOrderActivities(list);
        }
        Intent i = new Intent(this, OrderPayActivity.class);
        i.putExtra("resultOrderPay", resultOrderPay);
        i.putExtra("isUserInteral", isUseBeans);
        i.putExtra("order_state", orderState);
        // The answer to request 306 is handled in onActivityResult.
        startActivityForResult(i, 306);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // The dialog is closed for any reply, before the request type is checked.
        dismissProgressDialog();
        if (reqId == NetReqId.ID_ORDER_PRODUCE) {
            // A reply that fails to parse or carries no result shows the same failure toast and
            // leaves the screen unfilled.
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelActivityOrderPlaceDetail modelActivityOrderPlaceDetail = jsonResult.getResult(ModelActivityOrderPlaceDetail.class);
                if (modelActivityOrderPlaceDetail != null) {
                    //初始化总信息显示
                    initContentView(modelActivityOrderPlaceDetail);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        } else if (reqId == NetReqId.ID_ORDER_GOOD_PRODUCE) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelOrderPlaceDetail modelOrderPlaceDetail = jsonResult.getResult(ModelOrderPlaceDetail.class);
                if (modelOrderPlaceDetail != null) {
                    //初始化总信息显示
                    initBuyGoodContentView(modelOrderPlaceDetail);
                    //初始化listView
                    initBuyGoodsListView(modelOrderPlaceDetail.getOrderGoodses());
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        }
    }

    private void initContentView(ModelActivityOrderPlaceDetail modelActivityOrderPlaceDetail) {
        List<ModelOrderActivitySimple> orderActivities = modelActivityOrderPlaceDetail.getOrderActivities();
        // The list is built only when the reply has items; the price is rendered in either case.
        if (orderActivities != null && orderActivities.size() > 0) {
            initListView(orderActivities);
        }
        int activityPrice = modelActivityOrderPlaceDetail.getActivityPrice();
        setText(R.id.tv_money, "￥" + activityPrice);
        initMoneyFact(activityPrice);
        //显示使用趣豆进行清单
        initBeans(activityPrice);
    }

    /**
     * 初始化界面简单信息
     *
     * @param modelOrderPlaceDetail
     */
    private void initBuyGoodContentView(ModelOrderPlaceDetail modelOrderPlaceDetail) {
        if (modelOrderPlaceDetail != null) {
            // When an address is present it is shown and stored, which lets a state 3 submit go
            // ahead. Without one, the add view opens AddrEditAndCreateActivity for request 289.
            ModelCustomerAddressSimple modelCustomerAddresSimple = modelOrderPlaceDetail.getCustomerAddress();
            //判断地址是否为空,如果不为空则初始化地址内容,否则显示添加地址控件
            if (modelCustomerAddresSimple != null) {
                setVisibility(R.id.adapter_addr, View.VISIBLE);
                setText(R.id.tv_name, modelCustomerAddresSimple.getRealName() + "  " + modelCustomerAddresSimple.getMobilePhone());
                setText(R.id.tv_addr, modelCustomerAddresSimple.getDetailedAddre());
                resultOrderPay.setModelCustomerAddressSimple(modelCustomerAddresSimple);
            } else {
                setVisibility(R.id.view_no_addr, View.VISIBLE);
                setListener(R.id.rel_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(OrderConfirmActivity.this, AddrEditAndCreateActivity.class);
                        startActivityForResult(i, 289);
                    }
                });
            }
            //初始化底部支出信息
            initBuyGoodsContentView(modelOrderPlaceDetail.getGoodsPrice());
            // The title is the first goods item's name.
            resultOrderPay.setTitles(modelOrderPlaceDetail.getOrderGoodses().get(0).getGoods().getName());
        }
    }

    private void initBuyGoodsContentView(int activityPrice) {
        setText(R.id.tv_money, "￥" + activityPrice);
        initMoneyFact(activityPrice);
        initBeans(activityPrice);
    }

    private int numerModify = 1;

    /**
     * 更新最终的付款数据
     *
     * @param activityPrice
     */
    private void initMoneyFact(int activityPrice) {
        //判断当前使用的是哪种支付
        int money_fucking_fact = activityPrice;
        // Using beans sets the paid amount to 0 while money_all keeps the full price. For example,
        // a price of 30 with beans ticked shows 0 and stores 30 and 0.
        if (isUseBeans) {
            money_fucking_fact = 0;
        }
        setText(R.id.tv_money_fact, "实付款：￥" + money_fucking_fact);
        resultOrderPay.setMoney_all(activityPrice);
        resultOrderPay.setMoney_fact(money_fucking_fact);
        // orderState is copied into resultOrderPay only here, so it is set once a reply has been
        // rendered.
        resultOrderPay.setOrderState(orderState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from 306 closes this screen with OK as well. An OK from 289 hides the no-address
        // view and requests the goods preview again, and that reply redraws the address.
        if (requestCode == 306) {
            if (resultCode == RESULT_OK) {
                //返回上一个界面信息并回馈后更新列表
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 289) {
            //代表跳转到地址页面回来后，加载数据
            if (resultCode == RESULT_OK) {
                //隐藏控件
                setVisibility(R.id.view_no_addr, View.GONE);
                //重新获取订单数据
                orderGoodServerData();
            }
        }
    }


}
