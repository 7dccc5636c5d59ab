// Stand-in for ShareSDK (cn.sharesdk, published only in MobTech's own repository): only the members this app calls.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new LinkedHashMap<>();

    PlatformDb() {
    }

    void put(String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
    }

    String get(String key) {
        return data.get(key);
    }

    void clear() {
        data.clear();
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
