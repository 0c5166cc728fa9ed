/*
 * Declares a login-success method that takes a login string and does nothing.
 */
package com.caldetro.sanqu.crowfunding.login.ctrl;

public class LoginSuccessCtrl {

    public void loginSucess(String loginInfo) {

    }
}
