/*
 * Takes a new phone number and opens ChangePhoneCodeAct with it when the input is 11 characters
 * long and differs from the stored phone. This screen closes when that activity returns RESULT_OK.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

/**
 * 修改手机号
 */

public class ChangePhoneAct extends YiBaseAct {
    private MyEditText MyEditText;
    private Button btnNext;
    @Override
    protected int getLayoutId() {
        return R.layout.act_change_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead( this);
        setTextTitle("修改手机号");
        MyEditText = (MyEditText) findViewById(R.id.ed_phone);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_next:
                // The length is checked on the raw text, so spaces count. Any length other than 11
                // does nothing and shows no message.
                if (11 == MyEditText.getText().toString().length()){
                    // The trimmed input is compared with the phone pref, which defaults to an
                    // empty string, and the trimmed value is what gets passed on.
                    if(!MyEditText.getText().toString().trim().equals(SpUtils.getStringConfig("phone", ""))){
                        Intent intent = new Intent(this, ChangePhoneCodeAct.class);
                        intent.putExtra("mobile",MyEditText.getText().toString().trim());
                        // Request code 101 is the one onActivityResult matches.
                        startActivityForResult(intent,101);
                    }else{
                        ToastUtil.showShort("修改手机号与原手机号一至");
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // Only request 101 with RESULT_OK closes this screen; a cancelled result leaves it open to
        // try another number.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
