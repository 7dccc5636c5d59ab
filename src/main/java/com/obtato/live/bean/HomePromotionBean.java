package com.obtato.live.bean;

import com.obtato.live.mvp.model.HomePromotion;

/**
 * The home banner. Content is one banner page: its picture, title and the page it opens (Value).
 */
public class HomePromotionBean extends HttpResult<HomePromotion> {

    public static class Content {
        private String PictureURL;
        private String Title;
        private String Value;
        private String PageTypeKey;

        public String getPictureURL() {
            return PictureURL;
        }

        public String getTitle() {
            return Title;
        }

        public String getValue() {
            return Value;
        }

        public String getPageTypeKey() {
            return PageTypeKey;
        }
    }
}
