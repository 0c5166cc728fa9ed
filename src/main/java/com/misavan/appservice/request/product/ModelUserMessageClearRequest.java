/*
 * Field-less request to clear the user's messages and notices; it carries no fields, so it names
 * no specific message.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * @className： ModelUserMessageClearRequest
 * @description： 清理用户消息 包括通知
 */
public class ModelUserMessageClearRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = 1L;

}
