/*
 * Shows the user's certification states and routes each row to its own flow. Those flows are
 * real-name, watermark photo, Alipay, WeChat, email and insurance. Each time the activity resumes
 * it sends two presenter requests. Their results come back through successStatus, which fills the
 * labels and the info field, and through successUser, which fills the ID-card bean. Clicks do
 * nothing until info has arrived. The WeChat and Alipay rows run a third-party authorization and
 * upload the result; successWechat or successAlipay then marks the row as verified. Every request
 * map carries the API key, a millisecond timestamp and the stored user ID.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.OpenAuthTask;
import com.obtato.live.R;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.PersonalCerPresenter;
import com.obtato.live.mvp.viewmodel.IPersonalCerViewModel;
import com.obtato.live.util.AlipayUtli;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PersonalCerAct extends BaseAct<PersonalCerPresenter> implements IPersonalCerViewModel {

    @Bind(R.id.txt_real_state)
    TextView txtRealState;
    @Bind(R.id.lin_real_name)
    LinearLayout linRealName;
    @Bind(R.id.txt_water_cer)
    TextView txtWaterCer;
    @Bind(R.id.lin_water_proof)
    LinearLayout linWaterProof;
    @Bind(R.id.txt_alipay_state)
    TextView txtAlipayState;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.tv_weixin)
    TextView tvWeixin;
    @Bind(R.id.lin_weixin)
    LinearLayout linWeixin;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.lin_email)
    LinearLayout linEmail;
    @Bind(R.id.tv_safe)
    TextView tvSafe;
    @Bind(R.id.lin_safe)
    LinearLayout linSafe;
    private UserInfo.InfoBean infoBean;
    /**
     * Holds the ID-card record from successUser. It stays null until that reply arrives, and the
     * real-name row needs it.
     */
    private UserIDCardInfo.InfoBean infoBeanUser;

    @Override
    protected int getLayoutId() {
        return R.layout.act_personal_cer;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // This is a local snapshot taken once when the view is built. It is not refreshed on
        // resume.
        infoBean = UserUtil.getUserUtil().getUser();
        setTextTitle("个人认证");
    }

    @Override
    protected void getPresenter() {
        mPresenter = new PersonalCerPresenter(this, this);
    }

    /**
     * Created with the activity, so runnables posted to it run on the thread that built the
     * activity. The WeChat callback uses it to show the progress dialog.
     */
    private Handler handler = new Handler();
    /**
     * Holds the latest status reply, or null before the first one. It gates every row click.
     */
    private UserAuthenticationCouBean.Info info;

    @Override
    @OnClick({R.id.lin_water_proof, R.id.lin_email, R.id.lin_safe, R.id.lin_real_name, R.id.lin_weixin, R.id.ll_alipay})
    public void onViewClicked(View view) {
        // The base class sees the click before the null guard runs.
        super.onViewClicked(view);
        // Until successStatus has run, no row reacts at all, including email and insurance, which
        // need no status.
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.lin_email:
                startActivity(new Intent(this, EmailAct.class));
                break;
            case R.id.lin_safe:
                startActivity(new Intent(this, SafeListAct.class));
                break;
            case R.id.lin_real_name:
                // If the ID-card reply has not arrived, this row does nothing.
                if (infoBeanUser != null) {
                    // With approval state 3 (rejected, per the status comments below), the user
                    // goes to AuthenticationAct with the rejection remark. Any other state goes to
                    // RealCerAct with the card status under "key" and the whole record under
                    // "obg".
                    if (infoBeanUser.getApprovalState() == 3) {
                        Intent intentCur = new Intent(this, AuthenticationAct.class);
                        intentCur.putExtra("remark", infoBeanUser.getRemark());
                        startActivity(intentCur);
                    } else {
                        Intent intentCur = new Intent(this, RealCerAct.class);
                        intentCur.putExtra("key", info.getUserIDCardStatus());
                        intentCur.putExtra("obg", infoBeanUser);
                        startActivity(intentCur);
                    }
                }

                break;
            case R.id.lin_water_proof:
                startActivity(new Intent(this, WaterProofListAct.class));
                break;
            case R.id.lin_weixin:

                // Verified status is read from the label text, which successStatus sets for code 1
                // and successWechat sets after an upload. Tapping a verified row does nothing.
                if ("已认证".equals(tvWeixin.getText().toString())) {
                    return;
                }
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // A stored authorization is removed first, so showUser starts a fresh
                // authorization.
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (Wechat.NAME.equals(platform.getName())) {
                            try {
                                // The platform database export is parsed as JSON. optString
                                // returns an empty string for a missing key, so absent fields are
                                // sent as empty values, not null.
                                JSONObject object = new JSONObject(platform.getDb().exportData());
                                String openid = object.optString("openid");//微信 openid
                                String name = object.optString("nickname");
                                String sex = object.optString("gender");
                                String headIcon = object.optString("icon");
                                String province = object.optString("province");
                                String country = object.optString("country");
                                String city = object.optString("city");
                                String unionId = object.optString("unionid");
                                // The dialog is shown through the handler so it runs on the
                                // activity's thread, whichever thread invokes onComplete.
                                // successWechat or complete dismisses it.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog();
                                    }
                                });
                                // A TreeMap keeps the request keys in sorted order. The same
                                // pattern is used in every request in this class.
                                Map map = new TreeMap();
                                map.put("key", ApiUtil.KEY);
                                map.put("timestamp", System.currentTimeMillis() + "");
                                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                                map.put("openid", openid);
                                map.put("nickname", name);
                                map.put("sex", sex);
                                map.put("province", province);
                                map.put("city", city);
                                map.put("country", country);
                                map.put("unionid", unionId);
                                map.put("headimgurl", headIcon);
                                // A successful upload comes back through successWechat, which sets
                                // the label to verified.
                                mPresenter.UpLoadWeChatLogin(map);
                            } catch (Exception e) {
                                ToastUtil.showShort("微信认证失败");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {//进行错误处理

                        ToastUtil.showShort("微信认证失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {//取消操作
                        LogUtil.i("取消", "取消");
                    }
                });
                // Starts the WeChat flow, which ends in one of the three listener callbacks above.
                platform.showUser(null);
                break;
            case R.id.ll_alipay:
                // Uses the same label-text check as the WeChat row, so an Alipay account already
                // marked verified is not authorized again.
                if ("已认证".equals(txtAlipayState.getText().toString())) {
                    return;
                }
                // Alipay authorization is started with an empty first argument. Its outcome
                // arrives in onResult.
                AlipayUtli.openAuthScheme("", new OpenAuthTask.Callback() {

                    @Override
                    public void onResult(int status, String result, Bundle extraData) {
                        // Only status 9000 together with a non-empty auth_code is uploaded. Every
                        // other outcome just shows the failure toast.
                        if (status == 9000) {
                            String authCode = extraData.getString("auth_code");

                            if (!TextUtils.isEmpty(authCode)) {
                                Map map = new TreeMap<>();
                                map.put("key", ApiUtil.KEY);
                                map.put("timestamp", System.currentTimeMillis() + "");
                                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                                map.put("code", authCode);
                                // The code is exchanged through the presenter, and the reply
                                // arrives in successAlipay.
                                mPresenter.GetAlipay(map);
                            } else {
                                ToastUtil.showShort("认证失败");
                            }
                        } else {
                            ToastUtil.showShort("认证失败");
                        }
                    }
                }, this);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are re-sent on every resume. A screen opened from a row therefore shows
        // fresh states on return, even though the labels hold stale text meanwhile.
        loadData();
        GetUserIDCardInfo();

    }

    /**
     * Requests the status summary, which arrives in successStatus.
     */
    private void loadData() {
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        mPresenter.GetUserAuthenticationStatus(map);
    }

    /**
     * Requests the ID-card record, which arrives in successUser. The real-name row needs that
     * record.
     */
    public void GetUserIDCardInfo() {
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        mPresenter.GetUserIDCardInfo(map);
    }

    @Override
    public void success(String obj) {

    }

    @Override
    public void successUser(UserIDCardInfo.InfoBean obj) {
        // Only stored here; the real-name click reads it later.
        infoBeanUser = obj;
    }

    @Override
    public void successStatus(UserAuthenticationCouBean.Info obj) {
        // Stores the reply and maps each numeric code to a label. A code outside a switch's listed
        // cases leaves that label's previous text unchanged.
        this.info = obj;
        //实名认证 0：未认证 1：待审核 2：审核通过 3：审核不通过
        switch (info.getUserIDCardStatus()) {
            case 0:
                txtRealState.setText("未认证");
                break;
            case 1:
                txtRealState.setText("待审核");
                break;
            case 2:
                txtRealState.setText("审核通过");
                break;
            case 3:
                txtRealState.setText("审核不通过");
                break;
        }
        //水印相认证 0：未认证 1：待审核 2：审核通过 3：审核不通过
        switch (info.getUserCardStatus()) {
            case 0:
                txtWaterCer.setText("未认证");
                break;
            case 1:
                txtWaterCer.setText("待审核");
                break;
            case 2:
                txtWaterCer.setText("审核通过");
                break;
            case 3:
                txtWaterCer.setText("审核不通过");
                break;
        }
        // 支付宝认证状态 0：未认证 1：认证 2：认证未通过 3：删除 4：禁用
        switch (info.getAlipayAuthenticationStatus()) {
            case 0:
                txtAlipayState.setText("未认证");
                break;
            case 1:
                txtAlipayState.setText("已认证");
                break;
            case 2:
                txtAlipayState.setText("认证未通过");
                break;
            case 3:
                txtAlipayState.setText("删除");
                break;
            case 4:
                txtAlipayState.setText("禁用");
                break;
        }
        //微信登录状态 0：未认证 1：认证 2：删除
        switch (info.getWeChatLoginStatus()) {
            case 0:
                tvWeixin.setText("未认证");
                break;
            case 1:
                tvWeixin.setText("已认证");
                break;
            case 2:
                tvWeixin.setText("删除");
                break;
        }
        // 邮箱认证状态 0：未认证 1：待认证 2：已认证
        switch (info.getEmailAuthentication()) {
            case 0:
                tvEmail.setText("未认证");
                break;
            case 1:
                tvEmail.setText("待认证");
                break;
            case 2:
                tvEmail.setText("已认证");
                break;
        }
        // 用户保险状态 0：未认证 1：待审核 2：审核通过 3：审核不通过
        switch (info.getUserInsuranceStatus()) {
            case 0:
                tvSafe.setText("未认证");
                break;
            case 1:
                tvSafe.setText("待审核");
                break;
            case 2:
                tvSafe.setText("审核通过");
                break;
            case 3:
                tvSafe.setText("审核不通过");
                break;
        }
    }

    @Override
    public void successWechat(String obj) {
        // Closes the dialog opened in the WeChat callback and marks the row verified right away,
        // without waiting for the next resume.
        dismissDialog();
        ToastUtil.showShort(obj);
        tvWeixin.setText("已认证");
    }

    @Override
    public void successAlipay(String obj) {
        // Marks Alipay verified immediately, so a second tap returns early before any new
        // authorization.
        dismissDialog();
        ToastUtil.showShort(obj);
        txtAlipayState.setText("已认证");
    }

    @Override
    public void complete(String obj) {
        // Closes any progress dialog when a request finishes.
        dismissDialog();
    }
}
