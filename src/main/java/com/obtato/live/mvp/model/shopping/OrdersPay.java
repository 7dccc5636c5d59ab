/*
 * Holds a list of order-number strings and a single OrderNum for one combined payment. Both are
 * plain fields that read null until set, and the list getter returns the stored list itself.
 */
package com.obtato.live.mvp.model.shopping;

import java.util.List;

/**
 * 统一支付OrderNum
 */
public class OrdersPay {
    private List<String> OrderList;

    public List<String> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<String> orderList) {
        OrderList = orderList;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    private String OrderNum;
}
