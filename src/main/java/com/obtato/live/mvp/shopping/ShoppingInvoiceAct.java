/*
 * Names act_shopping_invoice as the invoice screen's layout; initView sets no title, and the
 * presenter and data hooks are empty.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 发票 Act
 */

public class ShoppingInvoiceAct extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_invoice;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
