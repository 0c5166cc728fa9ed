/*
 * Request body that looks up areas from a city's name instead of an id such as ModelArea's.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 按城市名查地区
 */
public class ModelAreaByCityRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String name;//城市名

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
