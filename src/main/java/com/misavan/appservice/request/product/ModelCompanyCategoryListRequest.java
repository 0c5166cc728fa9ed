package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * @className： ModelCompanyCategoryListRequest
 * @description： 物流公司请求实体
 */
public class ModelCompanyCategoryListRequest extends AbstractModelJsonRequestData {
 
}
