/*
 * Test screen that shows the date test layout and runs only the base data step.
 */
package com.obtato.live.test;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

@Deprecated
public class TestDatePicker extends YiBaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_test_data;
    }

    @Override
    protected void initData() {
        super.initData();
    }


}
