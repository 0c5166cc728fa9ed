/*
 * Paged request for the past activities of one goods item, inheriting curPage and pageSize from
 * the paging base and adding the goods id.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 商品往期活动
 */
public class ModelGoodsActivityRecordRequest extends AbstractPageModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long goodsId;//商品ID

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}
