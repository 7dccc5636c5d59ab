/*
 * Holds a single Name value, exposed through its getter.
 */
package com.obtato.live.mvp.model;

public class LiveMaker {
    private String Name;

    public String getName() {
        return Name;
    }
}
