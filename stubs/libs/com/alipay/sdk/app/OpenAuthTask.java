// Stand-in for the Alipay SDK (com.alipay.sdk.app; the real AAR cannot load without its generated R): only the members
// this app calls. The auth code handed back is the one this machine names in system property
// stub.signin.alipay.authcode; with none set the result is 6001 (user cancelled). The callback arrives on the main
// thread, always with a non-null Bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(final String appId, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        final String authCode = property("stub.signin.alipay.authcode");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (authCode == null) {
                    callback.onResult(6001, "用户取消", bundle);
                    return;
                }
                bundle.putString("auth_code", authCode);
                bundle.putString("app_id", appId);
                bundle.putString("scope", "auth_user");
                callback.onResult(9000, "", bundle);
            }
        });
    }

    static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
