// Stand-in for the Alipay SDK (com.alipay.sdk.app; the real AAR cannot load without its generated R): only the members
// this app calls. The account is the one this machine names in system properties stub.signin.alipay.authcode
// (required) and stub.signin.alipay.userid; with no auth code set the user is taken to have backed out.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String authCode = OpenAuthTask.property("stub.signin.alipay.authcode");
        if (authCode == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        String userId = OpenAuthTask.property("stub.signin.alipay.userid");
        if (userId == null) {
            userId = "";
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode
                + "&alipay_open_id=" + userId + "&user_id=" + userId);
        result.put("memo", "");
        return result;
    }
}
