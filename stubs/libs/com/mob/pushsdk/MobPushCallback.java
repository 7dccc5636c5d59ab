// Stand-in for MobPush (com.mob.pushsdk, published only in MobTech's own repository): only the members this app calls.
package com.mob.pushsdk;

public interface MobPushCallback<T> {

    void onCallback(T data);
}
