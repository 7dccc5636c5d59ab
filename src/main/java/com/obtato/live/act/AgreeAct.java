/*
 * Shows the disclaimer screen. It inflates act_agree, lets the base class build the header and
 * sets the title, with no listeners or network calls.
 */
package com.obtato.live.act;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * <p>类型: AgreeAct</p>
 *
 * <p>功能: 免责协议<p>
 */

@Deprecated
public class AgreeAct extends YiBaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_agree;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("免责协议");
    }
}
