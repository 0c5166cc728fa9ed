/*
 * Builds and sends the paged list requests for a user's record screens. Each method fills a
 * request model with the page number and a fixed page size of 10, plus any filter. It wraps that
 * model with the current login token in a ModelJsonRequest and serialises the wrapper to JSON with
 * Gson. It then posts the JSON through the shared NetOpenUtils instance to the base URL plus a
 * path. With the post it passes the caller's Handler and a NetReqId constant, so the receiver can
 * tell the replies apart. LuckActivity does this by comparing the id it gets against
 * ID_MINE_RECODE_LUCKY.
 */
package com.caldetro.sanqu.crowfunding.luckyrecord.model.server;

import android.os.Handler;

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

public class RecordServer {
    /**
     * One Gson instance is reused for every request this object sends.
     */
    private Gson gson = new Gson();

    /**
     * Requests the signed-in user's own prize records from /user/activity/awards.
     */
    public void getLuckyRecordServer(int pageNo, Handler handler) {
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(pageNo);
        // LuckActivity treats a page of fewer than 10 rows as the last one, so this size and that
        // check must change together.
        modelActivityRecordRequest.setPageSize(10);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // Every request, including the /public/ ones, carries the token read from AppContext at
        // call time.
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        // The request model ends up nested inside the token wrapper in one JSON body.
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/user/activity/awards";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        // The NetReqId passed here is the id the Handler's receiver must match to pick out this
        // reply.
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_MINE_RECODE_LUCKY, handler);
    }

    /**
     * Reuses the activity-record request model to ask for the user's recharge list, with the same
     * page fields.
     */
    public void getRechargeRecordServer(int pageNo, Handler handler) {
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(pageNo);
        modelActivityRecordRequest.setPageSize(10);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/customer/recharge/list";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECHARGE_RECORD, handler);
    }

    public void getActivityRecordServer(int pageNo, Handler handler, String activityRecordCode) {
        ModelActivityRecordRequest modelActivityRecordRequest = new ModelActivityRecordRequest();
        modelActivityRecordRequest.setCurPage(pageNo);
        modelActivityRecordRequest.setPageSize(10);
        // The record code is passed through unchanged as a filter on the user's activity records.
        modelActivityRecordRequest.setActivityRecodeCode(activityRecordCode);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/user/activity/record";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECORD_ACTIVITY, handler);
    }

    /**
     * buyCoce is sent as the order status code. The body is a ModelOrderListRequest. The
     * reply is tagged 80.
     */
    public void getRecordBuyServer(int pageNo, Handler handler, String buyCoce) {
        // Orders use their own request model, but the same page number and page size of 10.
        ModelOrderListRequest modelOrderListRequest = new ModelOrderListRequest();
        modelOrderListRequest.setCurPage(pageNo);
        modelOrderListRequest.setPageSize(10);
        modelOrderListRequest.setOrderStatusCode(buyCoce);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelOrderListRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/order/list";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECORD_MINE_BUY, handler);
    }

    /**
     * Looks up another user's activity records by that user's id, through the /public/ path.
     */
    public void getOtherRecordServer(int pageNo, Handler handler, Long useId) {
        ModelUserActivityRecordRequest modelUserActivityRecordRequest = new ModelUserActivityRecordRequest();
        modelUserActivityRecordRequest.setCurPage(pageNo);
        modelUserActivityRecordRequest.setPageSize(10);
        // The id is a boxed Long and is set as given.
        modelUserActivityRecordRequest.setUserId(useId);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityRecordRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/public/user/activity/record";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECORD_ACTIVITY_OTHER, handler);
    }

    /**
     * Same as the own-awards request, but for another user, keyed by their id.
     */
    public void getOtherLuckyRecordServer(int pageNo, Handler handler, Long useId) {
        ModelUserActivityAwardsRequest modelUserActivityAwardsRequest = new ModelUserActivityAwardsRequest();
        modelUserActivityAwardsRequest.setCurPage(pageNo);
        modelUserActivityAwardsRequest.setPageSize(10);
        modelUserActivityAwardsRequest.setUserId(useId);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityAwardsRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/public/user/activity/awards";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECORD_ACTIVITY_LUCKY_OTHER, handler);
    }

    /**
     * Fetches another user's bask (share) records, paged the same way.
     */
    public void getOtherShareOrderServer(int pageNo, Handler handler, Long userId) {
        ModelUserActivityBaskRecordListRequest modelUserActivityBaskRecordListRequest = new ModelUserActivityBaskRecordListRequest();
        modelUserActivityBaskRecordListRequest.setCurPage(pageNo);
        modelUserActivityBaskRecordListRequest.setPageSize(10);
        modelUserActivityBaskRecordListRequest.setUserId(userId);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityBaskRecordListRequest);
        String result = gson.toJson(modelJsonRequest);

        String restApiUrl = IP.getBaseUrl() + "/public/user/activity/basks";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_RECORD_ACTIVITY_SHARE_OTHER, handler);
    }
}
