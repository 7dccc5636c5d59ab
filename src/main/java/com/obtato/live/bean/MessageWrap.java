package com.obtato.live.bean;

/**
 * Sticky EventBus event telling screens to refresh; index says which change happened.
 */
public class MessageWrap {
    public final String message;
    public final int index;

    public MessageWrap(String message, int index) {
        this.message = message;
        this.index = index;
    }

    public String getMessage() {
        return message;
    }
}
