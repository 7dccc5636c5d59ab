/*
 * Declares a refund screen that supplies its layout and sets its title in initView; it creates no
 * presenter and loads no data.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 退款
 */

public class ShoppingRefundAct extends BaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_refund;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("退款");
    }

    @Override
    protected void initData() {

    }
}
