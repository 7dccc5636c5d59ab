package com.obtato.live.bean;

import java.util.List;

/**
 * Construction qualifications of the user. Remark (the reviewer's note) is public because callers
 * read the field.
 */
public class ConstructionBean extends HttpResult<List<ConstructionBean.InfoBean>> {

    public static class InfoBean {
        private String Name;
        private String Authorities;
        private String ImgURL;
        public String Remark;

        public String getName() {
            return Name;
        }

        public String getAuthorities() {
            return Authorities;
        }

        public String getImgURL() {
            return ImgURL;
        }
    }
}
