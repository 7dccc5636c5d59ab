package com.obtato.live.bean;

/**
 * Reply whose payload is the user's state as a number.
 */
public class UserStateBean {
    private int code;
    private String msg;
    private int info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getInfo() {
        return info;
    }
}
