/*
 * Holds process-wide state in static fields: the current user, the last location and two area
 * tables parsed from JSON asset files. The area getters are synchronized and parse lazily, then
 * cache the result. If reading or parsing throws, the exception is printed, the field stays null
 * and the next call tries again. User access goes through the lazily created singleton from
 * getUserUtil; its getUser never returns null, and its setUser copies values into the cached bean.
 * The location has no locking and holds whatever setLocation stored last.
 */
package com.obtato.live.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.UserInfo;

public class UserUtil {
    private static UserInfo.InfoBean user;
    private  static BDLocation location;
    private static UserUtil userUtil;
    private static ProvincesCityDistrictBean selectCityBean;
    private static ProvincesCityDistrictBean selectCityDs;

    public static BDLocation getLocation() {
        return location;
    }


    public static void setLocation(BDLocation mLocation) {
        location = mLocation;
    }




    /**
     * Because the method is synchronized, two threads cannot both parse area.json. The first call
     * reads and parses the file, and later calls return the cached object.
     */
    public static synchronized ProvincesCityDistrictBean getSelectCityBean(Context context) {
        if (selectCityBean == null) {
            String mSelectCity = FileUtils.readAssetsFile(context, "area.json");
            try {
                selectCityBean = GsonUtil.toObj(mSelectCity, ProvincesCityDistrictBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectCityBean;
    }

    /**
     * Works like getSelectCityBean but reads area_ds.json and logs the parsed result or the error.
     */
    public static synchronized ProvincesCityDistrictBean getselectCityDs(Context context) {
        if(selectCityDs==null){
            String selectCitydsString=FileUtils.readAssetsFile(context,"area_ds.json");
            try {
                selectCityDs= GsonUtil.toObj(selectCitydsString,ProvincesCityDistrictBean.class);
                // This log line sits inside the try, so a null parse result throws
                // NullPointerException here and is caught and logged, leaving the field null.
                LogUtil.e("--->","e:"+selectCityDs.toString());

            }catch (Exception e){
                LogUtil.e("--->","e:"+e.toString());
                e.printStackTrace();
            }
        }
        return selectCityDs;
    }

    private UserUtil() {
    }

    /**
     * The instance has no fields of its own and all state lives in statics, so every caller sees
     * the same user.
     */
    public static synchronized UserUtil getUserUtil() {
        if (userUtil == null)
            userUtil = new UserUtil();
        return userUtil;
    }

    /**
     * Returns the cached bean itself, so callers that change it change the shared user. With no
     * user set, an empty bean is created and kept, so later calls return that same object.
     */
    public UserInfo.InfoBean getUser() {
        if (UserUtil.user == null)
            UserUtil.user = new UserInfo.InfoBean();
        return UserUtil.user;
    }

    /**
     * null clears the cached user, and the next getUser then returns a fresh empty bean. A
     * non-null user is copied field by field into the cached object, which is created first if it
     * does not exist yet.
     */
    public void setUser(UserInfo.InfoBean user) {
        if (user == null)
            UserUtil.user = user;
        else {
            if (UserUtil.user == null)
                UserUtil.user = new UserInfo.InfoBean();
            // Copying into the existing object instead of replacing the reference keeps beans
            // returned earlier by getUser in step with the new values. A field added to InfoBean
            // is carried over only if a matching line is added here.
            UserUtil.user.setId(user.getId());
            UserUtil.user.setAccountNumber(user.getAccountNumber());
            UserUtil.user.setPhone(user.getPhone());
            UserUtil.user.setHeadImage(user.getHeadImage());
            UserUtil.user.setNickName(user.getNickName());
            UserUtil.user.setName(user.getName());
            UserUtil.user.setSex(user.getSex());
            UserUtil.user.setIDCard(user.getIDCard());
            UserUtil.user.setAge(user.getAge());
            UserUtil.user.setDetailedAddress(user.getDetailedAddress());
            UserUtil.user.setFlag(user.getFlag());
            UserUtil.user.setLogonTime(user.getLogonTime());
            UserUtil.user.setRealNameAuthentication(user.getRealNameAuthentication());
            UserUtil.user.setAlipayAuthentication(user.getAlipayAuthentication());
            UserUtil.user.setEnterpriseAuthentication(user.getEnterpriseAuthentication());
            UserUtil.user.setCreateTime(user.getCreateTime());
            UserUtil.user.setUpdateTime(user.getUpdateTime());
            UserUtil.user.setUserStatus(user.getUserStatus());
            UserUtil.user.setFromInName(user.getFromInName());
            UserUtil.user.setProvinceIdStr(user.getProvinceIdStr());
            UserUtil.user.setCityIdStr(user.getCityIdStr());
            UserUtil.user.setDistrictIdStr(user.getDistrictIdStr());
            UserUtil.user.setAddress(user.getAddress());
            UserUtil.user.setBirthDateStr(user.getBirthDateStr());
            UserUtil.user.setIsSex(user.getIsSex());
            UserUtil.user.setFlagStr(user.getFlagStr());
            UserUtil.user.setUserStatusStr(user.getUserStatusStr());
            UserUtil.user.setEmail(user.getEmail());
            UserUtil.user.setEmailAuthentication(user.getEmailAuthentication());
            UserUtil.user.setUserIdCardAuthentication(user.getUserIdCardAuthentication());
            UserUtil.user.setCurrentProvinceId(user.getCurrentProvinceId());
            UserUtil.user.setCurrentCityId(user.getCurrentCityId());
            UserUtil.user.setCurrentDistrictId(user.getCurrentDistrictId());
            UserUtil.user.setCurrentProvinceIdStr(user.getCurrentProvinceIdStr());
            UserUtil.user.setCurrentCityIdStr(user.getCurrentCityIdStr());
            UserUtil.user.setCurrentDistrictIdStr(user.getCurrentDistrictIdStr());
            UserUtil.user.setCurrentAddress(user.getCurrentAddress());
            UserUtil.user.setUserCredit(user.getUserCredit());
            UserUtil.user.setAllPraiseCou(user.getAllPraiseCou());
            UserUtil.user.setHighPraise(user.getHighPraise());
            UserUtil.user.setCardSum(user.getCardSum());
            UserUtil.user.setInsuranceNumber(user.getInsuranceNumber());
            UserUtil.user.setGestureCode(user.getGestureCode());
        }
    }
}
