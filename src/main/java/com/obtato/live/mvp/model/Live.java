package com.obtato.live.mvp.model;

/**
 * Only imported (by ActLiveListAdapter); nothing reads it.
 */
public class Live {
}
