/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and hands each result
 * back through an Android Handler. get and post first check connectivity and show a toast instead
 * of sending when offline; otherwise they build a request and enqueue it. Callbacks run off the
 * handler's thread, so every outcome arrives as a Message. On success, obj holds the body string
 * and what is the caller's reqId; a transport error or a non-2xx status sends an empty message
 * with what set to IS_NET_FAILED.
 */
package com.evreto.util.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.NetUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttp {

	/**
	 * One client serves every call, so the timeouts set in the static block apply to all requests.
	 */
	private static final OkHttpClient mOkHttpClient=new OkHttpClient();
	private static FormEncodingBuilder builder=null;
	private static final String APP_ID="YOUR_APP_ID";
	
	public static final boolean IS_SHOW_LOG=true;				//是否显示日志
	/**
	 * Callers should pick reqId values other than 1028, or a success message could not be told
	 * apart from a failure.
	 */
	public static final int IS_NET_FAILED=1028;					//网络连接失败

	
	static {
		// Connecting, writing and reading each give up after 10 seconds, and the request then ends
		// in onFailure.
		mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
	}
	/**
	 * Created on the first call and reused afterwards; since the field is static, the same builder
	 * and anything added to it are shared by all instances.
	 */
	public FormEncodingBuilder getFBuilder(){
		if(builder == null){
			builder = new FormEncodingBuilder();
		}
		return builder;
	}
	
	/**
	 * @param url 请求接口
	 * @param handler handler通信
	 * @param reqId msg.what的值
	 * */
	public static void get(String url,final Handler handler,final int reqId){
		//判断网络
		if (NetUtils.isNetworkAvailable(ApplicationCache.context))
			getByServer(url, handler, reqId);
		else 
			ToastUtils.showToast("没有网络连接");
	}
	
	/**
	 * @param url 请求接口
	 * @param handler handler通信
	 * @param reqId msg.what的值
	 * */
	private static void getByServer(String url,final Handler handler,final int reqId){
		Request request = new Request.Builder()
				.url(url)
				.build();
		Call call=mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// 回调在OkHttp的线程上，提示交给handler的线程去显示
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast("网络加载失败");
					}
				});
				handler.sendEmptyMessage(IS_NET_FAILED);
			}
			@Override
			public void onResponse(Response response) throws IOException {
				// A non-2xx response closes its unread body and is reported as IS_NET_FAILED.
				if (response.isSuccessful()) {
					// string() reads the whole body into memory on the OkHttp thread; only the
					// finished text is passed to the handler.
					String htmlStr=response.body().string();
					Message msg = handler.obtainMessage();
					msg.obj=htmlStr;
					msg.what=reqId;
					handler.sendMessage(msg);
				} else {
					response.body().close();
					handler.sendEmptyMessage(IS_NET_FAILED);
				}
			}
		});
	}
	
	
	/**
	 * @param url 请求接口
	 * @param data 数据
	 * @param handler handler通信
	 * @param reqId msg.what的值
	 * */
	public static void post(String url,String data,final Handler handler,final int reqId){
		// The app id is appended as a query string, so url should carry no query of its own:
		// base/login becomes base/login?appid=YOUR_APP_ID.
		url+="?appid="+APP_ID;
		Log.i("api_url", url);
		// data must be non-null. This line runs before the network check.
		Log.i("api_params", data.toString());
		//判断网络
		if (NetUtils.isNetworkAvailable(ApplicationCache.context))
			postServer(url, data, handler, reqId);
		else 
			ToastUtils.showToast("没有网络连接");
	}
	
	private static void postServer(String url,String data,final Handler handler,final int reqId){
		// The data string becomes the single part of a multipart body with no content type; no
		// multipart type is set on the builder.
		RequestBody requestBody = new MultipartBuilder()
		.addPart(
				RequestBody.create(null, data))
				.build();
		//构建请求
		Request request = new Request.Builder()
				.url(url)//地址
				.post(requestBody)//添加请求体
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast("网络加载失败");
					}
				});
				handler.sendEmptyMessage(IS_NET_FAILED);
			}
			@Override
			public void onResponse(Response response) throws IOException {
				// Unlike the GET path, the body text is also logged under api_response before it
				// is sent on.
				if (response.isSuccessful()) {
					String htmlStr=response.body().string();
					Log.i("api_response", htmlStr);
					Message msg = handler.obtainMessage();
					msg.obj=htmlStr;
					msg.what=reqId;
					handler.sendMessage(msg);
				} else {
					response.body().close();
					handler.sendEmptyMessage(IS_NET_FAILED);
				}
			}
		});
	}
}
