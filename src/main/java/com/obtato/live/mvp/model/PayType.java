/*
 * A payment option: its numeric Id and its display Name.
 */
package com.obtato.live.mvp.model;

public class PayType {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
