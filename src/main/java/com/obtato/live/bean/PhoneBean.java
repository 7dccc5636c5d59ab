/*
 * Reply with one record: an int Id plus name, phone and head image. It has only getters, so the
 * values are read exactly as the reply set them.
 */
package com.obtato.live.bean;

public class PhoneBean extends HttpResult<PhoneBean.InfoBean> {

    public static class InfoBean {
        private int Id;
        private String Name;
        private String Phone;
        private String HeadImage;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getHeadImage() {
            return HeadImage;
        }
    }
}
