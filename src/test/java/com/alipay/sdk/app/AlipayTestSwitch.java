package com.alipay.sdk.app;

/**
 * Lets tests make the Alipay stand-in (stubs/com/alipay/sdk/app/PayTask) answer paid. Reset it to
 * false after the test.
 */
public class AlipayTestSwitch {

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
