/*
 * Serializable id-and-name pair for one area at the province, city or county level; the id is a
 * primitive long, so an unset id reads as 0.
 */
package com.misavan.appservice.model.product;

import java.io.Serializable;

/**
 * 省/市/县
 */
public class ModelArea implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;//地区ID
    private String name;//地区名称

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
