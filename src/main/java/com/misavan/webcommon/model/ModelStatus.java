/*
 * Serializable pair of a status code and its display name, such as the order code wait.payment,
 * read from server results.
 */
package com.misavan.webcommon.model;

import java.io.Serializable;

/**
 * 状态（代码+名称），如订单状态 wait.payment、活动状态 acting
 */
public class ModelStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;//状态代码
    private String name;//状态名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
