/*
 * Treats the user as logged in only when AppContext holds a non-blank token and a uid whose string
 * form is non-blank.
 */
package com.caldetro.sanqu.crowfunding.login.ctrl;

import com.evreto.util.StringUtils;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

public class LoginUtils {

    public static boolean isLogin() {
        if (StringUtils.isNotBlank(AppContext.getToken())
                && StringUtils.isNotBlank(AppContext.getUid().toString())) {
            return true;
        }
        return false;
    }

}
