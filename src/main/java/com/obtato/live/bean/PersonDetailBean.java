/*
 * Reply with one profile record. The place is given as three strings rather than numeric ids.
 * ProjectDetails reuses the project-list entry type (RecruitMakeBean.InfoBean), so a person's
 * projects have the same shape as any project card.
 */
package com.obtato.live.bean;

import java.util.List;

/**
 * Another user's profile with the projects they worked on.
 */
public class PersonDetailBean extends HttpResult<PersonDetailBean.InfoBean> {

    public static class InfoBean {
        private String Name;
        private String Phone;
        private String HeadImage;
        private String ProvinceIdStr;
        private String CityIdStr;
        private String DistrictIdStr;
        /**
         * These three counts are ints; one that was never set returns 0, which cannot be told
         * apart from a zero that was sent.
         */
        private int CertificateNumber;
        private int InsuranceNumber;
        private int UserCredit;
        /**
         * The getter returns this same list object, not a copy, and the field stays null unless it
         * is filled.
         */
        private List<RecruitMakeBean.InfoBean> ProjectDetails;

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public String getProvinceIdStr() {
            return ProvinceIdStr;
        }

        public String getCityIdStr() {
            return CityIdStr;
        }

        public String getDistrictIdStr() {
            return DistrictIdStr;
        }

        public int getCertificateNumber() {
            return CertificateNumber;
        }

        public int getInsuranceNumber() {
            return InsuranceNumber;
        }

        public int getUserCredit() {
            return UserCredit;
        }

        public List<RecruitMakeBean.InfoBean> getProjectDetails() {
            return ProjectDetails;
        }
    }
}
