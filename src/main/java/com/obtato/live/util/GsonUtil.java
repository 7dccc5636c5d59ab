package com.obtato.live.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.VersionBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * JSON helpers on one shared Gson. toSignJson serialises a map in its own iteration order (callers
 * pass TreeMaps, so keys are sorted) as the text the request sign is the MD5 of.
 */
public class GsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Each screen's update helper: a later code-88 reply refreshes the screen's one dialog. */
    private static final Map<Activity, WeakReference<UpdateVersionUtil>> UPDATES = new WeakHashMap<>();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toObj(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T toObj(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toSignJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    /**
     * The secret of a URL_SECRET reply: its info when code is 1, else "". Code 88 also opens the
     * update dialog with the version in info, one per screen.
     */
    public static String jsonSecret(Context context, Activity activity, String response) {
        try {
            VersionBean version = toObj(response, VersionBean.class);
            if (version != null && version.getCode() == 88) {
                WeakReference<UpdateVersionUtil> shown = UPDATES.get(activity);
                UpdateVersionUtil updateVersionUtil = shown == null ? null : shown.get();
                if (updateVersionUtil == null) {
                    updateVersionUtil = new UpdateVersionUtil(context, activity);
                    UPDATES.put(activity, new WeakReference<>(updateVersionUtil));
                }
                updateVersionUtil.setOnForceFinishListener(new UpdateVersionUtil.OnForceFinishListener() {
                    @Override
                    public void forceFinish() {
                    }

                    @Override
                    public boolean requestWriteStorage() {
                        return true;
                    }
                });
                updateVersionUtil.showMsgDialog(version.getInfo());
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SecrctBean secret = toObj(response, SecrctBean.class);
            if (secret != null && secret.getCode() == 1) {
                return secret.getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
