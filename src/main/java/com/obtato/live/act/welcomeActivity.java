/*
 * Splash screen that records the install channel, shows the agreement dialog while no agreement is
 * stored, and then opens MainAct. When the stored channel is missing or differs from the
 * manifest's channel meta-data, the stored userId is cleared. Opening is delayed by 4000 ms when
 * exitTime is recent, so the splash stays visible; on the dialog path exitTime stays 0 and MainAct
 * opens at once. A separate path fetches a flag, sets ApiUtil.envType from it and then opens
 * MainAct, retrying every 4000 ms after a failure.
 */
package com.obtato.live.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaConfirmationAgreement;

public class welcomeActivity extends YiBaseAct{
    private String TAG_URL_TAG_GET_PATH = "TAG_URL_TAG_GET_PATH";
    /**
     * Stays 0 on the dialog path, so startMainActivity skips the delay; otherwise holds the moment
     * the splash began waiting.
     */
    private long exitTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从后台带回前台时不再重复显示欢迎页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        super.initData();

        // First run (no stored channel): the user id is cleared and the channel from the manifest
        // meta-data is stored.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("channel",""))){
            SpUtils.saveConfig("userId", "");
            try
            {
                SpUtils.saveConfig("channel", getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("channel").toString());
            }catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                String c = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("channel").toString();
                // A changed channel also clears the stored userId, so no user id from the earlier
                // channel carries over.
                if (!SpUtils.getStringConfig("channel", "").equals(c)){
                    SpUtils.saveConfig("userId", "");
                    SpUtils.saveConfig("channel", c);
                }
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

        }
        // An empty agreement value shows the dialog; its click starts MainAct with exitTime still
        // 0.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("agreement",""))){
            DiaConfirmationAgreement diaConfirmationAgreement = new DiaConfirmationAgreement(this, R.style.alert_dialog_style,this);
            diaConfirmationAgreement.setOnClick(new DiaConfirmationAgreement.onClick() {
                @Override
                public void onClick() {
                    LogUtil.e("--->", exitTime + ":" + ApiUtil.getServerUrl());

                    LogUtil.e("--->", exitTime + ":" + ApiUtil.getSmallProgramUrl());
                    LogUtil.e("--->", exitTime + ":" + ApiUtil.getSmallProgramUrl(1));

                    startMainActivity(exitTime);
                }
            });
            diaConfirmationAgreement.show();
        }else {
            // exitTime is now, so startMainActivity sees under 4000 ms elapsed and waits 4000 ms
            // before opening MainAct.
            exitTime = System.currentTimeMillis();

            LogUtil.e("--->", exitTime + ":" + ApiUtil.getServerUrl());

            LogUtil.e("--->", exitTime + ":" + ApiUtil.getSmallProgramUrl());
            LogUtil.e("--->", exitTime + ":" + ApiUtil.getSmallProgramUrl(1));

            startMainActivity(exitTime);
        }
    }
    /**
     * Fetches the flag whose reply getResult hands to jsonScrect.
     */
    public void loadToUpdate() {
        sendRequest(TAG_URL_TAG_GET_PATH, ApiUtil.URL_TAG_GET_PATH, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean sucessful, String tag, String json) {
        super.getResult(sucessful, tag, json);
        // Any failed reply, or a reply under another tag, schedules loadToUpdate again after 4000
        // ms; this repeats until a flag reply succeeds.
        if (sucessful && json != null && TAG_URL_TAG_GET_PATH.equals(tag)) {
            jsonScrect(json);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadToUpdate();
                }
            }, 4000);
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            if (bean.getCode() == 1) {
                // Info "Y" selects envType 2; any other value, null included, selects 3.
                if ("Y".equals(bean.getInfo())){
                    ApiUtil.envType = 2;
                }else {
                    ApiUtil.envType = 3;
                }
                startMainActivity(exitTime);
            } else {
                // A non-1 code only shows the server message; no retry is scheduled from here.
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetworkConnected(Context mContext) {
        return true;
    }

    /**
     * 启动MainActivity
     */
    private void startMainActivity(final long exitTime) {
        // The wait is a full 4000 ms, not the time left. Example: exitTime 1000 ms ago gives a
        // 4000 ms wait, and exitTime 0 gives an immediate start.
        if (System.currentTimeMillis() - exitTime < 4000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(welcomeActivity.this, MainAct.class);
                    startActivity(i);
                    // Finishing takes the splash off the back stack, so Back from MainAct does not
                    // return here.
                    finish();
                }
            }, 4000);
        } else {
            Intent intent = new Intent(this, MainAct.class);
            startActivity(intent);
            finish();
        }
    }
}
