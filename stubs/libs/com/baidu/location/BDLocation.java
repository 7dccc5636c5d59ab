// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry; native location service):
// only the members this app calls.
package com.baidu.location;

public class BDLocation {

    // Location types of the real SDK: a network fix, and "no fix could be made".
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;

    // Without a fix latitude and longitude stay 0, which the app's "> 0.0" checks read as no position.
    private double latitude;
    private double longitude;
    private int locType = TypeCriteriaException;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
