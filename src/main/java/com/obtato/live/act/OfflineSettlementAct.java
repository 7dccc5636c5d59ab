/*
 * Shows a disclaimer agreement page in a WebView and, once the user confirms, files an offline
 * settlement for the project passed in. The confirm button first calls the base-class loadSecret.
 * Its reply, tagged TAG_SECRET, reaches getResult, which stores the secret in SECRET through
 * jsonScrect and only then calls loadSubmit. loadSubmit builds a key-sorted parameter map, signs
 * it and posts it as JSON, and json parses the reply. On success the activity returns RESULT_OK
 * with a mode extra of 2 to the screen that started it.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PayOffBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 线下结算
 */
public class OfflineSettlementAct extends YiBaseAct {

    /**
     * Both values come from the starting intent's extras, which PayOffAct fills, and are sent
     * unchanged as projectId and signUp.
     */
    private String workId, signUp;
    private WebView mWebView;
    private TextView txt_submit;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("免责协议");
        workId = getIntent().getStringExtra("workId");
        signUp = getIntent().getStringExtra("signUp");
        mWebView = findViewById(R.id.web_view);
        txt_submit = findViewById(R.id.txt_submit);
        // Returning false lets the WebView load any link tapped inside the agreement page itself
        // instead of handing it to another app.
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
        // The agreement is loaded from the network every time, ignoring any cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSupportZoom(true);//支持缩放
        webSetting.setUseWideViewPort(true);//适应

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDisplayZoomControls(true);
        webSetting.setDefaultFontSize(12);

        mWebView.loadUrl("https://agreement.example/Agreement/ExemptionAgreement.html");

        // The settlement is not sent here directly: a fresh secret is fetched first, and
        // loadSubmit runs from its reply.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSecret();
            }
        });
    }

    private String TAG_PAY_OFF_SUBMIT = "TAG_PAY_OFF_SUBMIT";
    /**
     * Set while a settlement request is in flight so repeated taps do not send duplicates;
     * getResult clears it when that request's reply arrives, whether it succeeded or not.
     */
    private boolean is_submit = false;

    public void loadSubmit() {
        if (is_submit) {
            ToastUtil.showShort("提交中请稍后");
            return;
        }
        is_submit = true;
        // TreeMap iterates its keys in sorted order, so GsonUtil.toSignJson sees the parameters in
        // the same order on every call.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("signUp", signUp);

        map.put("secret", SECRET);
        // The sign is the MD5 of every entry put above, the secret included; it is added last so
        // it is not part of its own input.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String s = GsonUtil.toJson(map);
        sendRequestByJson(TAG_PAY_OFF_SUBMIT, ApiUtil.URL_OFFLINE_PAYMENT, null, NetLinkerMethod.JSON, s);
    }

    @Override
    public void getResult(boolean status, String tag, String t) {
        super.getResult(status, tag, t);
        // is_submit is reset for any reply to the submit tag, so after a failed request the user
        // can try again.
        if (TAG_PAY_OFF_SUBMIT.equals(tag)) {
            if (status && t != null) {
                json(t);
            }
            is_submit = false;
        } else {
            // A secret reply starts the submit; failed secret replies are dropped without a
            // message.
            if (status && t != null && TAG_SECRET.equals(tag)) {
                jsonScrect(t);
            }
        }
    }

    public void json(String t) {
        try {
            PayOffBean bean = GsonUtil.toObj(t, PayOffBean.class);
            // Code 1 means success: the caller gets RESULT_OK plus mode 2, and PayOffAct passes
            // that data on with result code 101.
            if (bean.getCode() == 1) {
                Intent intent = new Intent();
                intent.putExtra("mode", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
            // The server message is toasted whether or not the code was 1.
            ToastUtil.showShort(bean.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String t) {
        try {
            SecrctBean bean = GsonUtil.toObj(t, SecrctBean.class);
            // The secret goes into the inherited SECRET field, so loadSubmit, called right after,
            // signs with this value.
            SECRET = bean.getInfo();
            loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_offline_settlement;
    }
}
