/*
 * Shows a payment result page whose one action, the next button, finishes the activity.
 */
package com.obtato.live.mvp.shopping;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class ShoppingPaymentResultAct extends BaseAct {
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_payment_result;
    }

    /**
     * Left empty: this screen builds no presenter and sends no requests.
     */
    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        finish();
    }
}
