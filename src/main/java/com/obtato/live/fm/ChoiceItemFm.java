/*
 * Lets the user pick one of two project categories, and each choice opens an issue screen with
 * request code 101. A separate chain checks company certification. loadSecret shows a loading
 * dialog and fetches a secret, and getResult hands a successful reply to jsonScrect, which stores
 * the secret in the shared SECRET field and calls GetEnterprise. That signed POST comes back
 * through getResult, which dismisses the dialog and lets jsonEnterprise either open the same issue
 * screen as the first button or show a toast for the certification status.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.HouseIssueAct;
import com.obtato.live.act.IssueAct;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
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

public class ChoiceItemFm extends YiBaseFm {
    private Button btnV1, btnV2;
    /**
     * Routes the certification-status reply in getResult, so it must differ from TAG_SECRET.
     */
    private String TAG_GET_ENTERPRISE = "TAG_GET_ENTERPRISE";

    @Override
    public void initView(View inflate) {
        inflate.findViewById(R.id.view_simple_title_lin_left).setVisibility(View.GONE);
        TextView txtTitle = (TextView) inflate.findViewById(R.id.view_simple_title_txt_title);
        txtTitle.setText("请选择项目分类");

        btnV1 = (Button) inflate.findViewById(R.id.btn_v1);
        btnV2 = (Button) inflate.findViewById(R.id.btn_v2);

        // Opens IssueAct with type "2" straight away, the same launch that jsonEnterprise performs
        // for status 2.
        inflate.findViewById(R.id.btn_v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, IssueAct.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 101);
            }
        });

        inflate.findViewById(R.id.btn_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HouseIssueAct.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void loadSecret(boolean isDialog) {
        // A new dialog is created on each call. It stays up through both the secret and the
        // certification requests, and is dismissed only on a secret failure, a secret parse error
        // or the certification reply.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show(isDialog);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void GetEnterprise() {
        // TreeMap keeps the keys sorted (key, secret, systemuserid, timestamp), so the hashed JSON
        // always has the same order. Sign is put after hashing, so it is not part of its own
        // input, and the secret is sent along with the other fields.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // An empty user id is sent when none is stored.
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_GET_ENTERPRISE, ApiUtil.URL_GET_USER_AUTHENTICATION_STATUS, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean is_get, String what, String result) {
        // A failed secret request ends the chain here, so the dialog has to be dismissed. On
        // success it stays up until GetEnterprise answers.
        if (TAG_SECRET.equals(what)) {
            if (is_get && result != null) {
                jsonScrect(result);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        if (TAG_GET_ENTERPRISE.equals(what)) {
            // Dismissed before the result is checked, so a failed or unparsable certification
            // reply still clears the dialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (is_get && result != null) {
                jsonEnterprise(result);
            }
        }
    }

    public void jsonEnterprise(String json) {
        try {
            EnterpriseBean enterpriseBean = GsonUtil.toObj(json, EnterpriseBean.class);
            if (enterpriseBean.getCode() == 1) {
                // Status 2 opens IssueAct with type "2". Statuses 0 and 4 ask for certification, 1
                // says review is pending and 3 says it failed; any other value does nothing.
                switch (enterpriseBean.getInfo().CompanyAuthenticationStatus) {
                    case 0:
                    case 4:
                        ToastUtil.showShort("请先企业认证");
                        break;
                    case 1:
                        ToastUtil.showShort("企业认证审核中，请耐心等待");
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, IssueAct.class);
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, 101);
                        break;
                    case 3:
                        ToastUtil.showShort("企业认证失败，请重新认证");
                        break;
                }
            } else {
                // Any code other than 1 shows the server's message instead.
                ToastUtil.showShort(enterpriseBean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET is shared base-class state and must be set before GetEnterprise builds and
            // signs its map.
            SECRET = secrctBean.getInfo();
            GetEnterprise();
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choice_item;
    }

}
