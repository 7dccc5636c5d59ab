/*
 * Holds a user's recordings in a work log, with the user's id, name and image. FileList and
 * FileList_z both use LivePartWatchEntity.FileListBean, so the same item type serves both lists
 * and any change to that bean affects both.
 */
package com.obtato.live.mvp.model;

import java.util.List;

/**
 * A user's recordings in a work log: FileList and FileList_z are two lists of recordings.
 */
public class LivePlayBack {
    private String Id;
    private int UserId;
    private String UserName;
    private String Img;
    private List<LivePartWatchEntity.FileListBean> FileList;
    private List<LivePartWatchEntity.FileListBean> FileList_z;

    public String getId() {
        return Id;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getImg() {
        return Img;
    }

    public List<LivePartWatchEntity.FileListBean> getFileList() {
        return FileList;
    }

    public List<LivePartWatchEntity.FileListBean> getFileList_z() {
        return FileList_z;
    }
}
