// Stand-in for the Alipay SDK (com.alipay.sdk.app; the real AAR cannot load without its generated R): only the members
// this app calls. Payment always comes back unpaid, as when the user backs out of the Alipay cashier.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    // Result keys and the "user cancelled" status of the real SDK.
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
