package com.obtato.live.mvp.model;

/**
 * A construction part of a project that can be streamed. isCheck is the selection on screen.
 */
public class LivePartEntity {
    public String id;
    public String partName;
    public boolean isCheck;
}
