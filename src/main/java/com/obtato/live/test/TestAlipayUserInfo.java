/*
 * Helper that runs the Alipay account-auth request for an Activity. authV2 checks its inputs, then
 * builds and signs the auth string with OrderInfoUtil2_0, and calls the SDK on a new thread. The
 * result map returns through mHandler as an SDK_AUTH_FLAG message and is read into an AuthResult
 * on the handler's thread.
 */
package com.obtato.live.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 *
 * 功能:支付宝登录
 */
@Deprecated
public class TestAlipayUserInfo {
    private Activity mContext;
    private  final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    public TestAlipayUserInfo(Activity context) {
        this.mContext = context;
    }

    /**
     * 支付宝账户授权业务
     *
     * @param pid 获取pid
     * @param appId 应用ID
     * @param rsaPrivateKey RSA 私钥
     * @param rsa2PrivateKey RSA2 私钥，非空时优先使用
     * @param targetId 授权时使用的 targetId
     */
    public void authV2(String pid,
                       String appId,
                       final String rsaPrivateKey,
                       final String rsa2PrivateKey,
                       String targetId) {
        // Returns silently when pid, appId or targetId is empty, or when both keys are empty; a
        // single non-empty key is enough.
        if (TextUtils.isEmpty(pid)|| TextUtils.isEmpty(appId) || (TextUtils.isEmpty(rsa2PrivateKey) && TextUtils.isEmpty(rsaPrivateKey)) || TextUtils.isEmpty(targetId)) {
            return;
        }
        // The RSA2 key wins whenever it is set. The same flag goes to both buildAuthInfoMap and
        // getSign, and it also chooses which key does the signing.
        boolean rsa2 = !TextUtils.isEmpty(rsa2PrivateKey);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(pid, appId, targetId, rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        String privateKey = rsa2 ? rsa2PrivateKey : rsaPrivateKey;
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
        // The unsigned parameter string and the signature are joined with &, so the signature
        // trails the parameters built from the same map.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mContext);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The result map travels as msg.obj to the handler, so the worker thread does not
                // handle the result itself.
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 授权成功，暂无后续处理
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
