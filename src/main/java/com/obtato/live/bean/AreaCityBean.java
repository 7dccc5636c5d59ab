/*
 * Holds one city's int id and name. The outer class only wraps the InfoBean type.
 */
package com.obtato.live.bean;

public class AreaCityBean {

    public static class InfoBean {
        private int CityId;
        private String CityName;

        public int getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        /**
         * The wheel shows this text.
         */
        @Override
        public String toString() {
            // Returns the field itself, so a null CityName gives null rather than the text "null".
            return CityName;
        }
    }
}
