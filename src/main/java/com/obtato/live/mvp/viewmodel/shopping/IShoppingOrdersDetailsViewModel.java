/*
 * Adds two more success overloads to IViewModel, one for an OrdersDetails and one for a PayType
 * list, plus methods for an Alipay body and a WxPay result.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrdersDetails;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IShoppingOrdersDetailsViewModel extends IViewModel {

    void success(OrdersDetails ordersInfo);

    /**
     * A bare null passed to success is ambiguous among these overloads and will not compile, so
     * the argument must be cast.
     */
    void success(List<PayType> list);

    void successAliPay(String body);

    void successWxPay(WxPay results);
}
