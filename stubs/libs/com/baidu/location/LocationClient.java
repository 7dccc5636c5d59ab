// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry; native location service):
// only the members this app calls. The position is the one this machine names in system properties
// stub.location.lat and stub.location.lng (both required), with stub.location.province, stub.location.city,
// stub.location.district and stub.location.address; without a position the listeners get a location of type
// TypeCriteriaException. One fix is delivered on the main thread after each start(), as the real SDK does for a
// position that does not change.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private Handler handler;
    private Runnable pending;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final BDLocation location = currentLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    if (!started) {
                        return;
                    }
                    listener.onReceiveLocation(location);
                }
            }
        };
        handler.post(pending);
    }

    public void stop() {
        started = false;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        Double lat = number("stub.location.lat");
        Double lng = number("stub.location.lng");
        if (lat == null || lng == null) {
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setProvince(text("stub.location.province"));
        location.setCity(text("stub.location.city"));
        location.setDistrict(text("stub.location.district"));
        location.setAddrStr(text("stub.location.address"));
        return location;
    }

    private static String text(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static Double number(String name) {
        String value = text(name);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
