package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 代金券列表
 */
public class ModelRewardListRequest extends AbstractPageModelJsonRequestData {


}
