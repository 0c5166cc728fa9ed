package com.misavan.appservice.request.mall;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 收货地址列表请求信息（分页）
 */
public class ModelCustAddressListRequest extends AbstractPageModelJsonRequestData {
}
