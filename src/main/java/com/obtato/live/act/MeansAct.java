/*
 * Shows a personal profile screen: a header titled "我的资料" over the act_means layout, with nothing
 * else.
 */
package com.obtato.live.act;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

//个人资料
@Deprecated
public class MeansAct extends YiBaseAct {

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("我的资料");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_means;
    }
}
