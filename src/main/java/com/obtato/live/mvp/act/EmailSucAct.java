/*
 * Shows a confirmation for a bound email address taken from the "email" intent extra. It reuses
 * the act_wechat_suc layout with a success image and hides the state button. There is no presenter
 * and no input handling.
 */
package com.obtato.live.mvp.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class EmailSucAct extends BaseAct {
    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.txt_nick)
    TextView txtNick;
    @Bind(R.id.btn_state)
    Button btnState;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setTextTitle("邮箱认证");
        txtNick.setText("已绑定邮箱："+getIntent().getStringExtra("email"));
        ivState.setImageResource(R.mipmap.ic_wecaht_suc);
        btnState.setVisibility(View.GONE);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_wechat_suc;
    }
    @Override
    protected void getPresenter() {

    }
}
