package com.obtato.live.mvp.model;

/**
 * A product category (names spelled as the server sends them). The fields are read directly.
 */
public class ProductCategroyType {
    public String ProudctCategroyId;
    public String ProudctCategroyName;
    public String CategotyMobilePic;
}
