/*
 * One picture address; RecruitDetailBean's three picture lists hold these.
 */
package com.obtato.live.bean;

public class PictureDetailBean {
    private String Url;

    public String getUrl() {
        return Url;
    }
}
