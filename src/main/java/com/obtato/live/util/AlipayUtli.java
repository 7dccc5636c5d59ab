/*
 * Starts Alipay account authorization. It builds the auth URL from the given app id with auth_user
 * scope and state "init". It then hands that URL, under the "url" key, to the Alipay SDK's
 * OpenAuthTask, which reports its result to the supplied callback.
 */
package com.obtato.live.util;

import android.app.Activity;

import com.alipay.sdk.app.OpenAuthTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝登录
 */
public class AlipayUtli {
	/**
	 * 支付宝账户授权
	 */
	public static void openAuthScheme(String pid, OpenAuthTask.Callback callback, Activity act) {
		String appid = pid;
		Map<String,String> params  = new HashMap<>();
		String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appid +
				"&scope=auth_user&state=" + "init";
		params.put("url",url);
		new OpenAuthTask(act).execute(
				appid,
				OpenAuthTask.BizType.AccountAuth,
				params,
				callback,
				true);
	}
}
