/*
 * Reply envelope whose payload is a list of records. Each record has two int ids, a user name, a
 * phone, an image string and a creation time as text.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Users the current user has recommended.
 */
public class InvitationRecordBean extends HttpResult<List<InvitationRecordBean.InfoBean>> {

    public static class InfoBean {
        /**
         * Id and UserId are separate values on each record; code that needs the user should read
         * UserId.
         */
        private int Id;
        private int UserId;
        private String UserName;
        private String Phone;
        private String HeadImage;
        /**
         * CreateTimeStr is returned as received; nothing here parses it into a date.
         */
        private String CreateTimeStr;

        public int getId() {
            return Id;
        }

        public int getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public String getPhone() {
            return Phone;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public String getCreateTimeStr() {
            return CreateTimeStr;
        }
    }
}
