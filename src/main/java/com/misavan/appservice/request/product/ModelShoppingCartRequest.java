/*
 * Paged request for the user's cart contents, with no filters beyond the inherited paging fields.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 请求用户购物信息
 */
public class ModelShoppingCartRequest extends AbstractPageModelJsonRequestData {

    private static final long serialVersionUID = -5247817135974799880L;

}
