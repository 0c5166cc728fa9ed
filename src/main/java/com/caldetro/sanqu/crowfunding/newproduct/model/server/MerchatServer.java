/*
 * Sends product, activity, dealer and advert queries to the server. Each method fills a typed
 * request model and wraps it in a ModelJsonRequest together with the current token from
 * AppContext. It then turns that into JSON with the shared Gson and posts it to IP.getBaseUrl()
 * plus a fixed path. Every post carries a distinct NetReqId constant and the Handler given to the
 * constructor, so one handler can tell which query a response belongs to. No other state is kept
 * between calls.
 */
package com.caldetro.sanqu.crowfunding.newproduct.model.server;

import android.os.Handler;

import com.evreto.util.StringUtils;
import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.StringUtil;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelActivityGoodsDetailRequest;
import com.misavan.appservice.request.product.ModelActivityParticipateRecordRequest;
import com.misavan.appservice.request.product.ModelAdvertRequest;
import com.misavan.appservice.request.product.ModelDealerDetailRequest;
import com.misavan.appservice.request.product.ModelGoodsActivityRecordRequest;
import com.misavan.appservice.request.product.ModelGoodsDetailRequest;
import com.misavan.appservice.request.product.ModelGoodsSearchRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

/**
 * 活动的一些网络请求
 */

/**
 * 标签：网络请求或IO请求
 */
public class MerchatServer {
    /**
     * One Gson instance serves all requests of this object.
     */
    private Gson gson;
    /**
     * Passed unchanged to every startPost call.
     */
    private Handler handler;

    public MerchatServer(Handler handler) {
        //new Gson()的作用是为了把请求对象转成json格式的数据
        gson = new Gson();
        this.handler = handler;
    }

    /**
     * The classifyId and citys arrays, when not null, must have at least three elements, read as
     * root, parent and leaf classify, and as province, city and county.
     */
    public void getMerchatServer(String name, Long[] classifyId, String[] citys, String sortOrder01, Long dealerId, boolean isAll, int... page) {
        ModelGoodsSearchRequest m = new ModelGoodsSearchRequest();
        m.setUserRegion(isAll);
        // A dealer id of null or 0 leaves the dealer filter unset.
        if (dealerId != null && dealerId != 0) {
            m.setDealerId(dealerId);
        }
        // page[0] is the page number and an optional page[1] the page size: passing 2 sends page 2
        // with size 10, and passing 2, 30 sends page 2 with size 30.
        if (page != null) {
            m.setCurPage(page[0]);
            if (page.length > 1)
                m.setPageSize(page[1]);
            else {
                m.setPageSize(10);
            }

        }
        if (StringUtils.isNotBlank(name)) {
            m.setName(name);
        }
        if (classifyId != null) {
            m.setRootClassifyId(classifyId[0]);
            m.setParentClassifyId(classifyId[1]);
            m.setClassifyId(classifyId[2]);
        }
        // Each null region level is left unset, so a search can be narrowed to a province alone.
        if (citys != null) {
            if (citys[0] != null)
                m.setProvince(citys[0]);
            if (citys[1] != null)
                m.setCity(citys[1]);
            if (citys[2] != null)
                m.setCounty(citys[2]);
        }
        // Blank names and sort orders are skipped, as checked by StringUtils.isNotBlank.
        if (StringUtils.isNotBlank(sortOrder01)) {
            m.setSortOrder01(sortOrder01);
        }
        // The token travels inside the JSON body beside the request data, not in a header.
        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/goods/search";

        //只使用了post的请求方式
        NetOpenUtils.getInstance().startPost( restApiUrl, result, NetReqId.ID_MERCHANT, handler);

    }

    /**
     * 首页广告
     */
    public void getHomeAdServer(String[] city, String classifyId) {
        // City entries are handled as in the goods search: three levels, each null one skipped.
        ModelAdvertRequest m = new ModelAdvertRequest();
        if (city != null) {
            if (city[0] != null)
                m.setProvinceId(city[0]);
            if (city[1] != null)
                m.setCityId(city[1]);
            if (city[2] != null)
                m.setCountyId(city[2]);
        }
        // This check uses StringUtil.isNotEmpty from the net package, unlike the isNotBlank check
        // in the goods search.
        if (StringUtil.isNotEmpty(classifyId)) {
            m.setClassifyId(classifyId);
        }
        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/public/advert";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_AD, handler);

    }

    public void getDealerDetailServer(Long dealerId) {
        ModelDealerDetailRequest m = new ModelDealerDetailRequest();
        // The id is set without a null check, so whatever is passed is serialized.
        m.setDealerId(dealerId);

        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/dealer/detail";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_DEALER_DETAIL, handler);

    }

    /**
     * Looks up goods details by goods id at /goods/detail, answered under ID_MERCHANT_DETAIL.
     */
    public void getActivityMerchantDetailServerByGoodId(Long id) {
        ModelGoodsDetailRequest m = new ModelGoodsDetailRequest();
        m.setGoodsId(id);

        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/goods/detail";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_MERCHANT_DETAIL, handler);

    }

    /**
     * Looks up details by activity id at a separate path, with ID_MERCHANT_DETAIL_ACTIVITY so the
     * handler can tell the two detail queries apart.
     */
    public void getActivityMerchantDetailServerByActivityId(Long id) {
        ModelActivityGoodsDetailRequest m = new ModelActivityGoodsDetailRequest();
        m.setActivityId(id);

        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/activity/goods/detail";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_MERCHANT_DETAIL_ACTIVITY, handler);

    }

    /**
     * Requests the participation records of one activity under ID_ACTIVITY_RECORD.
     */
    public void getActivityPartRecordServer(long id) {
        ModelActivityParticipateRecordRequest m = new ModelActivityParticipateRecordRequest();
        m.setActivityId(id);
        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/goods/activity/participate/record";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_ACTIVITY_RECORD, handler);

    }

    /**
     * Pages through earlier activity records of one goods item; the page size is fixed at 10, so
     * page 3 covers entries 21 to 30 if pages start at 1.
     */
    public void getActivityPastRecordServer(long id, int page) {
        ModelGoodsActivityRecordRequest m = new ModelGoodsActivityRecordRequest();
        m.setGoodsId(id);
        m.setCurPage(page);
        m.setPageSize(10);
        ModelJsonRequest mjr = new ModelJsonRequest();
        mjr.setToken(AppContext.getToken());
        mjr.setData(m);
        String result = gson.toJson(mjr);
        String restApiUrl = IP.getBaseUrl() + "/goods/activity/record";
        NetOpenUtils.getInstance().startPost(restApiUrl, result, NetReqId.ID_RECORD_ACTIVITY_PAST, handler);

    }

}
