/*
 * Declares no fields, only a fixed serialVersionUID for Java serialization.
 */
package com.misavan.appservice.model.account;

import java.io.Serializable;

/**
 * 用户身份（如绑定的手机号）；界面只判断是否返回
 */
public class ModelAuth implements Serializable {
    private static final long serialVersionUID = 1L;
}
