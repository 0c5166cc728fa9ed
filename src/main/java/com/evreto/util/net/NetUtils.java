/*
 * Wraps one Volley RequestQueue created in a static initializer from ApplicationCache.context, so
 * that context must be set before this class is first used. doGet and doPost queue a request and
 * report back through the ResultSuccess callback. A GET reply goes to getResultGet as a
 * JSONObject, a POST reply goes to getResult as text, and any failure of either goes to getResult
 * as the ERROR string.
 */
package com.evreto.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evreto.storage.ApplicationCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetUtils {

    /**
     * Compared by value in JsonRunnable, so a server reply with exactly this text would be treated
     * as a failure.
     */
    public static final String ERROR="0xNetworkError";

    private static final String TAG="NetUtils";

    private final static int TIME_OUT=10000;

    
    private static RequestQueue mRequestQueue;
    static {
        // The field is always null when the class loads, so this creates the queue once.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ApplicationCache.context);
        }
    }

    public static void doGet(String url,final ResultSuccess resultSuccess) {
        JsonObjectRequest jr=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                resultSuccess.getResultGet(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultSuccess.getResult(ERROR);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers=new HashMap<String, String>();
                return headers;
            }
        };
        // The first attempt waits 10 s; with one retry and multiplier 1.0, the retry's timeout
        // grows by 10 × 1.0 to 20 s.
        jr.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 1, 1.0f));
        mRequestQueue.add(jr);
        // RequestQueue.start stops and recreates the dispatcher threads, so every call restarts
        // them.
        mRequestQueue.start();
    }

    public static void doPost(String url, final Map<String, String> params, final ResultSuccess resultSuccess) {
        StringRequest postRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                resultSuccess.getResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultSuccess.getResult(ERROR);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as URL-encoded form fields.
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 1, 1.0f));
        mRequestQueue.add(postRequest);
        mRequestQueue.start();
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean bisConnFlag=false;
        ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo=manager.getActiveNetworkInfo();
            if (networkinfo != null) {
                Log.e(TAG,"isNetworkAvailable: "+networkinfo.getType()+networkinfo.getTypeName());
            }
            // Uses isAvailable, not isConnected, so a network that is available but not yet
            // connected counts as usable.
            if (networkinfo != null && networkinfo.isAvailable()) {
                bisConnFlag=true;
            }
        }
        return bisConnFlag;
    }

    /**
     * A GET success calls getResultGet and every other outcome calls getResult, so an implementer
     * needs both methods.
     */
    public interface ResultSuccess {
        public void getResultGet(JSONObject obj);
        public void getResult(String result);
    }

}
