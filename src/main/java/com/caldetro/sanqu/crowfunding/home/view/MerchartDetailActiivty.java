/*
 * Shows one goods item, either as a group-buy period or as plain goods, and lets the user join the
 * period, add the item to the cart, buy it at the regular price or open related screens. onCreate
 * reads the intent and fires a detail request. praseJson gets each reply by request id, stores the
 * model and the real activity id, renders everything through initContentView, and then asks for
 * the participation records, which fill the list. Fields written during rendering (the model,
 * activityId, stock, isActivityFullTime, modelDealerDetail) are read later by the click handlers.
 * The buy buttons get their listeners only after a detail reply with an activity has been
 * rendered.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.evreto.util.UriUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyListView;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.home.ctrl.MerchartRecordAdapter;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.notice.SuccessDialog;
import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarGoodsUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ShopCarContent;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderConfirmActivity;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.caldetro.sanqu.crowfunding.utils.count.TxCountDowner;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.dealer.ModelDealerDetail;
import com.misavan.appservice.model.product.ModelActivityDetail;
import com.misavan.appservice.model.product.ModelActivityFromProfile;
import com.misavan.appservice.model.product.ModelActivityParticipateRecord;
import com.misavan.appservice.model.product.ModelGoodsDetail;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelGoodsWithActivityDetail;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderGoodsMin;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.ModelStatus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class MerchartDetailActiivty extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MerchartDetailActiivty";
    private RelativeLayout ll_all;
    ModelGoodsWithActivityDetail modelGoodsWithActivityDetail;
    ModelDealerDetail modelDealerDetail = null;
    /**
     * Built in the field initializer with the handler inherited from BaseActivity. Every reply
     * from this server comes back through praseJson, keyed by NetReqId.
     */
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    /**
     * Taken from the "goods_id" extra; it is 0 when the extra is absent. The add-to-cart button
     * and the goods-mode request both use it.
     */
    private long goodId;
    /**
     * Starts from the "activity_id" extra and is overwritten by praseJson with the id in the
     * detail reply. The record request and the post-order reload read this value.
     */
    private long activityId = 0L;
    /**
     * Starts true, so joining or adding to the cart is refused until initBuyClickState has seen
     * fewer sold times than the plan.
     */
    private boolean isActivityFullTime = true;//本期活动购买次数是否已满
    private boolean isFromActivity = true;//是否从活动进入，决定页面显示哪组按钮
    private String prompts_full_time = "本期活动购买次数已满";
    /**
     * Set by initBuyView from the goods stock. It stays 0 if no activity was rendered, but the buy
     * button has no listener in that case.
     */
    private int stock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_merchart_detail);
        // Registered before any request goes out, so a push event that arrives while this screen
        // is open shows its dialog here.
        EventBus.getDefault().register(this);
        // Only fires the detail request; the content views are filled later, when praseJson
        // handles the reply. initView just wires the title bar and the share button.
        getServerData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate; without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers events to methods named onEventMainThread on the main thread. The Object
     * parameter makes this receive every posted type, so the instanceof check keeps only
     * PushMessage.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof PushMessage) {
            PushMessage mypush = (PushMessage) event;
            SuccessDialog successDialog = new SuccessDialog(this, mypush);
            successDialog.show(getFragmentManager(), "");
            successDialog.startAnimat();

        }
    }

    private void getServerData() {
        showProgressDialog();
        // A missing extra counts as coming from an activity. The flag must be read before
        // initBuyOrNewView, which picks the button group from it.
        isFromActivity = getIntent().getBooleanExtra("is_from_activity", true);
        initBuyOrNewView();
        goodId = getIntent().getLongExtra("goods_id", 0);
        activityId = getIntent().getLongExtra("activity_id", 0);
        // Both requests are answered in praseJson under different request ids that share one
        // branch.
        if (isFromActivity) {
            merchatServer.getActivityMerchantDetailServerByActivityId(activityId);
        } else {
            merchatServer.getActivityMerchantDetailServerByGoodId(goodId);
        }
    }

    /**
     * 不是从活动进入，则显示购买按钮，隐藏活动入口
     */
    private void initBuyOrNewView() {
        // Activity mode shows the entry that opens the plain-goods page and hides the buy bar.
        // judgeStatus may later show or hide view_detail_buy again, depending on the period
        // status.
        if (isFromActivity) {
            setVisibility(R.id.view_new_activity, View.VISIBLE);
            setVisibility(R.id.view_detail_buy, View.GONE);
            setListener(R.id.btn_goto, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMerchantDetailActivity();

                }
            });

        } else {
            setVisibility(R.id.view_new_activity, View.GONE);
            setVisibility(R.id.view_detail_buy, View.VISIBLE);
        }
    }

    /**
     * 打开商品详情
     */
    private void openMerchantDetailActivity() {
        // Opens a second instance of this same screen in goods mode. No activity_id is passed, so
        // the new instance starts with 0 and takes the id from its own detail reply.
        Intent intent = new Intent(this, MerchartDetailActiivty.class);
        intent.putExtra("goods_id", goodId);
        intent.putExtra("is_from_activity", false);
        startActivity(intent);
    }

    /**
     * 获取拼团记录的服务
     */
    private void getRecordServer() {
        // Called from praseJson after activityId has been replaced by the id in the reply. If the
        // reply carried no activity, the id from the intent is used, which may be 0.
        merchatServer.getActivityPartRecordServer(activityId);

    }

    private void initView() {
        ll_all = (RelativeLayout) findViewById(R.id.ll_all);
        initTopView();
        initShareView();
    }

    /**
     * 分享按钮事件
     */
    private void initShareView() {
        setListener(R.id.img_share, this);
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView) findViewById(R.id.pt);
        pageTopView.initTop("商品详情");
    }

    /**
     * Status and buy wiring need the activity part, and the title, banner and detail buttons need
     * the goods part. The dealer section is rendered whenever the model exists.
     */
    private void initContentView() {
        if (modelGoodsWithActivityDetail != null) {
            ModelActivityDetail modelActivityDetail = modelGoodsWithActivityDetail.getActivity();
            if (modelActivityDetail != null) {
                judgeStatus(modelActivityDetail);
                initBuyView(modelActivityDetail);
                initBuyClickState(modelActivityDetail);
            }
            ModelGoodsDetail modelGoodsDetail = modelGoodsWithActivityDetail.getGoods();
            if (modelGoodsDetail != null) {
                setText(R.id.tv_title, modelGoodsDetail.getName());
                initGoodsTopView();
                initOperatingInfoView();
            }

            initDealerView();
        }
    }

    /**
     * 判断当前所处的状态
     * <p/>
     * acting 进行中，acted 已开奖，canceled 已取消
     */
    private void judgeStatus(ModelActivityDetail modelActivityDetail) {
        // Picks one of three layouts from the status code. Any code other than acting, acted or
        // canceled leaves the views as they were.
        ModelStatus modelStatus = modelActivityDetail.getProceedStatus();
        String code = modelStatus.getCode();
        // Milliseconds until the end date; a negative value means it has passed. The window used
        // below is 1000*60*10 = 600000 ms, that is 10 minutes.
        long timeInterval = (modelActivityDetail.getEndDate().getTime() - System.currentTimeMillis());

        if (code.equals("acting")) {
            // Example: joinTime 100 with planTime 100 and the end 5 minutes away gives 300000 ms,
            // which is inside the window, so the countdown is shown. With the end 15 minutes away
            // (900000 ms) the progress view is shown instead.
            if (modelActivityDetail.getJoinTime() >= modelActivityDetail.getPlanTime() &&
                    timeInterval > 0 && timeInterval < 1000 * 60 * 10) {
                countDown(modelActivityDetail);
            } else {
                setVisibility(R.id.view_acting, View.VISIBLE);
                setVisibility(R.id.view_acted_winner_info, View.GONE);
                setVisibility(R.id.view_detail_buy, View.VISIBLE);
                setVisibility(R.id.tv_isshare, View.GONE);
                initActingProgressView(modelActivityDetail);
            }
        } else if (code.equals("acted")) {
            // A drawn period shows the countdown only while the end date is less than 10 minutes
            // away. Otherwise it shows the revealed label and the winner block.
            if (timeInterval > 0 && timeInterval < 1000 * 60 * 10) {
                countDown(modelActivityDetail);
            } else {
                setVisibility(R.id.view_acting, View.GONE);
                setVisibility(R.id.view_detail_buy, View.GONE);
                setVisibility(R.id.tv_isshare, View.VISIBLE);
                setText(R.id.tv_isshare, "已揭晓");

                setVisibility(R.id.view_acted_winner_info, View.VISIBLE);
                initActedWinnersInfoView();
            }

        } else if (code.equals("canceled")) {
            // A canceled period hides the buying and winner views but still makes the countdown
            // container visible. No countdown is started here, so it keeps whatever that container
            // already shows.
            setVisibility(R.id.view_acting, View.GONE);
            setVisibility(R.id.view_detail_buy, View.GONE);
            setText(R.id.tv_isshare, "已取消");
            setVisibility(R.id.view_acted_winner_info, View.GONE);
            setVisibility(R.id.tv_isshare, View.VISIBLE);
            setVisibility(R.id.view_count_down, View.VISIBLE);
        }
    }

    /**
     * 倒计时
     */
    private void countDown(ModelActivityDetail modelActivityDetail) {
        // Hides every other state block before starting the timer, so only the countdown and its
        // label remain.
        setVisibility(R.id.view_acting, View.GONE);
        setVisibility(R.id.view_detail_buy, View.GONE);
        setVisibility(R.id.view_acted_winner_info, View.GONE);
        setVisibility(R.id.tv_isshare, View.VISIBLE);
        setText(R.id.tv_isshare, "倒计时");
        setVisibility(R.id.view_count_down, View.VISIBLE);
        initCountDownView(modelActivityDetail);
    }

    private void initCountDownView(ModelActivityDetail modelActivityDetail) {
        setText(R.id.txt_activity_number, "商品期号:" + modelActivityDetail.getActivityNo());
        TextView txt_count_down = (TextView) findViewById(R.id.txt_count_down);
        // Recomputed here rather than passed in, so the timer starts from the current time at this
        // call.
        long timeInterval = (modelActivityDetail.getEndDate().getTime() - System.currentTimeMillis());
        TxCountDowner countDowner = new TxCountDowner(txt_count_down, timeInterval, 20L, true);
        // When the timer ends, the detail is fetched again by the same route as getServerData,
        // without a progress dialog. The new reply re-renders the status, normally past the
        // window, and requests the records again.
        countDowner.setCountFinishListener(new TxCountDowner.CountFinish() {
            @Override
            public void countFinish() {
                if (isFromActivity) {
                    merchatServer.getActivityMerchantDetailServerByActivityId(activityId);
                } else {
                    merchatServer.getActivityMerchantDetailServerByGoodId(goodId);
                }

            }
        });
        countDowner.start();

        setListener(R.id.tv_order_detail_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountDetailActivity();
            }
        });
    }

    /**
     * 拼团未开奖时，购物按钮的文字操作
     */
    private void initBuyView(ModelActivityDetail modelActivityDetail) {
        // Called only when the activity part exists. Stock and price come from the goods part of
        // the same model.
        stock = modelGoodsWithActivityDetail.getGoods().getStock();
        setListener(R.id.btn_get_baby, this);
        setListener(R.id.btn_add_shopcar, this);
        setListener(R.id.btn_buy_imdeciate, this);
        setListener(R.id.rel_company, this);
        setText(R.id.tv_new_price, "优惠价 " + modelGoodsWithActivityDetail.getGoods().getCurrentPrice());


    }

    /**
     * 根据参与人次判断本期购买次数是否已满
     *
     * @param modelActivityDetail
     */
    private void initBuyClickState(ModelActivityDetail modelActivityDetail) {
        // haveTime below planTime leaves buying open. Example: 99 of 100 allows a purchase, while
        // 100 of 100 sets the full flag and the buttons only show a toast. judgeStatus uses
        // getJoinTime for its own check, not this value.
        int haveTime = modelActivityDetail.getHaveTime();
        int planTime = modelActivityDetail.getPlanTime();
        if (haveTime < planTime) {//设置按钮可以点击
            isActivityFullTime = false;
        } else {
            isActivityFullTime = true;
        }
    }


    /**
     * 拼团未开奖的进度展示
     */
    private void initActingProgressView(ModelActivityDetail modelActivityDetail) {
        //期号
        setText(R.id.tv_number, "期号：" + modelActivityDetail.getActivityNo());
        //进度
        ProgressBar pb_merchat = (ProgressBar) findViewById(R.id.pb_merchat);
        // The progress value comes straight from the server, independent of the two counts shown
        // below.
        pb_merchat.setProgress(modelActivityDetail.getProgress());
        //总共人次
        setText(R.id.tv_number_all, "总需" + modelActivityDetail.getPlanTime() + "人次");
        //剩余人次
        int time_left = modelActivityDetail.getPlanTime() - modelActivityDetail.getJoinTime();
        // Example: planTime 100 and joinTime 37 give 63 remaining.
        setText(R.id.tv_number_left, "剩余" + time_left + "人次");
        //参与人次
        ModelActivityFromProfile modelActivityFromProfile = modelGoodsWithActivityDetail.getActivityFromProfile();
        // Without the per-user part, the participation text keeps its layout default.
        if (modelActivityFromProfile != null) {
            boolean isJoin = modelActivityFromProfile.isJoin();
            if (!isJoin) {
                setText(R.id.tv_duobao_state, "您还没有参加本期抽奖");
            } else {
                setText(R.id.tv_duobao_state, "您已参与" + modelActivityFromProfile.getJoinTime() + "人次");
            }
        }
    }

    /**
     * 商品详情头部
     */
    private void initGoodsTopView() {
        // Any exception from the view lookup or the image load is swallowed, so a broken banner
        // leaves the default image and rendering continues. Only the first banner icon is loaded.
        try {
            ImageView img_pic = (ImageView) findViewById(R.id.img_pic);
            if (modelGoodsWithActivityDetail.getGoods() != null &&
                    !ListUtils.isEmpty(modelGoodsWithActivityDetail.getGoods().getBannerImageIcons()) &&
                    modelGoodsWithActivityDetail.getGoods().getBannerImageIcons().size() > 0) {

                Glide.with(getApplicationContext())
                        .load(modelGoodsWithActivityDetail.getGoods().getBannerImageIcons().get(0).getIcon())
                        .error(R.mipmap.icon_default)
                        .into(img_pic);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 已开奖拼团的头部中奖者信息
     */
    private void initActedWinnersInfoView() {
        // Also registered by initCountDownView; both routes open the calculation details for the
        // current activity.
        setListener(R.id.tv_order_detail_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountDetailActivity();
            }
        });

        if (modelGoodsWithActivityDetail != null) {
            ModelActivityDetail modelActivityDetail = modelGoodsWithActivityDetail.getActivity();
            if (modelActivityDetail != null) {
                // Final so the avatar click listener can pass it along. It may be null, and the
                // listener is set either way.
                final ModelProfileMin modelProfileMin = modelActivityDetail.getPrizeProfile();
                //中奖号码
                setText(R.id.txt_lucky_number, "幸运号码:" + modelActivityDetail.getPrizeBatchNumber());
                //获奖者头像
                ImageView img_winners = (ImageView) findViewById(R.id.img_winners);
                if (modelProfileMin != null && modelProfileMin.getHeadIcon() != null) {
                    // Loads the avatar by the head icon's id and falls back to the default user
                    // image on error.
                    Glide.with(this).load(modelProfileMin.getHeadIcon().getId())
                            .error(R.mipmap.ic_default_user)
                            .into(img_winners);
                }
                img_winners.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOtherCenterActivity(modelProfileMin);
                    }
                });

                if (modelProfileMin != null) {
                    String name = modelProfileMin.getNickname();
                    long userId = modelProfileMin.getUserId();
                    String activityNo = modelActivityDetail.getActivityNo();
                    int haveTime = modelActivityDetail.getHaveTime();
                    // The draw time is formatted down to milliseconds.
                    String date = DateUtil.formatDate(modelActivityDetail.getPrizeAwardDate(), "yyyy-MM-dd HH:mm:ss.SSS");
                    //获奖信息
                    setText(R.id.tv_name, "获奖者:" + name + "\n" +
                            "用户ID:" + userId + "\n" +
                            "期号:" + activityNo + "\n" +
                            "本期参与:" + haveTime + "人次" + "\n" +
                            "揭晓时间:" + date + "\n");
                }
            }
        }
    }

    private void openCountDetailActivity() {
        Intent intent = new Intent(this, CountDetailActivity.class);
        // Reads the id from the stored model, not from activityId. It is reached only from views
        // wired after an activity was rendered.
        intent.putExtra("activity_id", modelGoodsWithActivityDetail.getActivity().getActivityId());
        startActivity(intent);
    }

    /**
     * 商品详情图文按钮操作
     */
    private void initOperatingInfoView() {
        setListener(R.id.rel_pics, this);
        setListener(R.id.tv_past_announced, this);
        setListener(R.id.tv_order_share, this);
    }

    /**
     * 初始化商家信息
     */
    private void initDealerView() {
        RelativeLayout rel_phone = (RelativeLayout) findViewById(R.id.rel_phone);
        RelativeLayout rel_location = (RelativeLayout) findViewById(R.id.rel_location);
        TextView txt_info = (TextView) findViewById(R.id.txt_info);
        // Kept in a field because the phone and map listeners and the company-row branch of
        // onClick read it after this method returns.
        modelDealerDetail = modelGoodsWithActivityDetail.getDealer();
        if (modelDealerDetail != null) {
            setText(R.id.txt_title, modelDealerDetail.getName());
            setText(R.id.tv_location, modelDealerDetail.getCompanyAddress());
            setText(R.id.tv_phone, modelDealerDetail.getCompanyPhone());
            rel_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriUtils.dialPhone(modelDealerDetail.getCompanyPhone());
                }
            });
            rel_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the dealer coordinates and name to the map screen in a BaiduResult
                    // extra, starting it from the application context.
                    Intent intent = new Intent(ApplicationCache.context, BaiduMapActivity.class);
                    BaiduResult baiduResult = new BaiduResult();
                    baiduResult.setLatitude(modelDealerDetail.getLati());
                    baiduResult.setLongitude(modelDealerDetail.getLongi());
                    baiduResult.setName(modelDealerDetail.getName());
                    intent.putExtra("baiduResult", baiduResult);
                    ApplicationCache.context.startActivity(intent);
                }
            });
            int disCount = modelDealerDetail.getDiscount();
            // The discount is stored in hundredths and shown in tenths. Example: 85 gives 8.5. A
            // value of 0, 100 or anything outside 1..99 hides the line.
            if (disCount < 100 && disCount > 0) {
                double count = disCount / 10.0;
                txt_info.setText("三趣网会员到店" + count + "折优惠");
                txt_info.setVisibility(View.VISIBLE);
            } else {
                txt_info.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 显示拼团记录详情
     */
    private void initListView(final List<ModelActivityParticipateRecord> modelActivityRecords) {
        MyListView lv_content = (MyListView) findViewById(R.id.lv_content);
        // The list and the click listener share one record list, so a clicked position indexes the
        // same row that the adapter drew.
        MerchartRecordAdapter merchartRecordAdapter = new MerchartRecordAdapter(modelActivityRecords, R.layout.adapter_part_record);
        lv_content.setAdapter(merchartRecordAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOtherCenterActivity(modelActivityRecords.get(position).getProfile());
            }
        });
    }

    /**
     * 打开别人的个人中心
     */
    private void openOtherCenterActivity(ModelProfileMin modelProfileMin) {
        Intent intent = new Intent(this, OtherCenterActivity.class);
        intent.putExtra("modelProfileMin", modelProfileMin);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button registered through setListener(..., this) and
        // dispatches on the view id. The share popup's item callback does nothing.
        if (v.getId() == R.id.img_share) {
            PopwindowCtrl.showSharePopupWindow(this, ll_all, new ItemClick() {
                @Override
                public void onItemClick(int position) {
                }
            });
        } else if (v.getId() == R.id.rel_pics) {
            if (modelGoodsWithActivityDetail != null) {
                Intent intent = new Intent(this, PicShowListActivity.class);
                intent.putExtra("goods", modelGoodsWithActivityDetail.getGoods());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_past_announced) {
            if (modelGoodsWithActivityDetail != null) {
                Intent intent = new Intent(this, AnnounceHistoryListActivity.class);
                // The goods id is sent under the "goodsId_delete" key, which the history screen
                // reads.
                intent.putExtra("goodsId_delete", modelGoodsWithActivityDetail.getGoods().getGoodsId());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_order_share) {
            if (modelGoodsWithActivityDetail != null && modelGoodsWithActivityDetail.getActivity() != null) {
                Intent intent = new Intent(this, ShareOrderActivity.class);
                intent.putExtra("activityId", modelGoodsWithActivityDetail.getActivity().getActivityId());
                startActivity(intent);

            }
        } else if (v.getId() == R.id.btn_get_baby) {
            //立即参与这期
            if (!LoginUtils.isLogin()) {
                // Login is opened with request code 547. onActivityResult acts only on 277, so
                // coming back from login does not reload this page.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 547);
            } else {
                // The flag comes from initBuyClickState. While it is true, joining only shows the
                // full-period toast.
                if (isActivityFullTime) {
                    //本期购买次数已满
                    ToastUtils.showToast(prompts_full_time);

                } else {
                    openOrderConfirmActivityByBuyActivity();
                }
            }


        } else if (v.getId() == R.id.btn_add_shopcar) {
            //加入进货车
            if (isActivityFullTime) {
                //本期购买次数已满
                ToastUtils.showToast(prompts_full_time);

            } else {
                // No login check here. The cart request uses the goodId from the intent, and its
                // reply reaches praseJson as ID_SHOPCAR_ADD.
                ShopCarCtrl.addInShopCar(netHandler, goodId);
            }
        } else if (v.getId() == R.id.btn_buy_imdeciate) {
            //原价购买
            if (!LoginUtils.isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 547);
            } else {
                //判断库存是否足够
                if (stock < 2) {
                    ToastUtils.showToast("库存不足");
                } else {
                    openOrderConfirmActivityBuyMerchant();
                }

            }

        } else if (v.getId() == R.id.rel_company && modelDealerDetail != null) {
            // The dealer id is read from the model, not from the stored modelDealerDetail field.
            Intent intent = new Intent(this, ShopperDetailActivity.class);
            intent.putExtra("dealer_id", modelGoodsWithActivityDetail.getDealer().getDealerId());
            // Uses the same tenths scale as the dealer line. It reads the dealer stored by
            // initDealerView; without a dealer the row does nothing.
            intent.putExtra("zk", modelDealerDetail.getDiscount() / 10.0);
            startActivity(intent);
        }
    }

    /**
     * 该商品购买期号进行中的商品
     */
    private void openOrderConfirmActivityByBuyActivity() {
        // Order state 2 marks a period purchase. The request code 277 makes a confirmed order
        // reload this page through onActivityResult.
        ResultShopCarUpload resultShopCarUpload = getBuyActivityNowData();
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("order_state", (byte) 2);
        intent.putExtra("resultShopCarUpload", resultShopCarUpload);
        startActivityForResult(intent, 277);
    }

    /**
     * 该商品购买期号进行中的商品
     */
    private ResultShopCarUpload getBuyActivityNowData() {
        // Builds a one-entry cart holding the goods summary and one participation in the current
        // period. A missing goods or activity part leaves the matching object empty rather than
        // failing.
        ResultShopCarUpload resultShopCarUpload = new ResultShopCarUpload();
        List<ShopCarContent> shopCarContents = new ArrayList<>();
        ShopCarContent shopCarContent = new ShopCarContent();
        ModelGoodsMin modelGoodsMin = new ModelGoodsMin();
        ModelGoodsDetail modelGoodsDetail = modelGoodsWithActivityDetail.getGoods();
        if (modelGoodsDetail != null) {
            modelGoodsMin.setName(modelGoodsDetail.getName());
            modelGoodsMin.setGoodsId(modelGoodsDetail.getGoodsId());
            modelGoodsMin.setCurrentPrice(modelGoodsDetail.getCurrentPrice());
        }
        shopCarContent.setModelGoodsMin(modelGoodsMin);

        ModelOrderActivityMin modelOrderActivityMin = new ModelOrderActivityMin();
        ModelActivityDetail modelActivityDetail = modelGoodsWithActivityDetail.getActivity();
        if (modelActivityDetail != null) {
            modelOrderActivityMin.setNumber(1);//默认每次一人次
            modelOrderActivityMin.setActivityId(modelActivityDetail.getActivityId());
        }
        shopCarContent.setModelOrderActivityMin(modelOrderActivityMin);
        shopCarContents.add(shopCarContent);
        resultShopCarUpload.setShopCarContents(shopCarContents);
        return resultShopCarUpload;
    }


    /**
     * 普通购买商品
     */
    private void openOrderConfirmActivityBuyMerchant() {
        // Order state 3 marks a plain purchase. It is started without a result code, so returning
        // from it does not reload this page.
        ResultShopCarGoodsUpload resultShopCarGoodsUpload = getBuyGoodNowData();
        if (resultShopCarGoodsUpload != null) {
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            intent.putExtra("order_state", (byte) 3);
            intent.putExtra("resultShopCarGoodsUpload", resultShopCarGoodsUpload);
            startActivity(intent);
        } else {
            ToastUtils.showToast("获取商家信息失败，不能购买");
        }

    }

    /**
     * 普通购买商品
     */
    private ResultShopCarGoodsUpload getBuyGoodNowData() {
        ResultShopCarGoodsUpload resultShopCarGoodsUpload = new ResultShopCarGoodsUpload();
        // A missing dealer turns the whole result into null, which the caller shows as a failure
        // toast. Otherwise it holds one line with quantity 1 of this goods item.
        if (modelGoodsWithActivityDetail.getDealer() != null) {
            resultShopCarGoodsUpload.setDealerId(modelGoodsWithActivityDetail.getDealer().getDealerId());

            List<ModelOrderGoodsMin> modelOrderGoodsMins = new ArrayList<>();
            ModelOrderGoodsMin modelOrderGoodsMin = new ModelOrderGoodsMin();
            modelOrderGoodsMin.setNumber(1);
            modelOrderGoodsMin.setGoodsId(modelGoodsWithActivityDetail.getGoods().getGoodsId());

            modelOrderGoodsMins.add(modelOrderGoodsMin);
            resultShopCarGoodsUpload.setOrderGoodsMins(modelOrderGoodsMins);
        } else {
            resultShopCarGoodsUpload = null;
        }
        return resultShopCarGoodsUpload;
    }


    @Override
    protected void praseJson(int reqId, String json) {
        // Logs every raw reply at error level before dispatching on the request id.
        Log.e(TAG, "praseJson: " + json);
        // Closes the dialog opened by getServerData or onActivityResult for any reply. Replies
        // that never showed one just call it again.
        dismissProgressDialog();

        // Both detail routes return the same model shape, so one branch parses them.
        if (reqId == NetReqId.ID_MERCHANT_DETAIL || reqId == NetReqId.ID_MERCHANT_DETAIL_ACTIVITY) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                modelGoodsWithActivityDetail = jsonResult
                        .getResult(ModelGoodsWithActivityDetail.class);
                if (modelGoodsWithActivityDetail != null) {
                    if (modelGoodsWithActivityDetail.getActivity() != null) {
                        // Replaces the intent id with the server's, so the record request, the
                        // post-order reload and a later countdown refresh use the id the server
                        // actually returned.
                        activityId = modelGoodsWithActivityDetail.getActivity().getActivityId();
                    }
                    initContentView();
                } else {
                    ToastUtils.showToast("商品信息失败");
                }
            } else {
                ToastUtils.showToast("获取商品信息失败");
            }
            // Runs even when parsing failed, in which case the record request goes out with
            // whatever activityId is still set.
            getRecordServer();
        } else if (reqId == NetReqId.ID_ACTIVITY_RECORD) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                // The generic page wrapper is parsed with the row type passed separately, so each
                // row comes back as a ModelActivityParticipateRecord.
                PageRows<ModelActivityParticipateRecord> modelActivityRecordPageRows = jsonResult.getResult(
                        PageRows.class, ModelActivityParticipateRecord.class);
                List<ModelActivityParticipateRecord> modelActivityRecords = modelActivityRecordPageRows.getRows();
                // An empty page only shows a toast and leaves any list already shown untouched.
                if (!ListUtils.isEmpty(modelActivityRecords)) {
                    initListView(modelActivityRecords);
                } else {
                    ToastUtils.showToast("暂无活动参加记录");
                }
            } else {
                ToastUtils.showToast("暂无活动参加记录");
            }

        } else if (reqId == NetReqId.ID_SHOPCAR_ADD) {
            dismissProgressDialog();
            // The success toast follows addShopCarSuccess unconditionally, whatever the reply
            // contains.
            ShopCarCtrl.addShopCarSuccess(json);
            ToastUtils.showToast("加入购物车成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed period order (request 277) triggers a reload. It always uses the
        // activity route, even on a page opened in goods mode, and praseJson dismisses the dialog
        // shown here.
        if (requestCode == 277 && resultCode == RESULT_OK) {
            showProgressDialog();
            merchatServer.getActivityMerchantDetailServerByActivityId(activityId);
        }
    }
}
