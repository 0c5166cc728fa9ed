/*
 * Validates phone-number and verification-code input. Each check returns true only for valid input
 * and shows a toast describing any failure.
 */
package com.evreto.userage.ctrl;

import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;

/**
 * Description: EditText监听工具
 */
public class EdtCtrl {
    public boolean isPhoneInputIegal(String input) {
        boolean result = false;
        String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3,5,7或8，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (StringUtils.isNotBlank(input)) {
            // The length is checked before the pattern, so an input of the wrong length gets the
            // length message, not the format one.
            if (input.length() != 11) {
                ToastUtils.showToast("输入的手机号不是11位");
            } else {
                if (input.matches(telRegex)) {
                    result = true;//为正确的手机号
                } else {
                    ToastUtils.showToast("输入的手机号不正确");
                }
            }
        } else {
            ToastUtils.showToast("请输入手机号");
        }
        return result;
    }

    public boolean isCodeInputIegal(String input) {
        boolean result = false;
        if (StringUtils.isNotBlank(input)) {
            // Only the length is checked, so any 4 to 6 non-blank characters, such as "12ab",
            // pass.
            if (input.length() >= 4 && input.length() <= 6) {
                result = true;
            } else {
                ToastUtils.showToast("输入的验证码位数不正确");
            }
        } else {
            ToastUtils.showToast("请输入验证码");
        }
        return result;
    }
}
