// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the real jar fails JVM bytecode verification): only the
// members this app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
