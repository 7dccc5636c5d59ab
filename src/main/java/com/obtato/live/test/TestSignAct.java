/*
 * Test screen for signed requests. It asks for a secret on start and again on each click. When the
 * reply tagged TAG_SECRET arrives, getResult stores its info as SECRET and calls loadData, which
 * signs a fixed list query and posts it tagged TEST_SIGN.
 */
package com.obtato.live.test;

import android.view.View;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;

import java.util.TreeMap;

/**
 *
 * 功能:签名测试
 */
@Deprecated
public class TestSignAct extends YiBaseAct {


    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }


    @Override
    protected void initData() {
        super.initData();
        loadSecret();
        //首先发出 SECRCT 信息， 获取秘钥
        findViewById(R.id.txt_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSecret();
            }
        });
    }

    /**
     * 发送信息 返回列表信息
     */
    public void loadData() {
        // Nothing is sent until a secret has been stored.
        if(!SECRET.equals("")) {
            String url = "api/Recruitment/GetReleaseProjectList";

            // TreeMap keeps its keys sorted, so the map handed to toSignJson iterates in key order
            // on every call.
            TreeMap<String,String> params = new TreeMap<>();
            params.put("key", ApiUtil.KEY);
            params.put("timestamp", System.currentTimeMillis() + "");
            params.put("userid", "48");
            params.put("nodeId", "0");
            params.put("flag", "1");
            params.put("keyword", "");
            params.put("pageIndex", "1");
            params.put("pageSize", "10");

            //公共的秘钥
            params.put("secret", SECRET);

            //签名  启动签名工具
            String sign = MD5Util.MD5(GsonUtil.toSignJson(params));
            // sign is added only after hashing, so it is not part of its own input.
            params.put("sign", sign);

            sendRequest("TEST_SIGN",url, params, NetLinkerMethod.POST);
        }

    }

    @Override
    public void getResult(boolean state,String tag, String result) {
        super.getResult(state, tag, result);
        if("TEST_SIGN".equals(tag)) {
            LogUtil.i("签名接口返回的结果", result + "null");

        }else if(TAG_SECRET.equals(tag)) {
            //获取秘钥
            try {
                // If parsing fails, the exception is printed and loadData is never reached, so no
                // signed request goes out.
                SECRET = GsonUtil.toObj(result, SecrctBean.class).getInfo();
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
