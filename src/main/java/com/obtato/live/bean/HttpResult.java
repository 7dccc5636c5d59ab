package com.obtato.live.bean;

/**
 * The envelope of every server reply: code 1 means success, msg is shown to the user and info is
 * the payload. The fields are public because callers read them directly.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }
}
