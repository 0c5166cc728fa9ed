// Stand-in for the Alipay payment SDK (com.alipay.sdk.app): reaches no Alipay. A payment answers
// unpaid (resultStatus 6001, the user cancelled). Only tests set `paid` (through
// src/test/java/com/alipay/sdk/app/AlipayTestSwitch); then the payment is confirmed to the server
// the way Alipay's notice reaches a merchant, a POST of {"out_trade_no", "total_amount"} to
// IP.getBaseUrl() + "/alipay/notify", and answered with resultStatus 9000 (6002 when the notice
// can't be sent). Call payV2 on a background thread.
package com.alipay.sdk.app;

import android.app.Activity;

import com.evreto.util.net.IP;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {
    static boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo a query string such as out_trade_no=..&total_amount=..&subject=..
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paid) {
            return answer("6001", "用户取消");
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, String> notice = new LinkedHashMap<>();
            notice.put("out_trade_no", order.get("out_trade_no"));
            notice.put("total_amount", order.get("total_amount"));
            HttpURLConnection connection = (HttpURLConnection) new URL(IP.getBaseUrl() + "/alipay/notify").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(new Gson().toJson(notice).getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            return answer("6002", "网络连接出错");
        }
        return answer("9000", "");
    }

    private static Map<String, String> answer(String resultStatus, String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", memo);
        return result;
    }
}
