/*
 * Posts a JSON body with AsyncHttpClient and passes the reply text to a Handler. startPost stores
 * the url with appid appended, the handler and the what code on the shared instance, and builds a
 * new client. It then calls initRequestHeaders, which calls postJsonRequest, so one call sends the
 * request. The response callback reads the body: if it is a JSON object with an error member, it
 * sends NET_ERROR with the error's info text; otherwise it sends the raw body under the caller's
 * what. Transport failures arrive as NET_ERROR with a fixed message.
 */
package com.evreto.util.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evreto.base.BaseCtrl;
import com.evreto.storage.ApplicationCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class NetOpenUtils extends BaseCtrl{

    /** 网络访问异常 */
    public static final int NET_ERROR = 1028;

    /**
     * Replaced on each startPost, so the shared instance holds only the latest request's client,
     * url, handler and what.
     */
    private AsyncHttpClient httpClient;

    private Header[] requestHeaders;

    private String restApiUrl;

    private int what;

    private Handler handler;

    private static NetOpenUtils netOpenUtils;
    private static final String TAG = "NetOpenUtils";


    /**
     * Lazily creates the single instance, so all callers share its fields across requests.
     */
    public static NetOpenUtils getInstance(){
        if(netOpenUtils==null){
            netOpenUtils=new NetOpenUtils();
        }
        return netOpenUtils;
    }
    /**连接超时*/
    private final int RESPONSE_TIMEOUT_MSECS = 20000;
    /**请求内容格式*/
    private final String REQUEST_CONTENT_TYPE = "application/json;charset=utf-8";

    /**
     * the Post Method
     *
     * @param restApiUrlBase REST_API_URL
     * @param json Json传递参数
     * @param what handler返回信息
     * @param handler
     * @param content
     */
    public void startPost(final String restApiUrlBase, final String json, final int what,final Handler handler, String... content) {
        // Every request gets the appid query parameter appended to the base url.
        this.restApiUrl=restApiUrlBase+"?appid="+NetReqId.appid;
        this.handler = handler;
        this.what = what;
        Log.i("HttpResponse","url"+restApiUrl+"json:"+json);
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(10 * 1000); //连接超时
        httpClient.setURLEncodingEnabled(true); //URL编码成UTF-8格式
        initRequestHeaders(json);
    }


    /**
     * The Content-Type matches the entity type passed to post. The array is stored on the instance
     * and read in postJsonRequest, which this method then calls.
     */
    private void initRequestHeaders(final String json) {
        ArrayList<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("Content-Type", REQUEST_CONTENT_TYPE));
        headers.add(new BasicHeader("Accept-Encoding", "gzip"));
        requestHeaders = headers.toArray(new Header[headers.size()]);
        postJsonRequest(json);
    }

    private void postJsonRequest(String json) {
        // 回复时用发出本请求时的handler和what，不用单例里可能已被下一个请求改掉的字段
        final Handler handler = this.handler;
        final int what = this.what;
        StringEntity entity = null;
        try {
            // UTF-8 is always supported on the platform, so the catch does not run in practice.
            entity = new StringEntity(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpClient.post(ApplicationCache.context, restApiUrl, requestHeaders, entity,
                REQUEST_CONTENT_TYPE,
                new ResponseHandlerInterface() {
                    @Override
                    public void sendResponseMessage(HttpResponse response) throws IOException {
                        response.getEntity();
                        try {
                            // Reads the whole body inside the client's callback, and
                            // handler.sendMessage then delivers the result on the handler's own
                            // thread.
                            InputStream inputStream= response.getEntity().getContent();//应该是数据流
                            response.getEntity().isChunked();
                            // inputStream2String joins lines with no separator, so line breaks in
                            // the body are dropped.
                            String content = inputStream2String(inputStream);
                            Log.e(TAG, "sendResponseMessage: "+content);
                            Message message=handler.obtainMessage();
                            message.obj=content;
                            message.what=what;
                            try {
                                // 服务器拒绝时回复{"error":{"code":..,"info":..}}，按NET_ERROR交给页面：提示info，再fail()
                                JSONObject error = new JSONObject(content).optJSONObject("error");
                                if (error != null) {
                                    message.what = NET_ERROR;
                                    message.obj = error.optString("info");
                                }
                            } catch (JSONException e) {
                                // 不是JSON对象的回复照原样交给页面
                            }
                            handler.sendMessage(message);
                            Log.i("HttpResponse",content);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            // An IOException while reading goes through the same failure path as a
                            // transport error.
                            sendFailureMessage(0, null, null, e);
                        }
                    }
                    @Override
                    public void setUseSynchronousMode(boolean value) {

                    }
                    @Override
                    public URI getRequestURI() {
                        return null;
                    }
                    @Override
                    public void setRequestURI(URI requestURI) {

                    }
                    @Override
                    public Header[] getRequestHeaders() {
                        return null;
                    }
                    @Override
                    public void setRequestHeaders(Header[] requestHeaders) {

                    }
                    @Override
                    public boolean getUseSynchronousMode() {
                        return false;
                    }

                    @Override
                    public void sendSuccessMessage(int statusCode, Header[] headers,
                                                   byte[] responseBody) {

                    }

                    @Override
                    public void sendStartMessage() {

                    }

                    @Override
                    public void sendRetryMessage(int retryNo) {

                    }

                    @Override
                    public void sendProgressMessage(int bytesWritten, int bytesTotal) {
                    }

                    @Override
                    public void sendFinishMessage() {

                    }

                    @Override
                    public void sendFailureMessage(int statusCode, Header[] headers,
                                                   byte[] responseBody, Throwable error) {
                        // Reached from the library on connection failure and from the read error
                        // above. It dismisses the dialog of this shared instance, not of the
                        // screen that made the call.
                        dismissProgressDialog();
                        handler.sendMessage(handler.obtainMessage(NET_ERROR, "网络连接失败，请检查网络"));

                    }

                    @Override
                    public void sendCancelMessage() {

                    }
                });
    }


    /**
     * 流------》字符串
     * @param is 输入流
     * @return 字符串
     */
    public  String inputStream2String(InputStream is) {
        StringBuilder sb=new StringBuilder();
        String line = null;
        try {
            BufferedReader reader =new BufferedReader(new InputStreamReader(is,"UTF-8"));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
