package com.obtato.live.mvp.model;

/**
 * A user's recordings of a construction part; same shape as LivePartWatchEntity, whose
 * FileListBean is reached as LivePartVideoEntity.FileListBean too.
 */
public class LivePartVideoEntity extends LivePartWatchEntity {
}
