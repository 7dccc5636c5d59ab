// Stand-in for JPush (cn.jpush.android, not served by any registry): only the members this app calls. It registers
// with no push cloud: the registration id is kept in memory and is "" (not registered), as the real SDK answers
// before registration completes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile String registrationId = "";

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
