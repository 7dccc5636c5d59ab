/*
 * Shows the bound email address, taken from the "nickName" extra, with the state button hidden.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

public class EmailSucAct extends YiBaseAct {
    private Button btnState;
    private String nickName;
    private TextView txtNick;
    @Override
    protected void initView() {
        super.initView();
        nickName = getIntent().getStringExtra("nickName");
        initHead(this);
        setTextTitle("邮箱认证");
        txtNick = (TextView) findViewById(R.id.txt_nick);
        btnState = (Button) findViewById(R.id.btn_state);
        // String concatenation turns a missing extra into the text "null" after the label.
        txtNick.setText("已绑定邮箱：" +nickName);
        btnState.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_wechat_suc;
    }
}
