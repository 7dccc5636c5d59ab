/*
 * Holds a B passed in at construction and logs a fixed message whenever eat is called.
 */
package com.obtato.live.mvp.dagger;

import com.obtato.live.util.LogUtil;

public class A {
    private B b;

    public A(B b) {
        this.b = b;
    }
    public void eat(){
        LogUtil.e("--->","吃饭了");
    }
}
