/*
 * Order-generation request naming a dealer and the list of ModelOrderGoodsMin items to be paid
 * for.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.model.product.ModelOrderGoodsMin;
import com.misavan.appservice.request.AbstractModelJsonRequestData;

import java.util.List;

/**
 * 订单生成
 */
public class ModelOrderGeneratePageRequest extends AbstractModelJsonRequestData {

	private static final long serialVersionUID = 1L;
	/**
	 * 经销商ID（必填）
	 */
	private Long dealerId;
	/**
	 * 需要支付的信息
	 */
	private List<ModelOrderGoodsMin> orderGoodses;
	/**
	 * 经销商ID（必填）
	 */
	public Long getDealerId() {
		return dealerId;
	}
	/**
	 * 经销商ID（必填）
	 */
	public void setDealerId(Long dealerId) {
		this.dealerId = dealerId;
	}
	/**
	 * 需要支付的信息
	 */
	public List<ModelOrderGoodsMin> getOrderGoodses() {
		// Returns the stored list itself, not a copy, or null when no list was set.
		return orderGoodses;
	}
	/**
	 * 需要支付的信息
	 */
	public void setOrderGoodses(List<ModelOrderGoodsMin> orderGoodses) {
		// Keeps the caller's list by reference, so later changes to that list show in this
		// request.
		this.orderGoodses = orderGoodses;
	}

	 
}
