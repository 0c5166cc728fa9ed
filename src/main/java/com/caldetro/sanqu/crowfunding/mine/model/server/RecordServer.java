/*
 * Sends the paged record-list requests for the current user and for other users. Each public
 * method puts a page number and a fixed page size of 10 into a request model, plus a filter code
 * or user id where it takes one. It wraps that model with the current token from AppContext in a
 * ModelJsonRequest and serializes it with the shared Gson instance. It then posts it to
 * IP.getBaseUrl() plus a path through the NetOpenUtils singleton, with its own NetReqId and the
 * caller's Handler. Calls to /public paths name the user in the body; the others rely on the token
 * alone.
 */
package com.caldetro.sanqu.crowfunding.mine.model.server;

import android.os.Handler;
import android.os.Message;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelActivityRecordRequest;
import com.misavan.appservice.request.product.ModelOrderListRequest;
import com.misavan.appservice.request.product.ModelUserActivityAwardsRequest;
import com.misavan.appservice.request.product.ModelUserActivityBaskRecordListRequest;
import com.misavan.appservice.request.product.ModelUserActivityRecordRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class RecordServer   {
    private Gson gson = new Gson();

    public RecordServer() {
    }

    /**
     * 幸运记录
     */
    public void getLuckyRecordServer(int curPage, Handler handler) {
        // The user's own lucky list reuses ModelActivityRecordRequest with no filter code; the
        // awards path alone decides what is listed.
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(curPage);
        modelActivityRecordRequest.setPageSize(10);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/activity/awards";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params, NetReqId.ID_MINE_RECODE_LUCKY, handler);
    }

    private void test(Handler handler, int key_luckyList) {
        Message m = handler.obtainMessage();
        m.obj = handler;
        m.what = key_luckyList;
        handler.sendMessage(m);
    }

    /**
     * 充值记录
     * @param handler
     */
    public void getRechargeRecordServer(int curPage, Handler handler) {
        // This uses the same request model as the lucky list but posts to the recharge path.
        // MineServer also posts to this path, without paging and under another request id.
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(curPage);
        modelActivityRecordRequest.setPageSize(10);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/customer/recharge/list";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECHARGE_RECORD, handler);
    }

    /**
     * 根据条件查询我的界面抽奖记录
     * @param curPage
     * @param handler
     * @param activityRecordCode
     */
    public void getActivityRecordServer(int curPage, Handler handler,String activityRecordCode) {
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(curPage);
        modelActivityRecordRequest.setPageSize(10);
        // activityRecordCode narrows the list to one kind of record and is passed on as given,
        // with no check in this method.
        modelActivityRecordRequest.setActivityRecodeCode(activityRecordCode);

        ModelJsonRequest modelJsonRequest   = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/activity/record";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECORD_ACTIVITY, handler);
    }

    /**
     * 购买记录
     * @param curPage
     * @param handler
     * @param buyRecord
     */
    public void getRecordBuyServer(int curPage, Handler handler,String buyRecord) {
        ModelOrderListRequest modelOrderListRequest = new ModelOrderListRequest();
        modelOrderListRequest.setCurPage(curPage);
        modelOrderListRequest.setPageSize(10);
        // buyRecord becomes the order status code, so one method serves every order status by
        // varying only this string.
        modelOrderListRequest.setOrderStatusCode(buyRecord);

        ModelJsonRequest modelJsonRequest   = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderListRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/order/list";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECORD_MINE_BUY, handler);
    }

    /**
     * 其他人全部抽奖记录
     * @param curPage
     * @param handler
     * @param userId
     */
    public void getOtherRecordServer(int curPage, Handler handler,Long userId) {
        ModelUserActivityRecordRequest modelUserActivityRecordRequest = new ModelUserActivityRecordRequest();
        modelUserActivityRecordRequest.setCurPage(curPage);
        modelUserActivityRecordRequest.setPageSize(10);
        // The target user is named in the body, unlike the own-record calls; the boxed Long userId
        // is passed on as is.
        modelUserActivityRecordRequest.setUserId(userId);

        ModelJsonRequest modelJsonRequest   = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityRecordRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/public/user/activity/record";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECORD_ACTIVITY_OTHER, handler);
    }

    /**
     * 其他人幸运记录
     * @param curPage
     * @param handler
     * @param userId
     */
    public void getOtherLuckyRecordServer(int curPage, Handler handler,Long userId) {
        ModelUserActivityAwardsRequest modelUserActivityAwardsRequest = new ModelUserActivityAwardsRequest();
        modelUserActivityAwardsRequest.setCurPage(curPage);
        modelUserActivityAwardsRequest.setPageSize(10);
        // This is the other-user counterpart of getLuckyRecordServer: the same page size, with the
        // user id added and a /public awards path.
        modelUserActivityAwardsRequest.setUserId(userId);

        ModelJsonRequest modelJsonRequest   = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityAwardsRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/public/user/activity/awards";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECORD_ACTIVITY_LUCKY_OTHER, handler);
    }

    /**
     * 其他人的晒单记录
     * @param curPage
     * @param handler
     * @param userId
     */
    public void getOtherShareOrderServer(int curPage, Handler handler,Long userId) {
        ModelUserActivityBaskRecordListRequest modelUserActivityBaskRecordListRequest = new ModelUserActivityBaskRecordListRequest();
        modelUserActivityBaskRecordListRequest.setCurPage(curPage);
        modelUserActivityBaskRecordListRequest.setPageSize(10);
        // The share-order list of another user is paged the same way as the other two /public
        // calls, with its own request id.
        modelUserActivityBaskRecordListRequest.setUserId(userId);

        ModelJsonRequest modelJsonRequest   = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityBaskRecordListRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/public/user/activity/basks";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_RECORD_ACTIVITY_SHARE_OTHER, handler);
    }
}
