/*
 * getLayoutId names act_shopping_evaluate as the evaluate screen's layout, and initView sets the
 * title to 评价; this class does no other work.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 评价 Act
 */

public class ShoppingEvaluateAct extends BaseAct {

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
        setTextTitle("评价");
    }
}
