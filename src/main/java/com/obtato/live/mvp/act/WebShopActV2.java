package com.obtato.live.mvp.act;

/**
 * Web page of a "Webpage" banner, with the same "url" and "title" extras as WebShopAct.
 */
public class WebShopActV2 extends WebShopAct {
}
