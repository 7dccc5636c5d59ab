package com.obtato.live.bean;

/**
 * Where a live stream can be watched.
 */
public class LivePullInfo {
    private String FileURL;

    public String getFileURL() {
        return FileURL;
    }
}
