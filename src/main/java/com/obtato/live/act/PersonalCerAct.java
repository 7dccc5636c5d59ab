/*
 * Shows the user's verification statuses (ID card, txtWaterCer, Alipay, WeChat, email, insurance)
 * and lets the user bind WeChat or Alipay. Every signed request first fetches a fresh secret from
 * URL_SECRET, and the tag of that secret reply decides which follow-up call getResult makes. On
 * each resume a chain runs: secret, ID card info, secret again, then the status labels, with index
 * telling jsonScrect which step is next. A binding goes through a third-party auth screen, then
 * loadSecret(boolean), then an upload whose reply can set the label to verified. Clicks do nothing
 * until the status load has filled info.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.OpenAuthTask;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.util.AlipayUtli;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PersonalCerAct extends YiBaseAct {
    private LinearLayout linRealName;
    private LinearLayout linWeixin;
    private LinearLayout llAlipay;
    private LinearLayout linEmail;
    private TextView txtAlipayState;
    private LinearLayout linSafe;
    private LinearLayout linWaterProof;
    private TextView txtRealState;
    private TextView txtWaterCer;
    private TextView tvEmail;
    private TextView tvWeixin;
    private TextView tvSafe;
    /**
     * Request tags; getResult compares each reply's tag against these in a fixed order, so a tag
     * equal to an earlier one would be routed to the wrong handler.
     */
    private String TAG_WECHAT_PERSONAL_CER_ACT = "TAG_WECHAT_PERSONAL_CER_ACT";
    private String TAG_ALIPAY_PERSONAL_CER_ACT = "TAG_ALIPAY_PERSONAL_CER_ACT";
    private String TAG_ALIPAY_PERSONAL_CER_ACT_SECRET = "TAG_ALIPAY_PERSONAL_CER_ACT_SECRET";
    private String TAG_SECRET_ALIPAY = "TAG_SECRET_ALIPAY";
    private String TAG_SECRET_WECHAT = "TAG_SECRET_WECHAT";
    private String TAG_SECRET_ALPAY_SERCET = "TAG_SECRET_ALPAY_SERCET";

    /**
     * Tag of the status request whose reply fills info and the six labels.
     */
    private String TAG_PERSON_FM = "TAG_PERSON_FM";
    /**
     * Read once in initView; if nothing is stored, an empty string is sent as systemuserid.
     */
    private String userId;
    private UserInfo.InfoBean infoBean;
    private String appId;
    /**
     * Set by the Alipay auth callback and read later by loadAlipay, after a secret round trip.
     */
    private String auth_code;
    /**
     * These profile fields, together with the four location and gender fields below, are filled
     * from the WeChat export in authListener.onComplete and sent by loadWeixin.
     */
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * Null until a status reply with code 1 arrives; onClick returns early while it is null, so no
     * row reacts before statuses load.
     */
    private UserAuthenticationCouBean.Info info;
    private String province;
    private String country;
    private String city;
    private String sex;



    @Override
    protected int getLayoutId() {
        return R.layout.act_personal_cer;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        this.infoBean= UserUtil.getUserUtil().getUser();
        initHead(this);
        setTextTitle("个人认证");
        linRealName = ((LinearLayout) findViewById(R.id.lin_real_name));
        linWaterProof = ((LinearLayout) findViewById(R.id.lin_water_proof));
        txtRealState = ((TextView) findViewById(R.id.txt_real_state));
        txtWaterCer = ((TextView) findViewById(R.id.txt_water_cer));
        txtAlipayState = ((TextView) findViewById(R.id.txt_alipay_state));
        tvEmail = ((TextView) findViewById(R.id.tv_email));
        tvWeixin = ((TextView) findViewById(R.id.tv_weixin));
        tvSafe = ((TextView) findViewById(R.id.tv_safe));
        linWeixin = ((LinearLayout) findViewById(R.id.lin_weixin));
        linEmail = ((LinearLayout) findViewById(R.id.lin_email));
        linSafe = ((LinearLayout) findViewById(R.id.lin_safe));
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);

    }
    @Override
    protected void initData() {
        // Fetches a secret whose reply goes to loadAlipaySecret, which asks the server for the app
        // id the Alipay row needs.
        super.initData();
        sendRequest(TAG_SECRET_ALPAY_SERCET, ApiUtil.URL_SECRET,null, NetLinkerMethod.GET);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting index to 1 restarts the chain at the ID card request on every resume, so
        // labels reflect changes made in the pages this one opens.
        index=1;
        loadSecret();

    }
    /**
     * Created with the activity on the main thread, so authListener can hand work back to that
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void initListener() {
        super.initListener();
        linRealName.setOnClickListener(this);
        linWaterProof.setOnClickListener(this);
        linWeixin.setOnClickListener(this);
        linEmail.setOnClickListener(this);
        linSafe.setOnClickListener(this);
        llAlipay.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if(info==null){
            return;
        }
        switch (v.getId()) {
            case R.id.lin_real_name:
                // Without loaded ID card info the row does nothing; approval state 3 opens
                // AuthenticationAct with the server's remark, and any other state opens RealCerAct
                // with the card status and the loaded bean.
                if(this.infoBeanUser!=null){
                    if(this.infoBeanUser.getApprovalState()==3) {
                        Intent intent = new Intent(this, AuthenticationAct.class);
                        intent.putExtra("remark",this.infoBeanUser.getRemark());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, RealCerAct.class);
                        intent.putExtra("key", info.getUserIDCardStatus());
                        intent.putExtra("obg", infoBeanUser);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.lin_water_proof:
                startActivity(new Intent(this, WaterProofListAct.class));
                break;
            case R.id.lin_weixin:
                // The label text is the only guard: once jsonUserAuthenticationCou or jsonWechat
                // writes "已认证" (verified), tapping no longer starts a sign-in.
                if(!"已认证".equals(tvWeixin.getText().toString())){
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // Removing a still-valid cached authorization makes showUser go through
                    // authorization again instead of reusing the stored account.
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    }
                    wechat.setPlatformActionListener(authListener);
                    wechat.showUser(null);
                }
                break;
            case R.id.lin_email:
                startActivity(new Intent(this, EmailAct.class));
                break;
            case R.id.lin_safe:
                startActivity(new Intent(this, SafeListAct.class));
                break;
            case R.id.ll_alipay:
                if(!"已认证".equals(txtAlipayState.getText().toString())) {
                    // appId comes from jsonAliSecret; only result code 9000 with a non-empty
                    // auth_code leads on to loadSecret(true), and every other outcome shows a
                    // failure toast.
                    AlipayUtli.openAuthScheme(appId, new OpenAuthTask.Callback() {
                        @Override
                        public void onResult(int i, String result, Bundle bundle) {
                            if (i == 9000) {
                                LogUtil.i("业务成功", i + ":" + result + ":" + bundle.get("auth_code"));
                                auth_code = bundle.getString("auth_code");
                                if (!TextUtils.isEmpty(auth_code)) {
                                    loadSecret(true);
                                } else {
                                    ToastUtil.showShort("认证失败");
                                }
                            } else {
                                ToastUtil.showShort("认证失败");

                            }

                        }
                    }, this);
                }

                break;

        }
    }

    /**
     * Receives the result of showUser; the profile is read from the platform database export as
     * JSON, not from the res map.
     */
    private PlatformActionListener authListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        LogUtil.i("mob测试结果",platform.getDb().getUserName()+":"+platform.getName()+":" + Wechat.NAME);
            // Only WeChat results continue; other platforms are ignored without a message.
            if (!QQ.NAME.equals(platform.getName()) && Wechat.NAME.equals(platform.getName())) {
                try {
                    final JSONObject object = new JSONObject(platform.getDb().exportData() );
                     openid = object.optString("openid");
                     nickname = object.optString("nickname");
                     sex = object.optString("gender");
                     headimgurl = object.optString("icon");
                     province = object.optString("province");
                     country = object.optString("country");
                     city = object.optString("city");
                     unionid = object.optString("unionid");
                    // Posting to handler runs loadSecret, which shows a dialog and starts a
                    // request, on the main thread; the upload then follows from the
                    // TAG_SECRET_WECHAT reply.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadSecret(false);
                        }
                    });

                } catch (Exception e) {
                    LogUtil.e("--->",":"+e.toString());
                    e.printStackTrace();
                }

                LogUtil.e("mob测试结果",platform .getDb().exportData() );
            }


        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogUtil.i("失败", "失败");
            // Errors show a toast; onCancel below only logs and leaves the label unchanged.
            ToastUtil.showShort("微信认证失败");

        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogUtil.i("取消", "取消");

        }
    };

    /**
     * Sends the profile held in the fields with the fresh secret; each value is what optString
     * returned, an empty string where the export lacked the key.
     */
    public void loadWeixin(String secret) {
        // TreeMap keeps the keys sorted, so toSignJson always gets them in one fixed order; sign
        // is added last so it is not part of its own input.
        Map params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        params.put("country", country);
        params.put("unionid", unionid);
        params.put("headimgurl", headimgurl);

        params.put("secret", secret);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        GsonUtil.toJson(params);
        sendRequest(TAG_WECHAT_PERSONAL_CER_ACT, ApiUtil.URL_UP_LOAD_WE_CHAT_LOGIN, params, NetLinkerMethod.POST);

    }

    /**
     * Step marker for the resume chain: 1 means the next secret reply requests ID card info, 4
     * means it requests statuses; jsonScrect ignores any other value.
     */
    private int index=1;
    /**
     *
     * @param isAlpay  true Alipay  false 微信登录
     */
    @Override
    public void loadSecret(boolean isAlpay) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(true);
        if (isAlpay) {
            sendRequest(TAG_SECRET_ALIPAY, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
        } else {
            sendRequest(TAG_SECRET_WECHAT, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
        }
    }

    /**
     * Sends auth_code for binding with the same signing scheme; jsonAlipay shows the result.
     */
    public void loadAlipay(String secret) {
        Map params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("code", auth_code);
        params.put("secret", secret);

        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        GsonUtil.toJson(params);
        sendRequest(TAG_ALIPAY_PERSONAL_CER_ACT, ApiUtil.URL_GET_ALIPAY, params, NetLinkerMethod.POST);


    }
    /**
     * Requests the Alipay app id; jsonAliSecret reads it from the reply.
     */
    public void loadAlipaySecret(String secret) {
        Map params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("secret", secret);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        GsonUtil.toJson(params);
        sendRequest(TAG_ALIPAY_PERSONAL_CER_ACT_SECRET, ApiUtil.Get_Alipay_Information, params, NetLinkerMethod.POST);


    }

    /**
     * Uses SECRET stored by jsonScrect rather than a parameter, so it has to run after a secret
     * reply; the reply fills the labels.
     */
    private void loadData() {
        Map params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("secret", SECRET);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        sendRequest(TAG_PERSON_FM, ApiUtil.URL_GET_USER_AUTHENTICATION_STATUS, params, NetLinkerMethod.POST);
    }
    /**
     * Same signing as loadData; the URL also serves as the request tag matched in getResult.
     */
    public void GetUserIDCardInfo(){
        Map params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("secret", SECRET);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        GsonUtil.toJson(params);
        sendRequest(ApiUtil.URL_GET_USER_ID_CARD_INFO, ApiUtil.URL_GET_USER_ID_CARD_INFO, params, NetLinkerMethod.POST);

    }
    @Override
    public void getResult(boolean success, String tag, String result) {
        super.getResult(success, tag, result);
        if (TAG_SECRET_ALIPAY.equals(tag)) {
            if (success && result != null) {
                try {
                    SecrctBean data = GsonUtil.toObj(result, SecrctBean.class);
                    loadAlipay(data.getInfo());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (TAG_SECRET_WECHAT.equals(tag)) {
            if (success && result != null) {
                try {
                    SecrctBean data = GsonUtil.toObj(result, SecrctBean.class);
                    loadWeixin(data.getInfo());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (TAG_SECRET_ALPAY_SERCET.equals(tag)) {
            if (success && result != null) {
                try {
                    SecrctBean data = GsonUtil.toObj(result, SecrctBean.class);
                    loadAlipaySecret(data.getInfo());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // Upload replies close the dialog whether or not they succeeded, ending the flow started
        // by loadSecret(boolean).
        if (TAG_ALIPAY_PERSONAL_CER_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (success && result != null) {
                jsonAlipay(result);
            }
            return;
        }
        if (TAG_WECHAT_PERSONAL_CER_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (success && result != null) {
                jsonWechat(result);
            }
            return;
        }
        // From here on, failed replies are dropped without any message.
        if (success && result != null) {
            if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
                return;
            }
            if (ApiUtil.URL_GET_USER_ID_CARD_INFO.equals(tag)) {
                jsonUserIDCard(result);
                return;
            }

            if (TAG_PERSON_FM.equals(tag)) {
                jsonUserAuthenticationCou(result);
                return;
            }
            if (TAG_ALIPAY_PERSONAL_CER_ACT_SECRET.equals(tag)) {
                jsonAliSecret(result);
                return;
            }

        }

    }
    /**
     * ID card details, set only when the reply code is 1 and read by the ID card row click.
     */
    UserIDCardInfo.InfoBean infoBeanUser;
    public void jsonUserIDCard(String json) {

        try {
            UserIDCardInfo userIDCard =  GsonUtil.toObj(json, UserIDCardInfo.class);
            if(userIDCard.getCode()==1){
                infoBeanUser=userIDCard.getInfo();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Advances the chain even when parsing failed or the code was not 1, so the status labels
        // still load; the ID card row then does nothing if infoBeanUser is still null.
        index=4;
        loadSecret();
    }

    /**
     * Turns each numeric status into a label; a value not listed keeps the label's previous text.
     * Example: Alipay status 1 writes "已认证", after which tapping the Alipay row does nothing.
     */
    public void jsonUserAuthenticationCou(String json) {
        try {
            UserAuthenticationCouBean userAuthenticationCouBean = GsonUtil.toObj(json, UserAuthenticationCouBean.class);
            if (userAuthenticationCouBean.getCode() == 1) {
                info = userAuthenticationCouBean.getInfo();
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
                // Alipay codes: 0 not verified, 1 verified, 2 verification failed, 3 deleted, 4
                // disabled; only 1 produces the text that blocks a new Alipay binding.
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
                // WeChat uses only 0, 1 and 2: not verified, verified, deleted.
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

                // Email order differs from the others: 1 is awaiting verification and 2 is
                // verified.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the secret in the shared SECRET and continues the resume chain by index; the first
     * pass (index 1) asks for ID card info, whose handler sets index to 4 so the next pass loads
     * statuses.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean data = GsonUtil.toObj(json, SecrctBean.class);
            SECRET =data.getInfo();
            switch (index){
                case 1:
                    GetUserIDCardInfo();
                    break;
                case 4:
                    loadData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message whatever the code; only code 1 sets the WeChat label to verified,
     * which blocks further WeChat taps until a status load writes another value.
     */
    public void jsonWechat(String json) {
        try {
            SecrctBean data = GsonUtil.toObj(json, SecrctBean.class);
            ToastUtil.showShort(data.getMsg());
            if (data.getCode() == 1) {
                tvWeixin.setText("已认证");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void jsonAliSecret(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // If the reply has no "info" object, the resulting exception is caught and appId keeps
            // its previous value.
            appId = object.optJSONObject("info").optString("appid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as jsonWechat, applied to the Alipay label.
     */
    public void jsonAlipay(String json) {
        try {
            SecrctBean data = GsonUtil.toObj(json, SecrctBean.class);
            ToastUtil.showShort(data.getMsg());
            if (data.getCode() == 1) {
                txtAlipayState.setText("已认证");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
