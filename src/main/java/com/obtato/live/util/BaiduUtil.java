/*
 * Runs one Baidu location request per init(): a fresh client with address lookup is started, and
 * its listener stops it at the first callback, whether or not that fix is usable. A usable fix
 * then flows to three places in turn: UserUtil, the static location fields of Config, and the
 * caller's context when that context implements BaiduInterface.
 */
package com.obtato.live.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes one location fix: keeps it in UserUtil, fills the still empty place names of Config, and
 * hands the address to the context when it is a BaiduInterface.
 */
public class BaiduUtil {

    public interface BaiduInterface {
        void getMapCity(Map<String, String> map);
    }

    private LocationClient client;

    public void init(final Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops the client first, before any check, so even a rejected fix ends the
                // request; another try needs a new init().
                client.stop();
                // Without a fix latitude and longitude are 0.
                if (location == null || (location.getLatitude() <= 0.0 && location.getLongitude() <= 0.0)) {
                    LogUtil.e("BaiduUtil", "no location");
                    return;
                }
                UserUtil.setLocation(location);
                Config.latitude = "" + location.getLatitude();
                Config.longitude = "" + location.getLongitude();
                // The place names are written only while no city is known. An existing Config.city
                // keeps its province and district too, while the coordinates above are always
                // replaced.
                if (TextUtils.isEmpty(Config.city) && !TextUtils.isEmpty(location.getCity())) {
                    Config.provice = location.getProvince();
                    Config.city = location.getCity();
                    Config.districtName = location.getDistrict();
                }
                // Checked against the context passed to init(), not the application context the
                // client uses, so only a caller whose own context implements BaiduInterface gets
                // the map.
                if (context instanceof BaiduInterface) {
                    Map<String, String> map = new HashMap<>();
                    // text() turns null into "", so all six keys are always present with non-null
                    // values.
                    map.put("province", text(location.getProvince()));
                    map.put("city", text(location.getCity()));
                    map.put("district", text(location.getDistrict()));
                    map.put("address", text(location.getAddrStr()));
                    map.put("lat", "" + location.getLatitude());
                    map.put("lng", "" + location.getLongitude());
                    ((BaiduInterface) context).getMapCity(map);
                }
            }
        });
        client.start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
