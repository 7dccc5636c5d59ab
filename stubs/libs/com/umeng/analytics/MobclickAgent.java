// Stand-in for Umeng analytics (com.umeng.analytics; the real jar fails JVM bytecode verification): only the members
// this app calls. It records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
