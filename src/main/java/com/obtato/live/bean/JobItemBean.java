/*
 * The outer class has no fields and no base type; it only hosts the card entry, which
 * JobRecomBean.InfoBean extends to add id, type and enrollment.
 */
package com.obtato.live.bean;

/**
 * Project card: name, address, picture, position and start date.
 */
public class JobItemBean {

    public static class InfoBean {
        private String Name;
        private String FullAddress;
        private String ImgURL;
        private String PositionName;
        /**
         * StartDate stays a string exactly as sent; nothing here parses it into a date.
         */
        private String StartDate;

        public String getName() {
            return Name;
        }

        public String getFullAddress() {
            return FullAddress;
        }

        public String getImgURL() {
            return ImgURL;
        }

        public String getPositionName() {
            return PositionName;
        }

        public String getStartDate() {
            return StartDate;
        }
    }
}
