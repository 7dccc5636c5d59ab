package com.obtato.live.bean;

public class TestBean {
    private String Name;

    public String getName() {
        return Name;
    }
}
