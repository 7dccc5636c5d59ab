// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry; native player): only the members this app calls.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public TrackInfo() {
    }
}
