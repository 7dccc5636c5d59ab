package com.obtato.live.bean;

/**
 * A picture picked for a project being published, with the kind of picture it is.
 */
public class PictureTypeBean {
    private String Url;
    private String Type;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setType(String type) {
        Type = type;
    }
}
