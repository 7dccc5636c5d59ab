/*
 * Test screen that, once its data step runs, logs the MD5 digest of a fixed string and wires the
 * Captcha view from its layout to a listener. Each listener callback shows a short toast and hands
 * back to the Captcha a message built from the value it receives.
 */
package com.obtato.live.test;

import android.widget.Toast;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.captcha.Captcha;

/**
 *
 * 功能:测试
 */
@Deprecated
public class TestAct extends YiBaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_test_test;
    }


    @Override
    protected void initData() {
        super.initData();
        LogUtil.i("眯眼", MD5Util.MD5("123456"));;

        final Captcha captCha = (Captcha) findViewById(R.id.captCha);
        captCha.setBitmap(R.mipmap.ic_code);
        captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                Toast.makeText(TestAct.this, "验证成功", Toast.LENGTH_SHORT).show();
                // For example a pass after 1500 ms returns the text with 1500 before the
                // millisecond unit; onFailed likewise embeds the running fail count.
                return "验证通过,耗时" + time + "毫秒";
            }

            @Override
            public String onFailed(int failCount) {
                Toast.makeText(TestAct.this, "验证失败", Toast.LENGTH_SHORT).show();
                return "验证失败,已失败" + failCount + "次";
            }

            @Override
            public String onMaxFailed() {
                Toast.makeText(TestAct.this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
                return "验证失败,帐号已封锁";
            }
        });

    }

}
