/*
 * Wraps the list of home banner pages. Content only renames HomePromotionBean.Content and adds no
 * fields of its own.
 */
package com.obtato.live.mvp.model;

import com.obtato.live.bean.HomePromotionBean;

import java.util.List;

/**
 * The home banner pages.
 */
public class HomePromotion {
    private List<Content> Content;

    public List<Content> getContent() {
        return Content;
    }

    public static class Content extends HomePromotionBean.Content {
    }
}
