// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the real jar fails JVM bytecode verification): only the
// members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
