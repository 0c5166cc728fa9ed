/*
 * Holds a list of shopping-cart models as one serializable value. The setter stores the caller's
 * list reference and the getter returns it. Java serialization also needs every element to be
 * serializable.
 */
package com.caldetro.sanqu.crowfunding.shopcar.model.domain;

import com.misavan.appservice.model.product.ModelShoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车数据
 */
public class ResultModelShoppingCarts implements Serializable {
    private List<ModelShoppingCart> shoppingCarts;

    public List<ModelShoppingCart> getShoppingCarts() {
        return shoppingCarts;
    }

    public void setShoppingCarts(List<ModelShoppingCart> shoppingCarts) {
        this.shoppingCarts = shoppingCarts;
    }
}
