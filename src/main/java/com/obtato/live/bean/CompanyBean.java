/*
 * Wraps a code, a msg and a list of InfoBean records, each describing one company by id, name,
 * contact, address parts, image link and remark. Values are only stored and returned; no method
 * checks or converts them.
 */
package com.obtato.live.bean;

import java.util.List;

public class CompanyBean {
    private int code;
    private String msg;
    /**
     * Null until set, and getInfo hands back this same list, so a null check is needed to tell a
     * missing list from an empty one.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Its fields are public and also have getters and setters, so a field written directly and one
     * written through its setter land in the same place.
     */
    public static class InfoBean {
        public String CityIdStr;
        /**
         * The only numeric field, 0 when unset; the province, city and district ids are kept as
         * strings and are never parsed here.
         */
        public int CompanyId;
        public String CompanyName;
        public String ContactName;
        public String ContactPhone;
        public String DetailedAddress;
        public String DistrictIdStr;
        /**
         * Stored as given; this class neither checks nor builds the link.
         */
        public String ImgURL;
        public String ProvinceIdStr;
        public String Remark;

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int companyId) {
            CompanyId = companyId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCityIdStr() {
            return CityIdStr;
        }

        public void setCityIdStr(String cityIdStr) {
            CityIdStr = cityIdStr;
        }

        public String getDistrictIdStr() {
            return DistrictIdStr;
        }

        public void setDistrictIdStr(String districtIdStr) {
            DistrictIdStr = districtIdStr;
        }

        public String getProvinceIdStr() {
            return ProvinceIdStr;
        }

        public void setProvinceIdStr(String provinceIdStr) {
            ProvinceIdStr = provinceIdStr;
        }

        public String getDetailedAddress() {
            return DetailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            DetailedAddress = detailedAddress;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String contactPhone) {
            ContactPhone = contactPhone;
        }

        public String getImgURL() {
            return ImgURL;
        }

        public void setImgURL(String imgURL) {
            ImgURL = imgURL;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
