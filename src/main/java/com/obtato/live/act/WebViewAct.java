package com.obtato.live.act;

/**
 * Web page opened from a "Webpage" banner or DIY item, with the same "url" and "title" extras as
 * WebViewActV3.
 */
public class WebViewAct extends WebViewActV3 {
}
