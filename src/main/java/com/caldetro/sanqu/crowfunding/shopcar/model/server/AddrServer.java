/*
 * Sends the customer's address requests to the server: paged listing, create, delete, modify, and
 * the award address for an activity. Each method fills a request model and wraps it with the
 * current token from AppContext in a ModelJsonRequest. It then turns that into JSON with the
 * shared Gson and posts it to the base URL plus a fixed path through the NetOpenUtils singleton.
 * Nothing is returned; each call hands startPost the caller's Handler and a NetReqId named for the
 * action, which is the only link back to the caller.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.server;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.mall.ModelCustAddressDeleteRequest;
import com.misavan.appservice.request.mall.ModelCustAddressListRequest;
import com.misavan.appservice.request.mall.ModelCustAddressModifyRequest;
import com.misavan.appservice.request.mall.ModelCustAddressRequest;
import com.misavan.appservice.request.product.ModelActivityAddressCreateRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class AddrServer {

    /**
     * One Gson instance, reused by every method of this object to serialize its requests.
     */
    private Gson gson = new Gson();

    /**
     * curPage goes to the server unchanged, with no bound checked here. The page size is fixed at
     * 10 for every listing request.
     */
    public void getAddrListServer(Handler handler, int curPage) {
        ModelCustAddressListRequest modelCustAddressListRequest = new ModelCustAddressListRequest();
        modelCustAddressListRequest.setCurPage(curPage);
        modelCustAddressListRequest.setPageSize(10);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // The token is read when the call is made, so the request carries whatever
        // AppContext.getToken returns at that moment.
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustAddressListRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/customer/addresses";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ADDR_LIST, handler);
    }

    /**
     * Builds a create request straight from the arguments with no checks, so null ids or empty
     * strings are passed on as they are. The countryId argument is stored through setCounty.
     */
    public void addAddrServer(Handler handler, Long proviceId, Long cityId, Long countryId, String detailaddr,
                              String phone, String name, boolean isAddrDefault) {
        ModelCustAddressRequest modelCustAddressRequest = new ModelCustAddressRequest();
        modelCustAddressRequest.setProvince(proviceId);
        modelCustAddressRequest.setCity(cityId);
        modelCustAddressRequest.setCounty(countryId);
        modelCustAddressRequest.setDefaulted(isAddrDefault);
        modelCustAddressRequest.setDetailedAddre(detailaddr);
        modelCustAddressRequest.setMobilePhone(phone);
        modelCustAddressRequest.setRealName(name);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustAddressRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/customer/address/create";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ADDR_ADD, handler);
    }


    /**
     * Only the address id and the token are sent. A null addrId is passed on without a check.
     */
    public void deleteAddrServer(Handler handler, Long addrId) {
        ModelCustAddressDeleteRequest modelCustAddressDeleteRequest = new ModelCustAddressDeleteRequest();
        modelCustAddressDeleteRequest.setAddressId(addrId);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustAddressDeleteRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/customer/address/delete";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ADDR_DELETE, handler);
    }

    /**
     * Sends the same fields as addAddrServer plus addrId, which names the address to change, using
     * a separate request type and the modify path.
     */
    public void modifyAddrServer(Handler handler, Long addrId, Long proviceId, Long cityId, Long countryId, String detailaddr,
                                 String phone, String name, boolean isAddrDefault) {
        ModelCustAddressModifyRequest modelCustAddressRequest = new ModelCustAddressModifyRequest();
        modelCustAddressRequest.setProvince(proviceId);
        modelCustAddressRequest.setCity(cityId);
        modelCustAddressRequest.setCounty(countryId);
        modelCustAddressRequest.setDefaulted(isAddrDefault);
        modelCustAddressRequest.setDetailedAddre(detailaddr);
        modelCustAddressRequest.setMobilePhone(phone);
        modelCustAddressRequest.setAddressId(addrId);
        modelCustAddressRequest.setRealName(name);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustAddressRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/customer/address/modify";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ADDR_MODIFY, handler);
    }

    /**
     用户中奖地址提交
     */
    public void addRecordAddrServer(Handler handler, Long proviceId, Long cityId, Long countryId, String detailaddr,
                              String phone, String name,String explain,Long activityId) {
        // The award address uses another request model with other setter names: the detail text
        // goes to setAddress and the phone to setTelphone. There is no default flag, and explain
        // and activityId tie the address to one activity.
        ModelActivityAddressCreateRequest modelCustAddressRequest = new ModelActivityAddressCreateRequest();
        modelCustAddressRequest.setProvince(proviceId);
        modelCustAddressRequest.setCity(cityId);
        modelCustAddressRequest.setCounty(countryId);
        modelCustAddressRequest.setActivityId(activityId);
        modelCustAddressRequest.setAddress(detailaddr);
        modelCustAddressRequest.setTelphone(phone);
        modelCustAddressRequest.setRealName(name);
        modelCustAddressRequest.setExplain(explain);
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(modelCustAddressRequest);
        String result = gson.toJson(modelJsonRequest);
        String address = IP.getBaseUrl() + "/user/activity/awards/address";
        NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
        netOpenUtils.startPost(address, result, NetReqId.ID_ADDR_ADD_RECORD, handler);
    }
}
