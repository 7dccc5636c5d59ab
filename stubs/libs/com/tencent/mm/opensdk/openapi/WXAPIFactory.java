// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the real jar fails JVM bytecode verification): only the
// members this app calls. Payment never goes through: sendReq answers false, as the real SDK does when the WeChat
// app is not there to take the request, so the order stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
