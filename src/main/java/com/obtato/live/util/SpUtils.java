/*
 * Wraps one SharedPreferences file behind static helpers. initialize chooses the file name, and
 * initPrefPreferences opens that file lazily and caches it in a static field. Every read, write
 * and clear goes through the cached instance, and writes commit synchronously. The name is read
 * only on the first open, so initialize must run before any other call; renaming later does not
 * change the cached instance.
 */
package com.obtato.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences的封装类
 */

public class SpUtils {
    /**
     * Read once when the class loads, so UIUtil.getContext() must already return a usable context
     * by the first use of this class.
     */
    private static Context context= UIUtil.getContext();   //得到一个上下文

    /**
     * 默认使用的配置名称
     */
    private static final String DEFAULE_NAME = "config";
    private static String IM_CONFIG;
    private static SharedPreferences sp;

    /**
     * 初始化配置名称，名称为空时使用 config
     *
     * @param name
     */
    public static void initialize(String name) {
        // Example: initialize("") or initialize(null) selects "config", while initialize("im")
        // selects "im".
        SpUtils.IM_CONFIG = TextUtils.isEmpty(name) ? DEFAULE_NAME : name;
    }

    /**
     * 初始SharedPreferences
     *
     */
    public static SharedPreferences initPrefPreferences() {
        // This check has no locking; sp is created once and keeps the file name IM_CONFIG held at
        // that moment.
        if (sp == null)
            sp = context.getSharedPreferences(IM_CONFIG,
                    Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * 保存配置(String，int，boolean，long，float)
     *
     * @param key
     * @param obj
     */
    public static void saveConfig(String key, Object obj) {
        // A value whose text form is empty, such as "", is stored as an empty String; a null obj
        // throws NullPointerException here before anything is written.
        if(TextUtils.isEmpty(obj.toString())){
            SharedPreferences.Editor editor = initPrefPreferences().edit();
            editor.putString(key, "");
            editor.commit();
        }else{
            SharedPreferences.Editor editor = initPrefPreferences().edit();

            // Only the five boxed types below are accepted. For example, saveConfig("count", 3)
            // calls putInt, but saveConfig("ratio", 0.5) autoboxes to Double, not Float, and
            // reaches the RuntimeException.
            if (obj instanceof Integer) {
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof String) {
                editor.putString(key, (String) obj);
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            } else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            } else {
                throw new RuntimeException("保存配置的类型出错");
            }
            editor.commit();
        }

    }

    /**
     * 获取SharedPreferences的String数据
     *
     * @return
     */
    public static String getStringConfig(String key, String defValue) {
        return initPrefPreferences().getString(key, defValue);
    }

    /**
     * 获取SharedPreferences的int数据
     *
     * @param key
     * @param defValue
     * @return
     */
    public static int getIntConfig(String key, int defValue) {
        // SharedPreferences throws ClassCastException when a key is read with a different type
        // than it was saved with, so each key must be read with its saved type.
        return initPrefPreferences().getInt(key, defValue);
    }

    /**
     * 获取SharedPreferences的boolean数据
     *
     * @param key
     * @return
     */
    public static boolean getBooleanConfig(String key, boolean defaultBool) {
        return initPrefPreferences().getBoolean(key, defaultBool);
    }

    /**
     * 保存boolean值
     *
     * @param key   key。
     * @param value value。
     * @return true if the new values were successfully written to persistent
     *         storage.
     */
    public static boolean putBooleanConfig(String key, boolean value) {
        // Returns the result of commit, unlike the other writers, which ignore it.
        return initPrefPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 清除所有缓存
     */
    public static void cleanAllCache() {
        initPrefPreferences().edit().clear().commit();
    }

    /**
     * 清除String缓存
     */
    public static void clearStringCache(String key) {
        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Android treats a null value in putString as removing the key, so later reads return the
        // caller's default.
        editor.putString(key, null);
        editor.commit();
    }

    /**
     * 清除int缓存
     */
    public static void clearIntCache(String key) {

        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Stores 0 instead of removing the key, so getIntConfig afterwards returns 0 rather than
        // the caller's default.
        editor.putInt(key, 0);
        editor.commit();
    }

    /**
     * 清除Boolen缓存
     */
    public static void clearBoolenCache(String key) {

        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Stores false instead of removing the key, so getBooleanConfig afterwards returns false
        // whatever default is passed.
        editor.putBoolean(key, false);
        editor.commit();
    }

}
