/*
 * Shows a profile screen that only inflates its layout and sets its title, with no presenter, data
 * loading or click handling.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class ShoppingPersonMsgAct extends BaseAct {


    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_person_msg;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("我的资料");
    }

    @Override
    protected void initData() {

    }

}
