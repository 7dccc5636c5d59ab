package com.obtato.live.bean;

/**
 * Reply of the special-characters test (PostEntity), read whole: its info is the stored entity, whose Name
 * getName() gives.
 */
public class TestBean {
    private String Name;
    private TestBean info;

    public String getName() {
        return info != null ? info.getName() : Name;
    }
}
