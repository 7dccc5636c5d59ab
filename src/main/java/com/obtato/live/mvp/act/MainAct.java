/*
 * Hosts the app's five-tab main screen and supplies each tab's fragment class and icon pair to
 * ActMultiPage. On the first data load it shows the agreement dialog if no agreement value is
 * stored, and it starts the Baidu helper. Tabs two to five need a stored user id; without one, the
 * click is blocked and the login screen opens. Config.BACKLOGIN is cleared at that point so that
 * onResume later switches back to the home tab. Back must be pressed twice within two seconds to
 * leave.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obtato.live.R;
import com.obtato.live.act.LoginAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.fragment.ChoiceItemFm;
import com.obtato.live.mvp.fragment.HomeFm;
import com.obtato.live.mvp.fragment.JobFm;
import com.obtato.live.mvp.fragment.PersonFm;
import com.obtato.live.mvp.fragment.RecruitFm;
import com.obtato.live.mvp.util.ActMultiPage;
import com.obtato.live.util.BaiduUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaConfirmationAgreement;
import com.obtato.live.view.TabButton;
import com.obtato.live.view.TabEnum;

public class MainAct extends ActMultiPage {


    @Override
    protected void initBottomStyle(TabButton tb1, TabButton tb2, TabButton tb3, TabButton tb4, TabButton tb5) {
        tb1.setImages(R.mipmap.ic_home_select, R.mipmap.ic_home_unselect);
        tb2.setImages(R.mipmap.ic_job_select, R.mipmap.ic_job_unselect);
        tb3.setImages(R.mipmap.ic_recruit_select, R.mipmap.ic_recruit_unselect);
        tb4.setImages(R.mipmap.ic_person_select, R.mipmap.ic_person_unselect);
        tb5.setImages(R.mipmap.ic_person_fh, R.mipmap.ic_home_fh);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means the base class starts fresh after the
        // activity is recreated, rather than restoring its earlier state.
        super.onCreate(null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog appears only while the "agreement" config value is empty; initBaidu runs in
        // both cases.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("agreement", ""))) {
            DiaConfirmationAgreement agreement = new DiaConfirmationAgreement(this, R.style.alert_dialog_style, this);
            // Accepting only closes the dialog: the tabs are already showing.
            agreement.setOnClick(new DiaConfirmationAgreement.onClick() {
                @Override
                public void onClick() {
                }
            });
            agreement.show();
        }
        initBaidu();
    }

    private void initBaidu() {
        new BaiduUtil().init(this);
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config.BACKHOME is a one-shot flag: it is cleared before backHome() runs, so each
        // setting causes one switch.
        if (Config.BACKHOME) {
            Config.BACKHOME = false;
            backHome();
        }
        // BACKLOGIN is false only after interceptClick has sent the user to login. Coming back
        // from that screen therefore lands on the home tab, and then the flag is restored.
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
    protected boolean interceptClick(TabEnum tabEnum) {
        // 点击tab时进行拦截
        if (TabEnum.TB2 == tabEnum || TabEnum.TB3 == tabEnum || TabEnum.TB4 == tabEnum || TabEnum.TB5 == tabEnum) {
            String userId = SpUtils.getStringConfig("userId", "");
            // A user id of "0" counts as signed out, just like an empty one. Returning true here
            // skips the base class's handling of the tab click.
            if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
                ToastUtil.showShort("请先登录");
                Intent intent = new Intent(this, LoginAct.class);
                Config.BACKLOGIN = false;
                startActivity(intent);
                return true;
            }
        }
        return super.interceptClick(tabEnum);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the hint. Example: the hint at
            // 10000 ms sets exitTime; a press at 11500 ms is 1500 ms later, which is at most 2000,
            // so the activity finishes. Back presses are consumed either way.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
