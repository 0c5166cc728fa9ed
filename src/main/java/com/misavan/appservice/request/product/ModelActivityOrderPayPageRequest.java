/*
 * Payment request for an activity order, holding the ModelOrderActivityMin entries taking part, a
 * free-text remark and a flag for paying fully with points. The accessors store and return values
 * directly.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.request.AbstractModelJsonRequestData;

import java.util.List;

/**
 * @className： ModelActivityOrderPayPageRequest
 * @description： 生成优惠活动支付订单 
 */
public class ModelActivityOrderPayPageRequest extends AbstractModelJsonRequestData {

	private static final long serialVersionUID = 1L;

	/**
	 * 备注
	 */
	private String explain;

	/**
	 * 支付参与的优惠信息（必填）
	 */
	private List<ModelOrderActivityMin> orderActivities;

	/**
	 * 积分全额抵扣（选填）
	 */
	private boolean userIntegral = false;

	/**
	 * 支付参与的优惠信息（必填）
	 */
	public List<ModelOrderActivityMin> getOrderActivities() {
		return orderActivities;
	}

	/**
	 * 支付参与的优惠信息（必填）
	 */ 
	public void setOrderActivities(List<ModelOrderActivityMin> orderActivities) {
		// Keeps the given list by reference, so later changes the caller makes to that list show
		// through here.
		this.orderActivities = orderActivities;
	}

	/**
	 * 积分全额抵扣（选填）
	 */
	public boolean isUserIntegral() {
		// The flag defaults to false when never set, so full deduction with points applies only
		// when a caller asks for it.
		return userIntegral;
	}

	/**
	 * 积分全额抵扣（选填）
	 */
	public void setUserIntegral(boolean userIntegral) {
		this.userIntegral = userIntegral;
	}

	/**
	 * 备注
	 */
	public String getExplain() {
		// The remark may be null, and nothing here supplies a default.
		return explain;
	}

	/**
	 * 备注
	 */
	public void setExplain(String explain) {
		this.explain = explain;
	}
}
