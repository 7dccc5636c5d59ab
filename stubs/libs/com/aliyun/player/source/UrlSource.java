// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry; native player): only the members this app calls.
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public UrlSource() {
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
