/*
 * Declares an after-sales details screen that supplies only its layout resource; its presenter,
 * view and data hooks do nothing.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 售后详单
 */

public class ShoppingPostSaleDetailsAct extends BaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_post_sale_details;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
