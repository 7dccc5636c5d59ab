/*
 * Reads resources and display metrics through the application context that BaseApplication
 * exposes, so callers need no Context of their own; only getStatusBarHeight takes one.
 */
package com.obtato.live.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.obtato.live.base.BaseApplication;

/**
 * The application context (published by BaseApplication) and small screen helpers on it.
 */
public class UIUtil {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // gives 28 rather than 27.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** 0 when the platform has no status_bar_height dimension. */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the android package at run time.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
