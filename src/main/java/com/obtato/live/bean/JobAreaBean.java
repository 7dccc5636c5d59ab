/*
 * Holds the work-area reply as a list of entries. Each entry carries both the numeric ids and the
 * display names of its province, city and district, so a screen can show names without a separate
 * lookup. SurvivalBean.InfoBean extends this entry, so any field added here appears there too.
 */
package com.obtato.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The areas the user wants to work in, each with its province, city and district names.
 */
public class JobAreaBean extends HttpResult<List<JobAreaBean.InfoBean>> {

    /**
     * Serializable with no declared serialVersionUID, so adding or removing a field changes the
     * derived id, and older serialized copies no longer read back.
     */
    public static class InfoBean implements Serializable {
        private int Id;
        private String Name;
        private int Sort;
        private int ProvinceId;
        private int CityId;
        private int DistrictId;
        private String ProvinceIdName;
        private String CityIdName;
        private String DistrictIdName;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getSort() {
            return Sort;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public int getCityId() {
            return CityId;
        }

        public int getDistrictId() {
            return DistrictId;
        }

        public String getProvinceIdName() {
            return ProvinceIdName;
        }

        public String getCityIdName() {
            return CityIdName;
        }

        public String getDistrictIdName() {
            return DistrictIdName;
        }
    }
}
