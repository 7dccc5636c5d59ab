/*
 * Hosts the main screen with five tab pages and turns back tabs 2 to 5 for users who are not
 * logged in, opening LoginAct instead. The shared Config flags link it to other screens: BACKHOME
 * asks for one return to the home tab, and BACKLOGIN is set false when the login screen opens, so
 * the next onResume calls backHome once. A double press of back within two seconds closes the app,
 * and location setup starts during initData.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obtato.live.R;
import com.obtato.live.base.BaseFragment;
import com.obtato.live.fm.ChoiceItemFm;
import com.obtato.live.fm.HomeFm;
import com.obtato.live.fm.JobFm;
import com.obtato.live.fm.PersonFm;
import com.obtato.live.fm.RecruitFm;
import com.obtato.live.util.ActMultiPage;
import com.obtato.live.util.BaiduUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.TabButton;
import com.obtato.live.view.TabEnum;

/**
 * 首页
 */
public class MainAct extends ActMultiPage {
    private long exitTime = 0;//退出程序时间
    @Override
    protected void initBottomStyle(TabButton tb1_home, TabButton tb2_job, TabButton tb3_recruit, TabButton tb4_person, TabButton fh) {
        // Each tab button gets a selected and an unselected icon, and the fifth button fh gets its
        // own pair.
        tb1_home.setImages(R.mipmap.ic_home_select, R.mipmap.ic_home_unselect);
        tb2_job.setImages(R.mipmap.ic_job_select, R.mipmap.ic_job_unselect);
        tb3_recruit.setImages(R.mipmap.ic_recruit_select, R.mipmap.ic_recruit_unselect);
        tb4_person.setImages(R.mipmap.ic_person_select, R.mipmap.ic_person_unselect);
        fh.setImages(R.mipmap.ic_person_fh, R.mipmap.ic_home_fh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means the base activity restores nothing from a
        // previous instance, so the pages are built fresh.
        super.onCreate(null);
    }

    @Override
    protected void initData() {
        super.initData();
        initBaidu();
    }

    /**
     * 定位
     */
    private void initBaidu() {
        BaiduUtil baiduUtil = new BaiduUtil();
        baiduUtil.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before backHome runs, so the request is handled once per set.
        if (Config.BACKHOME) {
            Config.BACKHOME = false;
            backHome();
        }

        //刷新数据
        if (!Config.BACKLOGIN) {
            backHome();
            Config.BACKLOGIN = true;
        }
    }

    @Override
    protected Class<? extends BaseFragment> createTb1Page() {
        return HomeFm.class;
    }

    @Override
    protected Class<? extends BaseFragment> createTb2Page() {
        return JobFm.class;
    }

    @Override
    protected Class<? extends BaseFragment> createTb3Page() {
        return RecruitFm.class;
    }

    @Override
    protected Class<? extends BaseFragment> createTb4Page() {
        return PersonFm.class;
    }

    @Override
    protected Class<? extends BaseFragment> createTb5Page() {
        return ChoiceItemFm.class;
    }

    @Override
    protected boolean interceptClick(TabEnum tab) {
        // 在非登录状态下，点击界面拦截，跳转登录界面
        if (TabEnum.TB2 == tab
                || TabEnum.TB3 == tab
                || TabEnum.TB4 == tab
                || TabEnum.TB5 == tab) {

            String uId = SpUtils.getStringConfig("userId", "");
            LogUtil.i("用户id", uId + "    ");
            // An empty id or the text "0" both count as logged out; returning true consumes the
            // click so the tab does not switch.
            if (TextUtils.isEmpty(uId) || "0".equals(uId)) {
                ToastUtil.showShort("请先登录");
                Intent intent = new Intent(this, LoginAct.class);
                Config.BACKLOGIN = false;
                startActivity(intent);
                return true;
            }
        }
        return super.interceptClick(tab);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast; a second press 1500
            // ms later closes the screen, while one 2500 ms later shows the toast again and
            // restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Every back key-down is consumed here, so the base class never handles back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
