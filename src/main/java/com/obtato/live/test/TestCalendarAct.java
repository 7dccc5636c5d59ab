/*
 * Test screen that adds a calendar reminder through CalendarReminderUtils.
 */
package com.obtato.live.test;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;

/**
 *
 * 功能:测试 手机日历，设置提示
 */
@Deprecated
public class TestCalendarAct extends YiBaseAct {
    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initData() {
        super.initData();

        // The event time is now plus 172,800,000 ms (two days) plus 10,000 ms (ten seconds); that
        // product fits in an int before it is added to the long.
        CalendarReminderUtils.addCalendarEvent(this,"学校读书", "吃了饭再去",System.currentTimeMillis()+ (1000 * 60 *60 *24 * 2) + 10000,2);

    }



}
