// Stand-in for the ImmersionBar library (not served by any registry): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;

/**
 * Keeps the system status bar as the theme draws it; init and destroy only hold and drop the
 * activity.
 */
public class ImmersionBar {

    private Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public void init() {
    }

    public void destroy() {
        activity = null;
    }
}
