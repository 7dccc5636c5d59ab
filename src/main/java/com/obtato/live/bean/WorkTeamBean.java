/*
 * Holds a list reply of teams: the payload is a List of InfoBean, one per team. Each entry carries
 * the team's id, name, flag, intro, image, member count and levels, the creator's and captain's
 * names, the captain's phone and the location names. Unlike WorkDetailBean.InfoBean it has no
 * place ids and is not Serializable, so it cannot go into an Intent extra as is.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Teams in a list: summary of each team and its captain.
 */
public class WorkTeamBean extends HttpResult<List<WorkTeamBean.InfoBean>> {

    public static class InfoBean {
        /**
         * A missing id reads 0, since int fields default to 0.
         */
        private int Id;
        private String Name;
        private int Flag;
        private String Intro;
        private String HeadImage;
        private int Number;
        private String LevelName;
        private String TeamLevelName;
        private String CreateIdName;
        /**
         * A String here, while WorkDetailBean.InfoBean has a boolean Captain.
         */
        private String Captain;
        private String CaptainPhone;
        private String ProvinceName;
        private String CityName;
        private String DistrictName;
        private String DetailedAddress;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getFlag() {
            return Flag;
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

        public String getCreateIdName() {
            return CreateIdName;
        }

        public String getCaptain() {
            return Captain;
        }

        public String getCaptainPhone() {
            return CaptainPhone;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public String getDistrictName() {
            return DistrictName;
        }

        public String getDetailedAddress() {
            return DetailedAddress;
        }
    }
}
