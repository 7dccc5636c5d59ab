/*
 * Shows a feedback screen titled 用户反馈 from its own layout, with no presenter and no data loading.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

/**
 * 用户建议
 */
public class ShoppingSuggestAct extends BaseAct {

    @Override
    protected void initView() {
        setTextTitle("用户反馈");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_suggest;
    }

    @Override
    protected void getPresenter() {
    }

    @Override
    protected void initData() {

    }
}
