package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 我的兑换请求
 */
public class ModelActivityAwardsRequest extends AbstractPageModelJsonRequestData {

}
