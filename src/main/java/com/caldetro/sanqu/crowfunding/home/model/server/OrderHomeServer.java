/*
 * Builds and posts JSON requests for share-order lists and activity count details. Each method
 * wraps a request model in ModelJsonRequest together with the current token from AppContext,
 * serializes it with the shared Gson, and hands the URL, body, a request id and the caller's
 * Handler to the NetOpenUtils singleton. The request id is what lets the handler's owner tell the
 * replies of the three calls apart.
 */
package com.caldetro.sanqu.crowfunding.home.model.server;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelActivityBaskRecordListRequest;
import com.misavan.appservice.request.product.ModelActivityCountDetailRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class OrderHomeServer {
    /**
     * One Gson instance serves all three methods; it keeps no per-request state here.
     */
    private Gson gson=new Gson();
    public void getShareOrderServer(Handler netHandler ,int page,Long activityId){
        ModelActivityBaskRecordListRequest modelActivityBaskRecordListRequest=new ModelActivityBaskRecordListRequest();
        // Pages are fixed at 10 records; page is passed through unchanged as the current page.
        modelActivityBaskRecordListRequest.setPageSize(10);
        modelActivityBaskRecordListRequest.setCurPage(page);
        // A null activityId leaves the filter field unset, so the boxed Long lets callers ask for
        // records of any activity.
        if(activityId!=null) {
            modelActivityBaskRecordListRequest.setActivityId(activityId);
        }
        ModelJsonRequest modelJsonRequest=new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityBaskRecordListRequest);
        String result=gson.toJson(modelJsonRequest);
        String restApiUrl= IP.getBaseUrl()+"/activity/bask/list";
        NetOpenUtils netOpenUtils=NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl,result,NetReqId.ID_ORDER_SHARE,netHandler);
    }

    /**
     * Same paging as getShareOrderServer but with no activity filter, posted to the user endpoint
     * under its own request id; which user is meant comes only from the token.
     */
    public void getMyShareOrderServer(Handler netHandler ,int page){
        ModelActivityBaskRecordListRequest modelActivityBaskRecordListRequest=new ModelActivityBaskRecordListRequest();
        modelActivityBaskRecordListRequest.setPageSize(10);
        modelActivityBaskRecordListRequest.setCurPage(page);
        ModelJsonRequest modelJsonRequest=new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityBaskRecordListRequest);
        String result=gson.toJson(modelJsonRequest);
        String restApiUrl= IP.getBaseUrl()+"/user/activity/basks";
        NetOpenUtils netOpenUtils=NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl,result,NetReqId.ID_ORDER_SHARE_MY,netHandler);
    }

    /**
     * activityId is a primitive long, so it is always set on the request.
     */
    public void getCountDetailServer(Handler netHandler ,long activityId){
        ModelActivityCountDetailRequest modelActivityCountDetailRequest=new ModelActivityCountDetailRequest();
        modelActivityCountDetailRequest.setActivityId(activityId);
        ModelJsonRequest modelJsonRequest=new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelActivityCountDetailRequest);
        String result=gson.toJson(modelJsonRequest);
        String restApiUrl= IP.getBaseUrl()+"/goods/activity/count/detail";
        NetOpenUtils netOpenUtils=NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl,result,NetReqId.ID_ORDER_COUNT_DETAIL,netHandler);
    }
}
