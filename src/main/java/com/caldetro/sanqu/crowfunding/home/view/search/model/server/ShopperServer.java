/*
 * Builds JSON request bodies for dealer search and classification lookup and posts them with
 * NetOpenUtils. Each call is tagged with a NetReqId so the Handler given to the constructor can
 * tell the replies apart. Each payload is wrapped in a ModelJsonRequest that carries the current
 * token, serialized with Gson and sent to a path under IP.getBaseUrl(). Nothing is returned;
 * results come back only through the handler.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.model.server;

import android.os.Handler;

import com.evreto.util.StringUtils;
import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelClassifyRequest;
import com.misavan.appservice.request.product.ModelDealerSearchRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class ShopperServer {
	private Handler handler;
	private Gson gson = new Gson();
	
	public ShopperServer(Handler handler) {
		this.handler = handler;
	}

	
	public ShopperServer() {
		
	}
	
	/**
	 * 获得搜索结果（商家列表）
	 * @param content //搜索内容
	 * @param classifyId //	分类ID
	 * @param cityIds //	区域ID
	 * @param range //	距离
	 * @param sortOrder01 // 排序基准
	 */
	public void getShopperBySearch(String content, Long[] classifyId, String[] cityIds, Double range, String sortOrder01, int pageNo) {
		ModelDealerSearchRequest modelDealerSearchRequest = new ModelDealerSearchRequest();//分页请求对象
		// The page size is fixed at 10 dealers; pageNo is passed through unchanged, so the caller
		// decides the numbering.
		modelDealerSearchRequest.setCurPage(pageNo);
		modelDealerSearchRequest.setPageSize(10);
		
		if (StringUtils.isNotBlank(content)) {
			modelDealerSearchRequest.setName(content);
		}

		// A non-null classifyId needs at least three entries, holding the root, parent and leaf
		// classification ids in that order.
		if (classifyId != null) {
			modelDealerSearchRequest.setRootClassifyId(classifyId[0]);
			modelDealerSearchRequest.setParentClassifyId(classifyId[1]);
			modelDealerSearchRequest.setClassifyId(classifyId[2]);
		}
		
		// The cityIds slots hold province, city and county ids as strings. Blank slots are left
		// out of the request. A non-blank slot that is not a whole number makes Long.parseLong
		// throw NumberFormatException.
		if (cityIds != null) {
			if (StringUtils.isNotBlank(cityIds[0])) {
				modelDealerSearchRequest.setProvince(Long.parseLong(cityIds[0]));
			}
			if (StringUtils.isNotBlank(cityIds[1])) {
				modelDealerSearchRequest.setCity(Long.parseLong(cityIds[1]));
			}
			if (StringUtils.isNotBlank(cityIds[2])) {
				modelDealerSearchRequest.setCounty(Long.parseLong(cityIds[2]));
			}
		}
		
		if (StringUtils.isNotBlank(sortOrder01)) {
			modelDealerSearchRequest.setSortOrder01(sortOrder01);
		}
		
		// A range of 0 is treated like no range, so no distance limit is sent.
		if (range != null && range != 0) {
			modelDealerSearchRequest.setRange(range);
		}
		
		ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
		modelJsonRequest.setToken(AppContext.getToken());
		modelJsonRequest.setData(modelDealerSearchRequest);
		// Latitude and longitude default to 0 when AppContext has no value, so the server receives
		// both fields in every request.
		double lati = 0;
		if (StringUtils.isNotBlank(AppContext.getLat())) {
			lati = Double.parseDouble(AppContext.getLat());
		}
		modelJsonRequest.setLati(lati);
		double longi = 0;
		if (StringUtils.isNotBlank(AppContext.getLng())) {
			longi = Double.parseDouble(AppContext.getLng());
		}
		modelJsonRequest.setLongi(longi);
		
		String result = gson.toJson(modelJsonRequest);
		
		String url = IP.getBaseUrl() + "/dealer/search";
		NetOpenUtils net = NetOpenUtils.getInstance();
    	net.startPost(url, result, NetReqId.ID_DEALER, handler);
	}

	/**
	 * 获得服务器分类ID
	 * @param classId 无传null
	 */
	public void getKindFilterServerData(Long classId) {
		ModelClassifyRequest modelClassifyRequest = new ModelClassifyRequest();
		modelClassifyRequest.setClassifyId(classId);
		
		ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
		modelJsonRequest.setToken(AppContext.getToken());
		modelJsonRequest.setData(modelClassifyRequest);
		
		String result = gson.toJson(modelJsonRequest);
		
		String url = IP.getBaseUrl() + "/public/goods/classifies";
		NetOpenUtils net = NetOpenUtils.getInstance();
		net.startPost(url, result, NetReqId.ID_KIND_FILTER, handler);
	}
	
	
}
