/*
 * Builds JSON requests for area endpoints and posts them through the NetOpenUtils singleton, along
 * with the Handler and the request id that the caller's handler switches on. Each method
 * serializes a ModelJsonRequest carrying AppContext's token and, where needed, a data payload,
 * then posts it to a path under IP.getBaseUrl().
 */
package com.caldetro.sanqu.crowfunding.utils.city;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelAreaByCityRequest;
import com.misavan.appservice.request.product.ModelAreaRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class CityServer {
	/**
	 * areaId goes into the request data as the area to query. code is the request id the reply is
	 * tagged with, and callers pass the level constant their handler expects.
	 */
	public void getCityServer(Long areaId, Handler handler, int code) {
		Gson gson = new Gson();
		ModelAreaRequest modelAreaRequest = new ModelAreaRequest();
		modelAreaRequest.setAreaId(areaId);
		ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
		modelJsonRequest.setToken(AppContext.getToken());
		modelJsonRequest.setData(modelAreaRequest);
		String result = gson.toJson(modelJsonRequest);
		String restApiUrl =  IP.getBaseUrl()+"/public/areas";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils.startPost(restApiUrl, result, code, handler);
	}

	/**
	 * 获取推荐列表服务
	 * 
	 * @param handler
	 */

	public void getCityRecommendServer(Handler handler) {
		// Only the token is sent, with no data payload, and the reply is tagged ID_CITY_RECOMMEND.
		Gson gson = new Gson();
		ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
		modelJsonRequest.setToken(AppContext.getToken());
		String result = gson.toJson(modelJsonRequest);
		String restApiUrl = IP.getBaseUrl()+"/public/areas/by/recommend";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_CITY_RECOMMEND,
				handler);
	}

	/**
	 * 获取关键字查询服务
	 * 
	 * @param handler
	 * @param name
	 */

	public void getCityByWordsServer(Handler handler, String name) {
		// name is placed in the request data as given. Gson leaves null fields out by default, so
		// a null name is omitted, and the reply is tagged ID_CITY_SEARCH.
		Gson gson = new Gson();
		ModelAreaByCityRequest modelAreaByCityRequest = new ModelAreaByCityRequest();
		modelAreaByCityRequest.setName(name);
		ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
		modelJsonRequest.setToken(AppContext.getToken());
		modelJsonRequest.setData(modelAreaByCityRequest);
		String result = gson.toJson(modelJsonRequest);
		String restApiUrl = IP.getBaseUrl()+"/public/areas/by/city";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils
				.startPost(restApiUrl, result, NetReqId.ID_CITY_SEARCH, handler);
	}
}
