/*
 * Empty test class whose only private method has no body.
 */
package com.obtato.live.test;

/**
 * 功能: 测试
 */
@Deprecated
public class TestAlipayUserInfo2 {

    private void initUser() {
    }


}
