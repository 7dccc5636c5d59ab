// Stand-in for MobPush (com.mob.pushsdk, published only in MobTech's own repository): only the members this app calls.
// It registers with no push cloud: the registration id is kept in memory and is "" (not registered), and it is
// handed to the callback on the main thread, as asynchronously as the real SDK does.
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

public class MobPush {

    private static volatile String registrationId = "";

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        final String id = registrationId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(id);
            }
        });
    }
}
