package com.obtato.live.bean;

/**
 * What to share: title, text, link and picture. The fields are read directly.
 */
public class ShareBean {
    public String ShareTitle;
    public String ShareContent;
    public String ShareUrl;
    public String ImageUrl;
}
