/*
 * Field-less request type for fetching notices; unlike the paged list requests, it extends the
 * plain JSON base.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * @className： ModelCourierProfileNoticeRequest
 * @description： 消息通知请求实体
 */
public class ModelCourierProfileNoticeRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = 2695576925950909851L;
}
