/*
 * Lists a user's three enterprise certifications (company, construction and product) with a status
 * label each, and sends a tap on a row to the matching application or rejection screen. Statuses
 * load in two requests: loadSecret fetches a secret, then jsonScrect stores it and calls
 * GetEnterprise. jsonEnterprise then replaces the shared bean and relabels the rows. onViewClicked
 * reads that bean, and EventBus messages update it locally after a submission. A loading dialog
 * spans both requests and is dismissed on each path that ends them.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnterpriseBean;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseListAct extends YiBaseAct {

    @Bind(R.id.txt_real_state)
    TextView txtRealState;
    @Bind(R.id.txt_water_cer)
    TextView txtWaterCer;
    @Bind(R.id.txt_alipay_state)
    TextView txtAlipayState;
    @Bind(R.id.lin_enterprise)
    LinearLayout linEnterprise;
    @Bind(R.id.lin_build)
    LinearLayout linBuild;
    @Bind(R.id.lin_material)
    LinearLayout linMaterial;
    private LoadingDialog loadingDialog;

    private String userId;
    private String TAG_GET_ENTERPRISE = "TAG_GET_ENTERPRISE";
    /**
     * Current statuses. It starts as an empty InfoBean so that clicks before the first reply still
     * have an object, and becomes the server's info on success.
     */
    private EnterpriseBean.InfoBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_enterprise_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("企业认证");
        userId = SpUtils.getStringConfig("userId", "");
        bean = new EnterpriseBean.InfoBean();

        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // this finished activity as a subscriber.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap wrap) {
        String msg = "Sticky event: " + wrap.getMessage();
        LogUtil.e("--->1", ":" + msg);
        // Index 1 to 3 marks the company, construction or product status as 1 (pending review), so
        // the list reflects a fresh submission without a reload; other indexes are ignored.
        switch (wrap.index) {
            case 1:
                bean.CompanyAuthenticationStatus = 1;
                setView(txtRealState, 1);
                break;
            case 2:
                bean.ConstructionAuthenticationStatus = 1;
                setView(txtWaterCer, 1);
                break;
            case 3:
                bean.ProductAuthenticationStatus = 1;
                setView(txtAlipayState, 1);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load passes false to the dialog's show; the reload in onRestart goes through
        // the base class's no-argument loadSecret instead.
        loadSecret(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the statuses each time the user comes back to this screen, for example after
        // submitting an application.
        loadSecret();
    }

    /**
     * Maps status codes to labels: 0 not certified, 1 pending review, 2 approved, 3 rejected. Any
     * other value leaves the text unchanged.
     */
    public void setView(TextView textView, int position) {
        switch (position) {
            case 0:
                textView.setText("未认证");
                break;
            case 1:
                textView.setText("待审核");
                break;
            case 2:
                textView.setText("审核通过");
                break;
            case 3:
                textView.setText("审核不通过");
                break;
        }
    }

    @Override
    public void loadSecret(boolean shoLoad) {
        // A new dialog is created on each call and replaces the reference to any earlier one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(shoLoad);
        // A GET with no parameters; the reply comes back through getResult under TAG_SECRET.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void GetEnterprise() {

        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("key", ApiUtil.KEY);
        stringMap.put("timestamp", "" + System.currentTimeMillis());
        stringMap.put("systemuserid", userId);
        stringMap.put("secret", SECRET);
        // Signed the same way as the other record requests: TreeMap gives a sorted key order, and
        // sign covers key, timestamp, systemuserid and secret.
        stringMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(stringMap)));

        sendRequest(TAG_GET_ENTERPRISE, ApiUtil.URL_GET_USER_AUTHENTICATION_STATUS, stringMap, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String tag, String result) {
        super.getResult(isOk, tag, result);
        // If the secret request fails, no second request goes out, so the dialog is closed here;
        // on success it stays open until the enterprise reply.
        if (TAG_SECRET.equals(tag)) {// 获取秘钥
            if (isOk && result != null) {
                jsonScrect(result);
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        if (TAG_GET_ENTERPRISE.equals(tag)) {
            // Dismissed before parsing, so a failed or unparseable reply still closes it.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isOk && result != null) {
                jsonEnterprise(result);
            }
        }
    }

    public void jsonEnterprise(String result) {
        try {
            EnterpriseBean myBean = GsonUtil.toObj(result, EnterpriseBean.class);
            if (myBean.getCode() == 1) {
                // If info is null, bean becomes null and the next line throws, which is caught
                // below; onViewClicked then ignores clicks until a later load succeeds.
                bean = myBean.getInfo();
                setView(txtRealState, bean.CompanyAuthenticationStatus);
                setView(txtWaterCer, bean.ConstructionAuthenticationStatus);
                setView(txtAlipayState, bean.ProductAuthenticationStatus);
            } else {
                ToastUtil.showShort(myBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            GetEnterprise();
        } catch (Exception e) {
            // When the secret reply fails to parse, GetEnterprise is never sent, so the dialog is
            // closed here.
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @OnClick({R.id.lin_enterprise, R.id.lin_build, R.id.lin_material})
    public void onViewClicked(View view) {
        // Guards against the null bean left by a success reply that carried no info.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.lin_enterprise:
                // Status 3 opens the rejection screen with index 1; any other status opens
                // EnterPriseAct with that status as type.
                if (bean.CompanyAuthenticationStatus == 3) {
                    Intent intent = new Intent(this, EnterPriseFailAct.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, EnterPriseAct.class);
                    intent.putExtra("type", bean.CompanyAuthenticationStatus);
                    startActivity(intent);
                }

                break;
            case R.id.lin_build:
                // The construction and product rows require company status 2. For example, company
                // 2 with construction 3 opens EnterPriseFailAct with index 2, while company 1 only
                // shows the pending toast; a company status outside 0 to 3 does nothing.
                if (bean.CompanyAuthenticationStatus == 2) {
                    if (bean.ConstructionAuthenticationStatus == 3) {
                        Intent intent = new Intent(this, EnterPriseFailAct.class);
                        intent.putExtra("index", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, BuildAct.class);
                        intent.putExtra("type", bean.ConstructionAuthenticationStatus);
                        startActivity(intent);
                    }
                } else if (bean.CompanyAuthenticationStatus == 3) {
                    ToastUtil.showShort("企业认证审核不通过，请先企业认证");
                } else if (bean.CompanyAuthenticationStatus == 1) {
                    ToastUtil.showShort("企业认证审核中，请等待");
                } else if (bean.CompanyAuthenticationStatus == 0) {
                    ToastUtil.showShort("请先企业认证");
                }
                break;
            case R.id.lin_material:

                // Same gate as the construction row, using ProductAuthenticationStatus and passing
                // index 3 for a rejection.
                if (bean.CompanyAuthenticationStatus == 2) {
                    if (bean.ProductAuthenticationStatus == 3) {
                        Intent intent = new Intent(this, EnterPriseFailAct.class);
                        intent.putExtra("index", 3);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MaterialAct.class);
                        intent.putExtra("type", bean.ProductAuthenticationStatus);
                        startActivity(intent);
                    }
                } else if (bean.CompanyAuthenticationStatus == 3) {
                    ToastUtil.showShort("企业认证审核不通过，请先企业认证");
                } else if (bean.CompanyAuthenticationStatus == 1) {
                    ToastUtil.showShort("企业认证审核中，请等待");
                } else if (bean.CompanyAuthenticationStatus == 0) {
                    ToastUtil.showShort("请先企业认证");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
