/*
 * Serializable pair of a type code and its name, such as the goods spec type entity; it has the
 * same shape as ModelStatus but is a separate class.
 */
package com.misavan.webcommon.model;

import java.io.Serializable;

/**
 * 类型（代码+名称），如商品规格类型 entity、配送方式
 */
public class ModelType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;//类型代码
    private String name;//类型名称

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
