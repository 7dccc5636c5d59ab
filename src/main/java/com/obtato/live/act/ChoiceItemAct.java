/*
 * Lets the user pick a project category and opens the matching publishing screen. The two buttons
 * open IssueAct and HouseIssueAct directly. A separate chain started by loadSecret fetches a
 * secret and then the user's enterprise verification status, and opens IssueAct only when that
 * status is 2. Every screen is opened with request code 101, and a RESULT_OK for it closes this
 * screen as well.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnterpriseBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * <pre>
 *     description:选择项目分类
 * </pre>
 */
public class ChoiceItemAct extends YiBaseAct {

    private Button btnV1;
    private Button btnV2;
    private String TAG_GET_ENTERPRISE = "TAG_GET_ENTERPRISE";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choice_item;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("请选择项目分类");
        btnV1 = (Button)findViewById(R.id.btn_v1);
        btnV2 = (Button)findViewById(R.id.btn_v2);
        btnV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,IssueAct.class);
                // The type extra gives the opened screen its category: 2 here and 1 for
                // HouseIssueAct.
                intent.putExtra("type", "2");
                startActivityForResult(intent, 101);
            }
        });
        btnV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoiceItemAct.this,HouseIssueAct.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void loadSecret(boolean isDialog) {
        // A new LoadingDialog is made on each call; it stays open through the status request that
        // follows and is closed in getResult.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(isDialog);
        // The secret request is a plain GET with no parameters.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void GetEnterprise() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("secret", SECRET);
        // Sorted keys give a fixed JSON order; sign covers every entry put before it.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_GET_ENTERPRISE, ApiUtil.URL_GET_USER_AUTHENTICATION_STATUS, map, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean status, String tag, String s) {
        super.getResult(status, tag, s);
        // On success the dialog stays open because GetEnterprise follows; a failure ends the chain
        // and closes it.
        if (TAG_SECRET.equals(tag)) {
            if (status && s != null) {
                jsonScrect(s);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        if (TAG_GET_ENTERPRISE.equals(tag)) {
            // The status reply always closes the dialog, whether or not it can be parsed.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (status && s != null) {
                jsonEnterprise(s);
            }
        }
    }

    public void jsonEnterprise(String s) {
        try {
            EnterpriseBean bean = GsonUtil.toObj(s, EnterpriseBean.class);
            if (bean.getCode() == 1) {
                // 0 or 4 asks for verification, 1 means the review is pending, 2 opens IssueAct as
                // type 2 and 3 means it was rejected; any other value does nothing.
                switch (bean.getInfo().CompanyAuthenticationStatus) {
                    case 0:
                    case 4:
                        ToastUtil.showShort("请先企业认证");
                        break;
                    case 1:
                        ToastUtil.showShort("企业认证审核中，请耐心等待");
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, IssueAct.class);
                        //2 认证通过
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, 101);
                        break;
                    case 3:
                        ToastUtil.showShort("企业认证失败，请重新认证");
                        break;

                }
            } else {
                // A code other than 1 only shows the server message.
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String s) {
        try {
            SecrctBean bean = GsonUtil.toObj(s, SecrctBean.class);
            // Must be stored before GetEnterprise runs, because that request signs with it.
            SECRET = bean.getInfo();
            GetEnterprise();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Any screen opened with 101 that returns RESULT_OK closes this one too; other
                // results leave the user here to choose again.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
