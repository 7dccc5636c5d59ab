package com.obtato.live.mvp.model;

/**
 * A message to the user (system or team news).
 */
public class Message {
    private int Id;
    private String MsgTitle;
    private String MsgContent;
    private String SendTimeStr;

    public int getId() {
        return Id;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public String getSendTimeStr() {
        return SendTimeStr;
    }
}
