/*
 * Serializable type with no fields of its own; it carries only a fixed serialization id.
 */
package com.misavan.appservice.model.home;

import java.io.Serializable;

/**
 * 首页推荐的商品和活动缓存
 * 
 *
 */
public class ModelHomePageCache implements Serializable {
    private static final long serialVersionUID = 1L;
}
