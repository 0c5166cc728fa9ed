/*
 * Carries no fields, so instances hold nothing beyond their type.
 */
package com.misavan.appservice.model.custom;

import java.io.Serializable;

/**
 * 自定义分类（如品牌）
 */
public class ModelCustomDomainMin implements Serializable {
    private static final long serialVersionUID = 1L;
}
