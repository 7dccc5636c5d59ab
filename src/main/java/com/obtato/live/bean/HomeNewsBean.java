package com.obtato.live.bean;

import com.obtato.live.mvp.base.HomeNews;

import java.util.List;

/**
 * Project news headlines of the home page.
 */
public class HomeNewsBean extends HttpResult<List<HomeNewsBean.InfoBean>> {

    public static class InfoBean extends HomeNews {
    }
}
