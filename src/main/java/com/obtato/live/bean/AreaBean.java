/*
 * Reply envelope whose payload is a list of places. Each place gives its province, city and
 * district as an id and a name, plus a FullName.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * A list of places, each naming its province, city and district.
 */
public class AreaBean extends HttpResult<List<AreaBean.InfoBean>> {

    public static class InfoBean {
        /**
         * Each level pairs an int id with its name. There are no setters, so this code never
         * changes a field after it is filled.
         */
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int DistrictId;
        private String DistrictName;
        /**
         * FullName is a field of its own; nothing here builds it from the three names or checks it
         * against them.
         */
        private String FullName;

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public int getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public int getDistrictId() {
            return DistrictId;
        }

        public String getDistrictName() {
            return DistrictName;
        }

        public String getFullName() {
            return FullName;
        }
    }
}
