/*
 * Holds a shopping cart summary: totals kept as text, a cart type stored both as a string and as
 * an int, and a list of Business entries. The setters only store values, so replacing the list
 * does not recompute Total or TotalPrice.
 */
package com.obtato.live.mvp.model;

import java.util.List;

public class ShoppingCartModel {

    private String Total;
    private String TotalPrice;
    private String _ShoppingCartType;
    private int ShoppingCartType;
    /**
     * The field is named List, the same as its type; Java resolves the two by context, so getList
     * and setList still compile.
     */
    private List<Business> List;

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String get_ShoppingCartType() {
        return _ShoppingCartType;
    }

    public void set_ShoppingCartType(String _ShoppingCartType) {
        this._ShoppingCartType = _ShoppingCartType;
    }

    public int getShoppingCartType() {
        return ShoppingCartType;
    }

    public void setShoppingCartType(int ShoppingCartType) {
        this.ShoppingCartType = ShoppingCartType;
    }

    public List<Business> getList() {
        return List;
    }

    public void setList(List<Business> List) {
        this.List = List;
    }
}
