/*
 * Holds a merchant order number and an Alipay trade number as plain strings, with accessors that
 * neither validate nor transform them.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

public class ModelAlipayTestRequest extends AbstractModelJsonRequestData {

 	/**
	 * 商户订单号
	 */
	private String outTradeNno;
	/**
	 * 支付宝交易号
	 */
	private String tradeNo;
	
	public String getOutTradeNno() {
		return outTradeNno;
	}
	public void setOutTradeNno(String outTradeNno) {
		this.outTradeNno = outTradeNno;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
