/*
 * Holds today's cart-operation flag and the current cart item count; unlike the other models here
 * it does not implement Serializable.
 */
package com.misavan.appservice.model.product;

public class ModelCartState {//当前当天购物车操作状态
    private boolean operateState;//当前当天购物车操作状态
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int cartNum;//当前购物车数量
    
    public boolean isOperateState() {
        return operateState;
    }
    
    public void setOperateState(boolean operateState) {
        this.operateState = operateState;
    }

    
    public int getCartNum() {
        return cartNum;
    }

    
    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }
    
}
