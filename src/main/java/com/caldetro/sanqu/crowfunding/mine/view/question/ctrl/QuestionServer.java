/*
 * Sends the three help-question requests: the category list, the question list for a category, and
 * the detail of one question. Each method wraps its request model in a ModelJsonRequest together
 * with the current token. It serializes that with the shared Gson instance and posts it to the
 * base URL plus a fixed path under its own NetReqId. The caller's Handler gets the reply, and the
 * activities tell replies apart only by that id, so each method must keep a distinct one.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.ctrl;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelCompanyCategoryListRequest;
import com.misavan.appservice.request.product.ModelCompanyDomainDetailRequest;
import com.misavan.appservice.request.product.ModelCompanyDomainListRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class QuestionServer {
    private Gson gson;

    public QuestionServer() {
        gson = new Gson();
    }

    /**
     * 获取问题列表
     *
     * @param categoryId
     * @param netHandler
     */
    public void getQuestionListServer(Long categoryId, Handler netHandler) {
        ModelCompanyDomainListRequest modelCompanyDomainListRequest = new ModelCompanyDomainListRequest();
        // With a null id no category id is set on the request at all.
        if (categoryId != null) {
            modelCompanyDomainListRequest.setCategoryId(categoryId);
        }
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // The token is read from AppContext on every call, so each request carries whatever token
        // is current at that moment.
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCompanyDomainListRequest);
        String result = gson.toJson(modelJsonRequest);
        String restApiUrl = IP.getBaseUrl() + "/public/problems";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_QUESTION_LIST, netHandler);
    }

    /**
     * 获取问题详情
     *
     * @param domainId
     * @param netHandler
     */
    public void getQuestionDetailServer(Long domainId, Handler netHandler) {
        ModelCompanyDomainDetailRequest modelCompanyDomainDetailRequest = new ModelCompanyDomainDetailRequest();
        // The domain id is set even when null; the callers shown pass a primitive long, which is 0
        // when their intent has none.
        modelCompanyDomainDetailRequest.setDomainId(domainId);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCompanyDomainDetailRequest);
        String result = gson.toJson(modelJsonRequest);
        String restApiUrl = IP.getBaseUrl() + "/public/problem/detail";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_QUESTION_DETAIL, netHandler);
    }

    /**
     * 获取问题分类
     *
     * @param netHandler
     */
    public void getQuestionKindServer(Handler netHandler) {
        // The category request is sent with no fields set; the envelope still carries the token.
        ModelCompanyCategoryListRequest modelCompanyCategoryListRequest = new ModelCompanyCategoryListRequest();

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCompanyCategoryListRequest);
        String result = gson.toJson(modelJsonRequest);
        String restApiUrl = IP.getBaseUrl() + "/public/problem/categories";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_QUESTION_KIND, netHandler);
    }
}
