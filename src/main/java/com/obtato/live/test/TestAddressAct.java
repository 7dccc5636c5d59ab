/*
 * Test screen that receives an address map through the BaiduUtil callback and posts it unchanged
 * to the address endpoint. getMapCity forwards the map to loadData, which sends a POST tagged
 * "test". The reply comes back through getResult, which only defers to the base class.
 */
package com.obtato.live.test;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.BaiduUtil;

import java.util.Map;

/**
 *
 * 功能:地址测试
 */
@Deprecated
public class TestAddressAct extends YiBaseAct implements BaiduUtil.BaiduInterface {
    @Override
    protected int getLayoutId() {
        return R.layout.act_test_pdf;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 发送信息
     */
    public void loadData(Map<String, String> map) {
        String url = "api/User/PostAddressInformation";
        sendRequest("test", url, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean state, String tag, String result) {
        super.getResult(state, tag, result);
    }

    /**
     * 获取到地址之后的回调
     * @param map 地址集合
     */
    @Override
    public void getMapCity(Map<String, String> map) {
        loadData(map);
    }
}
