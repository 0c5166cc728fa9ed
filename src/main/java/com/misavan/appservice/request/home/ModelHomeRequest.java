/*
 * Empty home-page request whose only role is to supply a ModelJsonRequestData type that has no
 * fields.
 */
package com.misavan.appservice.request.home;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 首页请求数据
 */
public class ModelHomeRequest extends AbstractModelJsonRequestData {


    private static final long serialVersionUID = 879295062746238176L;

}
