/*
 * Stores one address with region names and ids, detail text, a default flag, an id, and consignee,
 * phone and address text, all accessed through plain getters and setters. It implements
 * Serializable, and its Gson annotations let Consignee, Phone and ConsigneeAddress parse from
 * either a capitalized or a lowercase key.
 */
package com.obtato.live.mvp.model.shopping;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming fields changes it and breaks reading of earlier serialized instances.
 */
public class Address  implements Serializable {
    private String Detail;
    private String ProvinceName;
    private String CityName;
    private String DistrictName;

    private boolean IsDefault;
    private String Id;

    //省、市、区ID
    private String ProvinceId;
    private String CityId;
    private String DistrictId;
    //收货人
    @SerializedName(value = "Consignee",alternate = "consignee")
    private String Consignee;
    //手机号
    @SerializedName(value = "Phone",alternate = "phone")
    private String Phone;
    //收货详细地址
    @SerializedName(value = "ConsigneeAddress",alternate = "consigneeAddress")
    private String ConsigneeAddress;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    /**
     * Gson binds the IsDefault field directly, so the accessor names isDefault and setDefault do
     * not decide the JSON key.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getConsigneeAddress() {
        return ConsigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        ConsigneeAddress = consigneeAddress;
    }

}
