/*
 * Shows a screen titled 离队申请 that reuses the join-message layout and sets up only its header bar.
 */
package com.obtato.live.act;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 * 离队申请
 */
@Deprecated
public class WorkNewsLeaveAct extends YiBaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_news_join;
    }


    @Override
    protected void initView() {
        super.initView();
        initHead(this);//初始化标题
        setTextTitle("离队申请");
    }
}
