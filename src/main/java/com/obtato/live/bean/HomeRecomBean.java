package com.obtato.live.bean;

/**
 * Project card of the home list; it carries the start date pre-formatted (StartDateStr).
 */
public class HomeRecomBean {

    public static class InfoBean extends JobItemBean.InfoBean {
        private String StartDateStr;

        public String getStartDateStr() {
            return StartDateStr;
        }
    }
}
