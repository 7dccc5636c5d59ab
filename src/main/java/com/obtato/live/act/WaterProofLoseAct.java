/*
 * Shown after a failed certificate review; its reload button opens a blank certificate form and
 * closes this screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * 防水工证书认证失败
 */
public class WaterProofLoseAct extends YiBaseAct {

    private TextView txtReload;

    @Override
    protected int getLayoutId() {
        return R.layout.act_water_proof_lose;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("防水工证书认证");

        txtReload = (TextView) findViewById(R.id.txt_reload);

        txtReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means Back from the new form returns past this failure screen.
                Intent intent = new Intent(WaterProofLoseAct.this, WaterProofAct.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
