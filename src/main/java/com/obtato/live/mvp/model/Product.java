package com.obtato.live.mvp.model;

import java.io.Serializable;

/**
 * A product line in the shopping cart (Vid and SpeStr: its variant). Stock is the quantity
 * available and IsStock whether more can be added; IsCheck is 1 when the line is picked.
 */
public class Product implements Serializable {
    private String Id;
    private String ProductId;
    private String Vid;
    private String Name;
    private String Img;
    private String SalePrice;
    private String SpeStr;
    private int Amount;
    private int InitialQuantity;
    private int Stock;
    private boolean IsStock;
    private int IsCheck;

    public String getId() {
        return Id;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getVid() {
        return Vid;
    }

    public String getName() {
        return Name;
    }

    public String getImg() {
        return Img;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public String getSpeStr() {
        return SpeStr;
    }

    public int getAmount() {
        return Amount;
    }

    public int getInitialQuantity() {
        return InitialQuantity;
    }

    public int getStock() {
        return Stock;
    }

    public boolean isStock() {
        return IsStock;
    }

    public int getIsCheck() {
        return IsCheck;
    }
}
