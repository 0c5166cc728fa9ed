package com.misavan.webcommon.model;

import java.io.Serializable;

/**
 * 该接口只是起到定位业务请求数据类别而已
 */
public interface ModelJsonRequestData extends Serializable {
}
