/*
 * Shows a remark passed in the "remark" extra and a Next button that opens RealCerAct for a
 * result. The button sends "key" 0 and request code 101. onActivityResult then closes this screen
 * only for request 101 with RESULT_OK.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * 实名认证界面
 */
public class AuthenticationAct extends YiBaseAct {

    private TextView tvRemark;
    private Button btnNext;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("实名认证");
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvRemark.setText(getIntent().getStringExtra("remark"));
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthenticationAct.this, RealCerAct.class);
                intent.putExtra("key", 0);
                // The request code 101 must match the check in onActivityResult, or a successful
                // return would not close this screen.
                startActivityForResult(intent,101);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when verification reports success. Other results keep it open.
        if (requestCode == 101 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_authentication;
    }
}
