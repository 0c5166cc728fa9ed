/*
 * Names one question category by id and display name, with no behaviour beyond getters and
 * setters.
 */
package com.misavan.appservice.model.company;

import java.io.Serializable;

/**
 * 问题分类
 */
public class ModelCompanyDomainCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset id is 0.
     */
    private long categoryId;//分类ID
    private String name;//分类名称

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
