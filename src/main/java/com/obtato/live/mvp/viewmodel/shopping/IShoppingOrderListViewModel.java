/*
 * Adds four methods to IViewModel: a success overload taking an OrderList list, one taking an
 * Alipay body string, one taking a WxPay result, and one taking a PayType list.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrderList;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IShoppingOrderListViewModel extends IViewModel {


    void success(List<OrderList> list);

    void successAliPay(String body);

    void successWxPay(WxPay results);

    void successType(List<PayType> data);
}
