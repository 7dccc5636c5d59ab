/*
 * Shows the same disclaimer agreement page as OfflineSettlementAct, but confirming sends no
 * request: the button just returns RESULT_OK to the starting screen and closes.
 */
package com.obtato.live.act;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * 线下结算
 */
public class OfflineSettlementActV2 extends YiBaseAct {
    private WebView mWebView;
    private TextView txt_submit;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("免责协议");
        mWebView = findViewById(R.id.web_view);
        txt_submit = findViewById(R.id.txt_submit);
        // Returning false keeps tapped links loading inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        WebSettings webSetting = mWebView.getSettings();

        //支持js
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//JS可以打开新窗口
        webSetting.setAppCacheEnabled(true);//能使用缓存
        // The agreement is always fetched fresh from the network rather than from cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSupportZoom(true);//支持缩放
        webSetting.setUseWideViewPort(true);//适应

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDisplayZoomControls(true);
        webSetting.setDefaultFontSize(12);

        mWebView.loadUrl("https://agreement.example/Agreement/ExemptionAgreement.html");

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, so the caller can only tell that the user agreed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_offline_settlement;
    }
}
