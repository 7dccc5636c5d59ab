// Stand-in for PermissionChecker from the Qiniu PLDroid streaming demo app (in no SDK jar): only the members this
// app calls. The app builds it in a field initializer, before onCreate, so it does nothing.
package com.qiniu.pili.droid.streaming.demo.utils;

import android.app.Activity;

public class PermissionChecker {

    public PermissionChecker(Activity activity) {
    }
}
