/*
 * Shows a remark passed in the launching intent and opens RealCerAct for a result when the next
 * button is tapped. There is no presenter and initData is empty, so the screen only displays text
 * and navigates.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class AuthenticationAct extends BaseAct {
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    protected void initData() {

    }
    @Override
    protected void getPresenter() {

    }
    @Override
    protected void initView() {
        setTextTitle("实名认证");
        // A missing "remark" extra gives null, which leaves the text view empty.
        tvRemark.setText(getIntent().getStringExtra("remark"));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts RealCerAct with the extra key set to 0 and request code 101 for the
                // returned result.
                Intent i=new Intent(mContext, RealCerAct.class);
                i.putExtra("key",0);
                startActivityForResult(i,101);
            }
        });
    }

   

    @Override
    protected int getLayoutId() {
        return R.layout.act_authentication;
    }


}
