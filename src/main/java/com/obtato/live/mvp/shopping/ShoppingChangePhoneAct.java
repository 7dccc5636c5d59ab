/*
 * Screen that only inflates act_shopping_change_phone; its view setup, data loading and presenter
 * hooks are all empty.
 */
package com.obtato.live.mvp.shopping;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class ShoppingChangePhoneAct extends BaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_change_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getPresenter() {

    }
}
