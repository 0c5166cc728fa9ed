/*
 * Paged request for user messages and notices that adds only a serialVersionUID to the inherited
 * paging fields.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * @className： ModelUserMessageRequest
 * @description： 消息通知请求实体
 */
public class ModelUserMessageRequest extends AbstractPageModelJsonRequestData {

	private static final long serialVersionUID = 2444563509715344771L;
}
