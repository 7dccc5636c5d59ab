package com.obtato.live.bean;

/**
 * Reply to a file upload: FtpPath is the address of the stored file.
 */
public class UploadBean extends HttpResult<UploadBean.InfoBean> {

    public static class InfoBean {
        private String FtpPath;

        public String getFtpPath() {
            return FtpPath;
        }
    }
}
