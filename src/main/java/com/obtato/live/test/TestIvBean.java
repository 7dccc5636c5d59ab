package com.obtato.live.test;

/**
 * Reply of the image-recognition test: info carries the encrypted result as a hex string.
 */
public class TestIvBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
