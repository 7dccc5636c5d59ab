/*
 * Shows an evaluation under the title 查看评价 using the same act_shopping_evaluate layout as
 * ShoppingEvaluateAct, so a change to that layout affects both screens.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 查看评价 Act
 */

public class ShoppingEvaluateDetailsAct extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_evaluate;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTextTitle("查看评价");
    }
}
