/*
 * Holds the reply of a team's detail. The payload InfoBean carries the team's name, intro, image,
 * member count and levels, its captain, its location and addresses, and the leave, dissolution and
 * apply flags. Fields start with capitals like the reply's keys and are read only through getters;
 * the class has no setters.
 */
package com.obtato.live.bean;

import java.io.Serializable;

/**
 * Details of a team. CanLeave / CanDissolution 0 forbid leaving / dissolving; LeaveRes and
 * DissolutionRes then say why.
 */
public class WorkDetailBean extends HttpResult<WorkDetailBean.InfoBean> {

    /**
     * Serializable so the whole InfoBean can go into an Intent extra or Bundle. Every field is a
     * String, int or boolean, so no further type has to implement Serializable.
     */
    public static class InfoBean implements Serializable {
        private String Name;
        private String Intro;
        private String HeadImage;
        private int Number;
        private String LevelName;
        private String TeamLevelName;
        /**
         * A boolean here, while WorkTeamBean.InfoBean carries Captain as a String; the two are not
         * interchangeable.
         */
        private boolean Captain;
        private String CaptainIdName;
        private String CaptainPhone;
        /**
         * Province, city and district each come as an int id and a name. An id the reply leaves
         * out reads 0, since int fields default to 0.
         */
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int DistrictId;
        private String DistrictName;
        private String Address;
        private String DetailedAddress;
        private int Flag;
        private int CanLeave;
        private String LeaveRes;
        /**
         * Returned as is with no check; a missing value reads 0.
         */
        private int SignOutId;
        private int CanDissolution;
        private String DissolutionRes;
        private int DissolutionId;
        private int HasTeamApply;

        public String getName() {
            return Name;
        }

        public String getIntro() {
            return Intro;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public int getNumber() {
            return Number;
        }

        public String getLevelName() {
            return LevelName;
        }

        public String getTeamLevelName() {
            return TeamLevelName;
        }

        public boolean isCaptain() {
            return Captain;
        }

        public String getCaptainIdName() {
            return CaptainIdName;
        }

        public String getCaptainPhone() {
            return CaptainPhone;
        }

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

        public String getAddress() {
            return Address;
        }

        public String getDetailedAddress() {
            return DetailedAddress;
        }

        public int getFlag() {
            return Flag;
        }

        public int getCanLeave() {
            return CanLeave;
        }

        public String getLeaveRes() {
            return LeaveRes;
        }

        public int getSignOutId() {
            return SignOutId;
        }

        public int getCanDissolution() {
            return CanDissolution;
        }

        public String getDissolutionRes() {
            return DissolutionRes;
        }

        public int getDissolutionId() {
            return DissolutionId;
        }

        public int getHasTeamApply() {
            return HasTeamApply;
        }
    }
}
