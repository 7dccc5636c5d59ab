package com.obtato.live.act;

/**
 * Agreement page of the register screen. It is opened without extras and shows the asset xy.html.
 */
public class WebAgreementAct extends WebViewActV3 {

    @Override
    protected void initView() {
        getIntent().putExtra("url", "file:///android_asset/xy.html");
        getIntent().putExtra("title", "《用户协议与隐私政策》");
        super.initView();
    }
}
