/*
 * Shows the act_build_list layout under a fixed header title, with no data loading or listeners of
 * its own.
 */
package com.obtato.live.act;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 *建筑业资质认证列表
 */
@Deprecated
public class BuildListAct extends YiBaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_build_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead( this);
        setTextTitle("建筑业企业资质认证");
    }
}
