/*
 * Adds three success overloads to IViewModel, taking an OrderInfo, a PayType list or an OrdersPay,
 * plus methods for an Alipay body string and a WxPay result.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrderInfo;
import com.obtato.live.mvp.model.shopping.OrdersPay;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IShoppingSubmitOrdersViewModel extends IViewModel {

    void success(OrderInfo list);

    void success(List<PayType> list);

    void successAliPay(String body);

    void successWxPay(WxPay results);

    /**
     * With four success overloads in scope, a literal null argument needs a cast to pick one.
     */
    void success(OrdersPay data);
}
