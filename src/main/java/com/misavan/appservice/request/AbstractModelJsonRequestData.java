/*
 * Abstract base that makes the request classes extending it count as ModelJsonRequestData, while
 * adding no members of its own.
 */
package com.misavan.appservice.request;

import com.misavan.webcommon.model.ModelJsonRequestData;

/**
 * JSON 请求数据基类
 */
public abstract class AbstractModelJsonRequestData implements ModelJsonRequestData {
    private static final long serialVersionUID = 1L;
}
