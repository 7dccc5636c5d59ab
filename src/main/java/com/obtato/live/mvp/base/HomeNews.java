package com.obtato.live.mvp.base;

/**
 * One headline of Project/GetProjectNews, shown in the home ticker.
 */
public class HomeNews {
    private String Name;

    public String getName() {
        return Name;
    }
}
