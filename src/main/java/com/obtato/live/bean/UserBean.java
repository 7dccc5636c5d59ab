package com.obtato.live.bean;

/**
 * Reply to a login: the signed-in user's id, name, head image and phone.
 */
public class UserBean extends HttpResult<UserBean.InfoBean> {

    public static class InfoBean {
        private int Id;
        private String Name;
        private String HeadImage;
        private String PhoneStr;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public String getPhoneStr() {
            return PhoneStr;
        }
    }
}
