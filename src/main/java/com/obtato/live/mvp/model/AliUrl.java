package com.obtato.live.mvp.model;

/**
 * Live stream addresses: where to push and where to watch (flv), and the streaming time left.
 * The remaining time is read from the public fields.
 */
public class AliUrl {
    private String Pushurl;
    private String Pullflv;
    public int hoursRemaining;
    public int minutesRemaining;

    public String getPushurl() {
        return Pushurl;
    }

    public String getPullflv() {
        return Pullflv;
    }
}
