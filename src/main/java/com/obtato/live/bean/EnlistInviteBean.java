/*
 * Reply envelope whose payload is a list of users, each with an id, a name, a phone, an image
 * string and a status.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Users enrolled in a project.
 */
public class EnlistInviteBean extends HttpResult<List<EnlistInviteBean.InfoBean>> {

    public static class InfoBean {
        /**
         * UserId is the only int key of an entry. Name, Phone and HeadImage are strings returned
         * exactly as received.
         */
        private int UserId;
        private String Name;
        private String Phone;
        private String HeadImage;
        /**
         * Status is a raw int; this class attaches no meaning to its values.
         */
        private int Status;

        public int getUserId() {
            return UserId;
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

        public int getStatus() {
            return Status;
        }
    }
}
