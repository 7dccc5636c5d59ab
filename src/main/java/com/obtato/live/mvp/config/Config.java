package com.obtato.live.mvp.config;

/**
 * All fields are shared static state. The three ids start at "0", while names and coordinates
 * start as empty strings.
 */
public class Config {

    public static String provice = "";//省份
    public static String city = "";//城市
    public static String districtName = "";//地区名
    public static String longitude = "";//经度
    public static String latitude = "";//纬度
    public static String provinceId = "0";//省份Id
    public static String cityId = "0";//城市Id
    public static String districtId = "0";//地区Id

}
