// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry; native player): only the members this app calls.
package com.aliyun.player.bean;

public class ErrorInfo {

    public ErrorInfo() {
    }
}
