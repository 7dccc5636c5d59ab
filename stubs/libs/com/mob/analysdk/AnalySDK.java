// Stand-in for AnalySDK (com.mob.analysdk, MobTech analytics, published only in MobTech's own repository): only the
// members this app calls. It records and sends nothing.
package com.mob.analysdk;

public class AnalySDK {

    public static void trackEvent(String eventName) {
    }
}
