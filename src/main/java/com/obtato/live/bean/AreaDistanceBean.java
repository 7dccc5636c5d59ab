/*
 * Holds one district's int id and name. The outer class only wraps the InfoBean type.
 */
package com.obtato.live.bean;

public class AreaDistanceBean {

    public static class InfoBean {
        private int DistrictId;
        private String DistrictName;

        public int getDistrictId() {
            return DistrictId;
        }

        public String getDistrictName() {
            return DistrictName;
        }

        /**
         * The wheel shows this text.
         */
        @Override
        public String toString() {
            // Returns the field itself, so a null DistrictName gives null rather than the text
            // "null".
            return DistrictName;
        }
    }
}
