/*
 * Test screen that starts an Alipay account-auth flow from a button. A click calls openAuthScheme,
 * which packs an auth URL into a parameter map and runs OpenAuthTask with the callback field. The
 * callback only logs the outcome, using bundleToString to dump the returned Bundle.
 */
package com.obtato.live.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.OpenAuthTask;
import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 功能:支付宝登录
 */
@Deprecated
public class TestAlipayAct extends YiBaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_test_pdf;
    }


    @Override
    protected void initView() {
        super.initView();
        Button submit = (Button)findViewById(R.id.upload_video);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAuthScheme();
            }
        });
    }

    public void openAuthScheme() {
        Map<String, String> params = new HashMap<>();
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        params.put("url", url);

        String pid = "YOUR_ALIPAY_APP_ID";
        new OpenAuthTask(this).execute(pid, OpenAuthTask.BizType.AccountAuth,  params, openAuthCallback, true);
    }

    /**
     * This field is built when the object is constructed, so it is already set when a click
     * reaches openAuthScheme, even though it is declared below that method.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String resultMsg, Bundle bundle) {
            // Only code 9000 takes the first branch, which logs the whole bundle and then its
            // auth_code entry; any other code logs the code and the message.
            if (resultCode == 9000) {
                LogUtil.i("业务成功", resultCode + ":" + resultMsg + ":" + bundleToString(bundle));
                LogUtil.i("业务成功", resultCode + ":" + resultMsg + ":" + bundle.get("auth_code"));
            } else {
                LogUtil.i("业务失败", resultCode+"       "+resultMsg);
            }
        }
    };


    /** bundle 转 string
     */
    private static String bundleToString(Bundle bundle) {
        // A null bundle yields the text null; otherwise each key becomes a key=>value line, so a
        // bundle holding auth_code abc gives auth_code=>abc followed by a newline.
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
}
