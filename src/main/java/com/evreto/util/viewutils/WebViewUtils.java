/*
 * Helpers that set up a WebView and load an HTML string into it.
 */
package com.evreto.util.viewutils;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView工具
 */
public class WebViewUtils {

    /** 显示一段HTML文字 */
    public static void loadDataWithHtml(WebView webView, String html) {
        // With a null base URL the page gets about:blank as its base, so relative links and images
        // in the HTML do not resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** 基本设置：开启JavaScript(页面调用jsObj)，链接在本WebView里打开 */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setViewBaseSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient makes clicked links load inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
