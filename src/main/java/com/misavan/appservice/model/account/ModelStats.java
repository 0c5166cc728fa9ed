/*
 * Holds a user's integral count and balance for display, with no logic of its own.
 */
package com.misavan.appservice.model.account;

import java.io.Serializable;

/**
 * 用户统计信息
 */
public class ModelStats implements Serializable {
    private static final long serialVersionUID = 1L;

    private int integral;//趣豆
    /**
     * A double, so amounts like 0.1 yuan are held only approximately.
     */
    private double balance;//余额（元）

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
