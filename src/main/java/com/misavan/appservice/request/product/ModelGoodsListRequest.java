package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * @className： ModelGoodsListRequest
 * @description：  商品列表
 */
public class ModelGoodsListRequest extends AbstractPageModelJsonRequestData {

	private static final long serialVersionUID = -3108786574287407411L;
	/**
	 * 经销商ID（必填）
	 */
	private Long dealerId;
	
	/**
	 * 商品类别（必填）
	 *      ShopsGoods 精品商品
	 *      SecKill 秒杀商品
	 *      RushPurchase 抢购商品
	 */
	private String goodsTypeCode;
	/**
	 * 品牌分类（选填）
	 */
	private Long brandClassId;

	/**
	 * 经销商ID（必填）
	 */
	public Long getDealerId() {
		// This is a Long wrapper, so a missing dealer ID is null rather than 0.
		return dealerId;
	}

	/**
	 * 经销商ID（必填）
	 */
	public void setDealerId(Long dealerId) {
		this.dealerId = dealerId;
	}

	/**
	 * 商品类别（必填）
	 *      ShopsGoods 精品商品
	 *      SecKill 秒杀商品
	 *      RushPurchase 抢购商品
	 */
	public String getGoodsTypeCode() {
		return goodsTypeCode;
	}

	/**
	 * 商品类别（必填）
	 *      ShopsGoods 精品商品
	 *      SecKill 秒杀商品
	 *      RushPurchase 抢购商品
	 */
	public void setGoodsTypeCode(String goodsTypeCode) {
		// Any string is stored; codes other than ShopsGoods, SecKill and RushPurchase are not
		// rejected here.
		this.goodsTypeCode = goodsTypeCode;
	}

	/**
	 * 品牌分类（选填）
	 */
	public Long getBrandClassId() {
		// Null when not sent, meaning no brand filter value.
		return brandClassId;
	}

	/**
	 * 品牌分类（选填）
	 */
	public void setBrandClassId(Long brandClassId) {
		this.brandClassId = brandClassId;
	}
}
