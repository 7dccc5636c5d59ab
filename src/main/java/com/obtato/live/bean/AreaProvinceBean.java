/*
 * Holds one province's int id and name. The outer class only wraps the InfoBean type.
 */
package com.obtato.live.bean;

public class AreaProvinceBean {

    public static class InfoBean {
        private int ProvinceId;
        private String ProvinceName;

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        /**
         * The wheel shows this text.
         */
        @Override
        public String toString() {
            // Returns the field itself, so a null ProvinceName gives null rather than the text
            // "null".
            return ProvinceName;
        }
    }
}
