/*
 * Describes one user's live streams of a construction part: name, head image, address, and
 * FileList of streams. FileListBean is also used by LivePartVideoEntity and LivePlayBack, so
 * changing it changes those types too.
 */
package com.obtato.live.mvp.model;

import java.util.List;

/**
 * A user's live streams of a construction part. FileListBean is one stream or recording; the
 * public fields are read directly.
 */
public class LivePartWatchEntity {
    public String UserHeadImage;
    private String UserName;
    private String ConstructionAddress;
    private List<FileListBean> FileList;

    public String getUserName() {
        return UserName;
    }

    public String getConstructionAddress() {
        return ConstructionAddress;
    }

    public List<FileListBean> getFileList() {
        return FileList;
    }

    /**
     * One stream or recording. Address and position are public fields, while the image, file,
     * stream name and duration are read through getters.
     */
    public static class FileListBean {
        public String ConstructionAddress;
        public String PositionName;
        private String ImgURL;
        private String FileURL;
        private String StreamName;
        private String Duration;

        public String getImgURL() {
            return ImgURL;
        }

        public String getFileURL() {
            return FileURL;
        }

        public String getStreamName() {
            return StreamName;
        }

        public String getDuration() {
            return Duration;
        }
    }
}
