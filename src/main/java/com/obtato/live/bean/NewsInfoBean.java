/*
 * Reply carrying one contact record: nickname, phone, head image and a remark. It has only
 * getters, so app code reads the values but never changes them.
 */
package com.obtato.live.bean;

public class NewsInfoBean extends HttpResult<NewsInfoBean.InfoBean> {

    public static class InfoBean {
        private String NickName;
        private String Phone;
        private String HeadImage;
        private String Remark;

        public String getNickName() {
            return NickName;
        }

        public String getPhone() {
            return Phone;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
