package com.obtato.live.mvp.model;

import java.util.List;

/**
 * A shop in the shopping cart with its products. IsCheck is 1 when all of them are picked.
 */
public class Business {
    private int Id;
    private String Name;
    private int IsCheck;
    private List<Product> List;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getIsCheck() {
        return IsCheck;
    }

    public List<Product> getList() {
        return List;
    }
}
