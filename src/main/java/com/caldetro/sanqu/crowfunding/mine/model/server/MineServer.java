/*
 * Builds and sends the account-related POST requests of the mine screens. Every method follows one
 * pattern. It wraps an optional request model, together with the current token from AppContext, in
 * a ModelJsonRequest. It serializes that to JSON with the shared Gson instance and appends an
 * endpoint path to IP.getBaseUrl(). It then hands the url, the body, a NetReqId constant and the
 * caller's Handler to the NetOpenUtils singleton. Nothing is returned to the caller, and each
 * method pairs its endpoint with its own NetReqId constant.
 */
package com.caldetro.sanqu.crowfunding.mine.model.server;

import android.os.Handler;

import com.evreto.util.StringUtils;
import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.account.ModelAuthModifyRequest;
import com.misavan.appservice.request.account.ModelProfileModifyRequest;
import com.misavan.appservice.request.account.ModelProfileRequest;
import com.misavan.appservice.request.product.ModelActivityRecordDetailRequest;
import com.misavan.appservice.request.product.ModelRewardListRequest;
import com.misavan.appservice.request.product.ModelUserActivityRecordDetailRequest;
import com.misavan.appservice.request.product.ModelUserMessageRequest;
import com.misavan.appservice.request.upload.ModelUploadSettingRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class MineServer  {
    /**
     * A single Gson instance is reused to serialize the body of every request this class sends.
     */
    private Gson gson = new Gson();

    public MineServer() {
    }

    /**
     * 我的界面头部个人信息
     */
    public void getMineInfoServer(Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        ModelProfileRequest modelProfileRequest = new ModelProfileRequest();
        // The profile asked for is the logged-in user's own; the uid and token are read from
        // AppContext at call time, not stored in this object.
        modelProfileRequest.setUserId(AppContext.getUid());
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelProfileRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/profile";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_INFO, handler);
    }

    /**
     * 退出登录
     * @param handler
     */
    public void loginOutServer(Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // Sign-off sends no data object, only the token, so the token alone must identify who is
        // signing off.
        modelJsonRequest.setToken(AppContext.getToken());
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/auth/signoff";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_LOGIN_OUT, handler);
    }

    /**
     * 充值记录
     * @param handler
     */
    public void getRechargeRecordServer(Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // Like sign-off, this sends only the token and no paging. RecordServer's
        // getRechargeRecordServer posts to the same path with a page number and page size, under a
        // different request id.
        modelJsonRequest.setToken(AppContext.getToken());
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/customer/recharge/list";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_RECHARE_RECODE, handler);
    }

    /**
     * 获取我的趣豆记录
     * @param handler
     */
    public void getMyBeansServer(int page, Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        ModelRewardListRequest modelRewardListRequest = new ModelRewardListRequest();
        // The page size is fixed at 10 and only the page number varies, so successive pages are
        // fetched by passing successive page values.
        modelRewardListRequest.setPageSize(10);
        modelRewardListRequest.setCurPage(page);
     modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelRewardListRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/customer/reward/list";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_RECODE_BEANS, handler);
    }

    /**
     * 系统消息界面
     * @param handler
     */
    public void getNoticeListServer(int page, Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        ModelUserMessageRequest modelUserMessageRequest = new ModelUserMessageRequest();
        // Asks for 10 messages of the given page.
        modelUserMessageRequest.setPageSize(10);
        modelUserMessageRequest.setCurPage(page);
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserMessageRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/customer/messages";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_RECODE_NOTICE, handler);
    }

    /**
     * 获取我的界面某场抽奖
     * @param handler
     * @param activityId
     */
    public void getCountListServer(Handler handler, long activityId) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        ModelActivityRecordDetailRequest modelActivityRecordDetailRequest = new ModelActivityRecordDetailRequest();
        // Only the activity id is sent, so whose records come back is left to the token.
        // getOtherCountListServer instead names a user explicitly.
        modelActivityRecordDetailRequest.setActivityId(activityId);
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityRecordDetailRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/activity/record/detail";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_COUNT_DETAIL, handler);
    }

    /**
     * 获取其他人的界面signCode细节
     * @param handler
     * @param activityId
     */
    public void getOtherCountListServer(Handler handler, long activityId,long userId) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        ModelUserActivityRecordDetailRequest modelUserActivityRecordDetailRequest = new ModelUserActivityRecordDetailRequest();
        modelUserActivityRecordDetailRequest.setActivityId(activityId);
        // This names the user whose detail is wanted; the token is still attached even though the
        // path is under /public.
        modelUserActivityRecordDetailRequest.setUserId(userId);
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUserActivityRecordDetailRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/public/user/activity/record/detail";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_COUNT_DETAIL_OTHER, handler);
    }

    /**
     * 修改个人信息
     * @param handler
     */
    public void modifyPersonInfoServer(Handler handler, ModelProfileModifyRequest modelProfileModifyRequest) {
        // The caller builds the modification model and this method only wraps it with the token,
        // so which profile fields change depends entirely on what the caller set.
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelProfileModifyRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/profile/modify";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_MODIFY_INFO, handler);
    }

    /**
     *获取手机状态
     * @param handler
     */
    public void getPhoneStateServer(Handler handler) {
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // No data object is built; the request carries the token alone.
        modelJsonRequest.setToken(AppContext.getToken());
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/auth/mobile";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_PHONE_STATE, handler);
    }

    /**
     *修改手机号
     * @param handler
     */
    public void modifyPhoneServer(Handler handler,String pwd,String phone,String verifyCode) {
        ModelAuthModifyRequest modelAuthModifyRequest = new ModelAuthModifyRequest();
        // The value type code and the pending type code fix this auth modification as a mobile
        // binding. The phone and verifyCode arguments are passed in without any check here.
        modelAuthModifyRequest.setValueTypeCode("mobile");
        // The password is set only when StringUtils.isNotBlank accepts it; otherwise authPwd keeps
        // the model's default.
        if(StringUtils.isNotBlank(pwd)){
            modelAuthModifyRequest.setAuthPwd(pwd);
        }
        modelAuthModifyRequest.setAuthValue(phone);
        modelAuthModifyRequest.setPendingTypeCode("auth.bind.mobile");
        modelAuthModifyRequest.setVerifyCode(verifyCode);

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelAuthModifyRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/user/auth/modify";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_PHONE_MODIFY, handler);
    }

    /**
     * 获取上传的token值
     * @param handler
     */
    public void getUploadTokenServer(Handler handler) {
        // The setting request is sent with no fields set, so only the token varies from one caller
        // to the next.
        ModelUploadSettingRequest modelUploadSettingRequest = new ModelUploadSettingRequest();
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelUploadSettingRequest);
        String params = gson.toJson(modelJsonRequest);
        // http请求
        String url = IP.getBaseUrl() + "/upload/setting";
        // 成功发送通知
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        // The id used here is ID_MINE_MODIFY_PHOTO, not a separate id for the upload token.
        netOpenUtils.startPost(url, params,
                NetReqId.ID_MINE_MODIFY_PHOTO, handler);
    }
}
