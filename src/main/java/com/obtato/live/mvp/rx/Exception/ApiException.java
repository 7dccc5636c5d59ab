package com.obtato.live.mvp.rx.Exception;

/**
 * A failed request: its code (HTTP status, or 100 for other failures) and the message to show.
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.displayMessage = msg;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
