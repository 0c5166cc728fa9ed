/*
 * Sends a POST through NetUtils' shared Volley queue as soon as it is constructed, and turns the
 * reply into a Handler Message. Each constructor stores its state and calls runs(), which checks
 * the network, may show a progress dialog, records the start time and dispatches the request.
 * SetRusult receives the reply, logs it and either reports a network error or parses the JSON. A
 * reply with neither error nor errcode goes out under the caller's what code, while server errors
 * and parse failures map to negative what codes.
 */
package com.evreto.util.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evreto.base.BaseCtrl;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRunnable extends BaseCtrl implements Runnable {

    private Handler handler;
    private String url;
    private int what;
    /**
     * Both constructors set this to NET_POST, so runs takes the netPost path.
     */
    private int NetWay=NET_GET;

    private static final int NET_GET=1;
    private static final int NET_POST=2;

    private Map<String, String> params=new HashMap<>();
    private long preTime=0;
    private long afterTime=0;
    private boolean isShowDialog=true;

    /**
     * Appends the appid query parameter and sends paramsResult as the single form field "data". At
     * least one what value must be passed, and only the first is kept.
     */
    public JsonRunnable(Handler handler, String url, String paramsResult, int... what) {
        this.handler=handler;
        this.url=url+"?appid="+NetReqId.appid;
        if (what.length==1) {
        }
        params.put("data", paramsResult);
        this.what=what[0];
        NetWay=NET_POST;
        Log.i("URL", url);
        runs();
    }

    /**Post请求，带 Loading对话框*/
    public JsonRunnable(Handler handler, String url, Map<String, String> params, boolean isShowDialog, int... what) {
        this.handler=handler;
        this.isShowDialog=isShowDialog;
        this.url=url;
        this.params=params;
        this.what=what[0];
        NetWay=NET_POST;
        Log.i("URL", url);
        runs();
    }

    /**
     * Holds the parsed reply; it is set only when the reply parses as a JSON object.
     */
    JSONObject result=null;


    @Override
    public void run() {
    }

    public void runs() {
        // With no active network nothing is sent, and the handler gets no message, only a toast.
        if (!NetUtils.isNetworkAvailable(ApplicationCache.context)) {
            ToastUtils.showToast("无网络");
            return;
        }
        if (isShowDialog) {
            showProgressDialog();
        }
        preTime=System.currentTimeMillis();
        if(NetWay==NET_GET) {
            netGet();
        }else{
            netPost();
        }
    }
    
    private void netGet(){
        NetUtils.doGet(this.url, new NetUtils.ResultSuccess() {
            @Override
            public void getResultGet(JSONObject response) {
                if(response!=null){
                    SetRusult(response.toString());
                }
            }

            @Override
            public void getResult(String response) {
                SetRusult(response);
            }
        });
    }
    
    private void netPost(){
        NetUtils.doPost(this.url, this.params, new NetUtils.ResultSuccess() {
            @Override
            public void getResult(String response) {
                SetRusult(response);
            }

            @Override
            public void getResultGet(JSONObject response) {

            }
        });
    }

    private void SetRusult(String response){
        logInfo(response);
        // NetUtils reports every Volley failure as the ERROR text, so this string means no usable
        // reply arrived.
        if (response.equals(NetUtils.ERROR)) {
            netError();
            return;
        }else{
            praseNetResult(response);
        }
    }
    
    private void logInfo(String response){
        afterTime=System.currentTimeMillis();
        Log.i("postTime", ""+(afterTime-preTime));
        Log.i("URL", url);
        Log.i("JSON", "URL地址:" + url + "\n参数：" + params + "\n返回结果" + response);
    }
    
    private void netError(){
        // -7 tells the handler that the request failed before any reply arrived.
        handler.sendEmptyMessage(-7);
        ToastUtils.showToast("服务器去哪啦？");
        dismissProgressDialog();
    }

    private void praseNetResult(String response){
        try {
            if (!StringUtils.isBlank(response)) {
                try {
                    result=new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message msg=handler.obtainMessage();
                dismissProgressDialog();
                if (result != null) {
                    // isNull is also true for a missing key, so a success reply simply lacks both
                    // keys. Example: {"error":{"code":"1001","info":"x"},"msg":"m"} is sent with
                    // what -5 and obj "m". A reply with only errcode makes getJSONObject("error")
                    // throw, which ends up as -4.
                    if (result.isNull("error") && result.isNull("errcode")) {
                        msg.obj=response;
                        msg.what=what;
                    } else {
                        JSONObject object=result.getJSONObject("error");
                        String status=object.getString("code");
                        String infoMsg=object.getString("info");
                        msg.what=-2;
                        if ("1001".equals(status)) {
                            msg.obj=result.getString("msg");
                            msg.what=-5;
                        }else if ("1003".equals(status)){
                            msg.obj=result.getString("msg");
                            msg.what=-6;
                        }else if ("104".equals(status)){
                        }else{
                            // Any other code is sent with what -2, the code in arg1 and the info
                            // text in obj. Code "104" is sent as -2 with no obj.
                            msg.arg1=Integer.parseInt(status);
                            msg.obj=infoMsg;
                        }
                    }
                    handler.sendMessage(msg);
                } else {
                    // -3: the reply text was not a JSON object. The dialog has already been
                    // dismissed above.
                    handler.sendEmptyMessage(-3);
                }
            } else {
                dismissProgressDialog();
                handler.sendEmptyMessage(-2);
            }
        } catch (JSONException e) {
            // -4: the reply had an error or errcode member but lacked the expected error, code,
            // info or msg fields.
            handler.sendEmptyMessage(-4);
        }
    }

}
