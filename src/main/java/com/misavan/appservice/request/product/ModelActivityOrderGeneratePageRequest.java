/*
 * Request to generate a promotional-activity order from a list of ModelOrderActivityMin entries.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.request.AbstractModelJsonRequestData;

import java.util.List;

/**
 * @className： ModelActivityOrderGeneratePageRequest
 * @description： 优惠活动订单生成
 */
public class ModelActivityOrderGeneratePageRequest extends AbstractModelJsonRequestData {

	private static final long serialVersionUID = 1L;
	/**
	 * 支付参与的优惠信息（必填）
	 */
	private List<ModelOrderActivityMin> orderActivities;

	/**
	 * 支付参与的优惠信息（必填）
	 */
	public List<ModelOrderActivityMin> getOrderActivities() {
		// Returns the same list instance that was set, not a copy, so changes made through it show
		// in this request; the result is null if the list was never set.
		return orderActivities;
	}

	/**
	 * 支付参与的优惠信息（必填）
	 */ 
	public void setOrderActivities(List<ModelOrderActivityMin> orderActivities) {
		// Stores the caller's list by reference, without copying it.
		this.orderActivities = orderActivities;
	}
}
