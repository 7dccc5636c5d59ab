/*
 * Forwards to android.util.Log at the error, info, debug and verbose levels, with the tag passed
 * through unchanged.
 */
package com.obtato.live.util;

import android.util.Log;

/**
 * android.util.Log with null messages printed as "null".
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // Going through String.valueOf lets callers pass a null message; every level uses the same
        // conversion.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
