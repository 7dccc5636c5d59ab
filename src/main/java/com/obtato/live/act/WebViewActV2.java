/*
 * Shows the page given in the intent extra "url" in a WebView, with JavaScript, DOM storage, app
 * cache and geolocation enabled. A fixed mobile user agent replaces the WebView default. Pages can
 * close the screen through the "contact" JavaScript object. The Back key walks the WebView history
 * before closing. Tapping the title calls a page function named showTest. SSL errors stop the
 * load, and all other page and HTTP errors are ignored.
 */
package com.obtato.live.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.LogUtil;

@Deprecated
public class WebViewActV2 extends YiBaseAct {

    /**
     * Read from the intent in initView before initWebView loads it, so it must be set before that
     * call.
     */
    private String url;
    private android.webkit.WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web_agreement;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView.setWebViewClient(new CusWebViewClient());
        webView.setWebChromeClient(new CusWebChromeClient());

        android.webkit.WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);// 设置启用或禁用DOM存储API
        ws.setAppCacheMaxSize(1024 * 1024 * 8);//设置应用缓存内容的最大尺寸
        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()); // 设置应用缓存文件的路径
        ws.setAllowFileAccess(true);//设置启用或禁用文件访问
        ws.setJavaScriptEnabled(true);// 设置Javascript是否可用
        ws.setAllowFileAccess(true);// 设置器是否 允许访问的文件数据中
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        ws.setDomStorageEnabled(true);

        ws.setGeolocationEnabled(true);
        // A fixed desktop-engine mobile user agent replaces the WebView default for every request.
        String ua = "Mozilla/5.0 (Linux; Android 6.0.1; SM-G920V Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.98 Mobile Safari/537.36";
        ws.setUserAgentString(ua);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置应用缓存文件的路径
        ws.setAppCachePath(appCacheDir);
        ws.setAppCacheEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        // On API 21 and later, mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, which lets HTTPS
        // pages load HTTP resources. Older versions need no call.
        if (Build.VERSION.SDK_INT >= 21) {
            LogUtil.v("--->", "版本大于21，启动setMixedContentMode(0)");
            ws.setMixedContentMode(0);
        } else {
            LogUtil.v("--->", "版本小于21，无须启动setMixedContentMode(0)");
        }

        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);// 设置Web视图是否以概览模式加载页面
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes Contact to page scripts as window.contact, so a page can close this activity by
        // calling contact.goBack().
        webView.addJavascriptInterface(new Contact(), "contact");

        this.webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        super.initView();

        initHead(this);
        setTextTitle("协议");

        url = getIntent().getStringExtra("url");
        setTextTitleColor(getResources().getColor(R.color.white));

        webView = (android.webkit.WebView) findViewById(R.id.web_view);
        initWebView();
        // Runs a JavaScript function named showTest in the current page each time the title is
        // tapped.
        mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("--->", "111111");
                webView.loadUrl("javascript:showTest()");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isNetworkConnected(final Context context) {
        return true;
    }

    private class CusWebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webView.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {

        }


        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

            /* 这里打印了请求URL：*/
            LogUtil.d("--->", "页面加载href:" + url);
            return false;
        }

        @RequiresApi(api = 21)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError
                error) {
            // 证书错误时取消加载
            handler.cancel();
        }
    }

    public class CusWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.e("", "onReceivedTitle : " + title);
            super.onReceivedTitle(view, title);
        }
    }

    private final class Contact {
        @JavascriptInterface
        public void goBack(){
            finish();
        }
    }
}
