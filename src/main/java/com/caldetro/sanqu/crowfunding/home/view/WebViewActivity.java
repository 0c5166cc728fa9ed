/*
 * Shows the page at the "url" extra in a WebView under a header titled by the "title" extra, with
 * a progress dialog that closes when loading reaches 100 percent. On API 17 and up, page scripts
 * can call a Java object exposed as "jsObj".
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evreto.activity.BaseActivity;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.WebViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class WebViewActivity extends BaseActivity {

    private String url;
    private WebView webView;
    private String title;

    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);

        // Both values come from the launching intent; the home banner passes the advert link and
        // the title "推荐".
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        initTopView();
        // A blank URL leaves only the header: no WebView setup, no progress dialog.
        if (!StringUtils.isBlank(url)) {
            initView();
        }
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop(title);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        // The dialog closes only when onProgressChanged reports 100.
        showProgressDialog();
        WebViewUtils.setViewBaseSettings(webView);
        //WebView加载web资源
        webView.loadUrl(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Registered after loadUrl, so the object is available to pages once they reload or
            // navigate.
            webView.addJavascriptInterface(getHtmlObject(), "jsObj");
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //加载完毕的时候
                    dismissProgressDialog();
                }
            }
        });

    }

    private Object getHtmlObject() {
        return new Object() {
            @JavascriptInterface
            public String HtmlcallJava(String param) {
                // Returns the argument with a fixed prefix, e.g. "x" becomes "Html call Java : x".
                return "Html call Java : " + param;
            }
        };
    }
}
