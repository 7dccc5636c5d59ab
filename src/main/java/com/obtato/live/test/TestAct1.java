/*
 * Test screen that only shows the enlist list item layout and runs the base data step, adding
 * nothing of its own.
 */
package com.obtato.live.test;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 *
 * 功能:测试
 */
@Deprecated
public class TestAct1 extends YiBaseAct  {

    @Override
    protected int getLayoutId() {
        return R.layout.item_fm_enlist_all;
    }


    @Override
    protected void initData() {
        super.initData();


    }

}
