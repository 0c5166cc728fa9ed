/*
 * Sends the shopping-cart requests (list a page, add goods, remove rows, change a row's number) to
 * the server. Each method wraps its payload in a ModelJsonRequest together with the current token
 * from AppContext and serializes the whole envelope with Gson. It then posts the result to
 * IP.getBaseUrl() plus a fixed path through NetOpenUtils, tagged with a NetReqId. The reply is not
 * returned to the caller; it goes to the stored handler, which getInstance replaces on every call,
 * so the most recent caller receives every later reply.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.server;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.product.ModelShoppingCartAddRequest;
import com.misavan.appservice.request.product.ModelShoppingCartModifyRequest;
import com.misavan.appservice.request.product.ModelShoppingCartRemoveRequest;
import com.misavan.appservice.request.product.ModelShoppingCartRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class ShopCarServer {
	/**
	 * Holds the one instance that getInstance creates; objects built directly with the public
	 * constructor are separate and are never stored here.
	 */
	public static ShopCarServer shopCarServer;
	/**
	 * Passed to every startPost, so the reply for each request id is delivered to whichever
	 * handler was set last.
	 */
	private Handler handler;

	/**
	 * One Gson object serializes every request body this instance sends.
	 */
	private Gson gson = new Gson();

	public ShopCarServer(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Lazy single instance; each call hands it the caller's handler, so the reply goes to the screen
	 * that asked.
	 */
	public static ShopCarServer getInstance(Handler handler) {
		if (shopCarServer == null) {
			shopCarServer = new ShopCarServer(handler);
		}
		shopCarServer.handler = handler;
		return shopCarServer;
	}

	/**
	 * Asks for one page of cart rows with a fixed page size of 10; curPage is sent exactly as
	 * given.
	 */
	public void getShopCarListServer(int curPage) {
		ModelShoppingCartRequest modelShoppingCartRequest = new ModelShoppingCartRequest();
		modelShoppingCartRequest.setCurPage(curPage);
		modelShoppingCartRequest.setPageSize(10);

		ModelJsonRequest requestJson = new ModelJsonRequest();
		requestJson.setToken(AppContext.getToken());
		requestJson.setData(modelShoppingCartRequest);

		// The serialized body holds the token and the data object together, not the payload alone.
		String result = gson.toJson(requestJson);
		// The URL is rebuilt on each call, so a changed base URL takes effect on the next request.
		String restApiUrl = IP.getBaseUrl() + "/user/goods/carts";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		// ID_SHOPCAR_LIST is how the handler's receiver tells this reply apart from the add,
		// delete and modify replies.
		netOpenUtils.startPost(restApiUrl, result, NetReqId.ID_SHOPCAR_LIST,
				handler);
	}

	/**
	 * Only the goods id is set on the add request; no quantity is sent from here.
	 */
	public void addShopCarServer(long goodsId) {
		ModelShoppingCartAddRequest modelShoppingCartAddRequest = new ModelShoppingCartAddRequest();
		modelShoppingCartAddRequest.setGoodsId(goodsId);

		ModelJsonRequest requestJson = new ModelJsonRequest();
		requestJson.setToken(AppContext.getToken());
		requestJson.setData(modelShoppingCartAddRequest);

		String result = gson.toJson(requestJson);
		String restApiUrl = IP.getBaseUrl() + "/user/goods/cart/add";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils.startPost(restApiUrl, result,
				NetReqId.ID_SHOPCAR_ADD, handler);
	}

	/**
	 * Removes several cart rows in one request; the id array is passed on as-is, with no null or
	 * empty check here.
	 */
	public void deleteShopCarServer(Long[] shopCartsId) {
		ModelShoppingCartRemoveRequest modelShoppingCartRemoveRequest = new ModelShoppingCartRemoveRequest();
		modelShoppingCartRemoveRequest.setShopCartIds(shopCartsId);

		ModelJsonRequest requestJson = new ModelJsonRequest();
		requestJson.setToken(AppContext.getToken());
		requestJson.setData(modelShoppingCartRemoveRequest);

		String result = gson.toJson(requestJson);
		String restApiUrl = IP.getBaseUrl() + "/user/goods/cart/removes";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils.startPost(restApiUrl, result,
				NetReqId.ID_SHOPCAR_DELETE, handler);

	}

	/**
	 * Sends count as the row's number together with the cart row id; count is not range-checked
	 * here.
	 */
	public void modifyShopCarServer(int count, long shopcartId) {
		ModelShoppingCartModifyRequest modelShoppingCartModifyRequest = new ModelShoppingCartModifyRequest();
		modelShoppingCartModifyRequest.setNumber(count);
		modelShoppingCartModifyRequest.setShopCartId(shopcartId);

		ModelJsonRequest requestJson = new ModelJsonRequest();
		requestJson.setToken(AppContext.getToken());
		requestJson.setData(modelShoppingCartModifyRequest);

		String result = gson.toJson(requestJson);
		String restApiUrl = IP.getBaseUrl() + "/user/goods/cart/modify";
		NetOpenUtils netOpenUtils = NetOpenUtils.getInstance();
		netOpenUtils.startPost(restApiUrl, result,
				NetReqId.ID_SHOPCAR_MODIFY, handler);
	}
}
