/*
 * Shows the about screen. The base class builds the header and this class sets the title, and
 * tapping the telephone row passes a fixed number to the inherited call helper.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.LinearLayout;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * <p>类型: AboutAct</p>
 *
 * <p>功能: 关于页面<p>
 */

@Deprecated
public class AboutAct extends YiBaseAct {

    private LinearLayout ll_telephone;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("关于示例应用");

        // The cast assumes act_about declares ll_telephone as a LinearLayout; any other view type
        // there makes it throw ClassCastException.
        ll_telephone = (LinearLayout) findViewById(R.id.ll_telephone);

        ll_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call("021-00000000");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about;
    }
}
