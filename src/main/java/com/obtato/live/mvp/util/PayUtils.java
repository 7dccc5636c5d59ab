/*
 * Starts the two payment flows. PavWXAlipay copies the WxPay fields into a WeChat PayReq and sends
 * it through the given IWXAPI. PavAlipay runs the Alipay PayTask on a new thread and posts its
 * result map to the caller's Handler.
 */
package com.obtato.live.mvp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.util.LogUtil;

import java.util.Map;

public class PayUtils {

    public static void PavWXAlipay(IWXAPI api, WxPay wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.packageValue = wxPay.getPack();
        req.sign = wxPay.getSign();
        req.extData = "";
        api.sendReq(req);
        LogUtil.i(">>>>>", req.partnerId);
    }

    public static void PavAlipay(final Activity context, final String ailpay, final Handler mHandler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, so it runs on its own thread; the Handler
                // then delivers the result on its own looper thread.
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(ailpay, true);
                Message msg = new Message();
                // Receivers should match what == 1 and cast obj to Map<String, String>.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
