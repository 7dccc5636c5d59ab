package com.obtato.live.act;

/**
 * In-app web page: loads the "url" extra (an H5 page or file:///android_asset/xy.html) through
 * WebViewActV2 and shows the "title" extra.
 */
public class WebViewActV3 extends WebViewActV2 {

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTextTitle(title);
        }
    }
}
