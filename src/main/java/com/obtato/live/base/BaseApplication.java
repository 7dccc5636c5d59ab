package com.obtato.live.base;

import android.app.Application;
import android.content.Context;

import com.obtato.live.util.SpUtils;

/**
 * Publishes the application context before anything reads it: SpUtils and ToastUtil take
 * UIUtil.getContext() when their classes load, so this must come first.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SpUtils.initialize("config");
    }
}
