/*
 * Parses the result map returned by Alipay's auth call. resultStatus is copied as is, and
 * result_code is pulled out of the &-joined result string. Both stay null when the map is null or
 * the needed entry is missing.
 */
package com.obtato.live.test;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of the Alipay AuthTask: resultStatus, plus the result_code inside the result string.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // result looks like key1="value1"&key2="value2".
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            // Pairs with no '=', or with '=' as the first character, are skipped. If result_code
            // appears twice, the last one wins.
            if (i > 0 && "result_code".equals(pair.substring(0, i))) {
                String value = pair.substring(i + 1);
                // With removeBrackets set, one pair of surrounding double quotes is stripped: a
                // quoted 9000 becomes 9000.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
