/*
 * Paged recipient-list request that adds no fields beyond what it inherits from
 * AbstractPageModelJsonRequestData.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * @className： ModelCourierListRequest
 * @description： 收件人列表请求实体
 */
public class ModelCourierListRequest extends AbstractPageModelJsonRequestData {

    private static final long serialVersionUID = 1L;
}
