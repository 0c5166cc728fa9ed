/*
 * Builds a URL-style order string and runs the blocking SDK payment call on a new thread. The raw
 * result map is handed back through the caller's Handler.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付：订单号、金额（元）和标题交给支付宝，结果以 what=1、obj=Map<String,String> 发给 handler。
 */
public class AplipayUtils {
    /**
     * The what value the handler should match to recognize a payment result.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static void alipayV2(final Activity activity, String orderNo, final Handler handler, double amount, String subject) {
        // The order number and subject are URL-encoded, while amount goes in as Java's double
        // text. For example, 9.9 gives total_amount=9.9 and 10 gives total_amount=10.0.
        final String orderInfo = "out_trade_no=" + encode(orderNo) + "&total_amount=" + amount + "&subject=" + encode(subject);
        // payV2 blocks until the payment ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true asks the SDK to show its loading view; the returned map is the one
                // PayResult reads.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message is delivered on the handler's own thread, not on this worker thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run.
            throw new IllegalStateException(e);
        }
    }
}
