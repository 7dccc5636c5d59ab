/*
 * Runs a phone-and-password login screen that is marked deprecated. The login button checks the
 * input, then calls loadSecret; when getResult gets the secret reply, jsonScrect stores SECRET,
 * waits for a MobPush registration id and calls toLogin. toLogin sends the MD5 of the password
 * with device details and a signed timestamp, and jsonLogin saves the returned user fields to
 * SpUtils and closes the screen on success. Links open registration, password reset and SMS-code
 * login; a registration that comes back OK refills the phone field.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 账号密码登录
 * 暂时弃用
 */
@Deprecated
public class LoginActV2 extends YiBaseAct {
    private TextView txtRegiste, txtForget, txtVerificationCode;//注册 忘记密码 验证码登录
    private MyEditText edPassword, edPhone;//输入框
    private Button btnLogin;//登录
    private String TAG_LOGINACT = "LoginAct";
    private ImageView ivDelete, ivEye;//删除 显示密码
    private boolean eyeOpen = false;//密码状态
    private int isExit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {
        super.initView();
        isExit = getIntent().getIntExtra("isExit", 0);
        initHead(this);
        setTextTitle("登录");
        txtRegiste = (TextView) findViewById(R.id.txt_register);
        txtForget = (TextView) findViewById(R.id.txt_forget);
        txtVerificationCode = (TextView) findViewById(R.id.txt_verification_code);
        edPassword = (MyEditText) findViewById(R.id.ed_password);
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        btnLogin = (Button) findViewById(R.id.btn_login);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivEye = (ImageView) findViewById(R.id.iv_eye);

        Utils.setMyEditTextInhibitInputSpace(edPhone);
        Utils.setMyEditTextInhibitInputSpace(edPassword);
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the phone field with the number saved at the last successful login.
        String str = SpUtils.getStringConfig("phone", "");
        edPhone.setText(str);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnLogin.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtRegiste.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        txtVerificationCode.setOnClickListener(this);
    }

    /**
     * 登录
     */
    public void toLogin(String phone, String password, String token) {
        // A TreeMap keeps the keys sorted, so the JSON built for the sign lists fields in a fixed
        // order.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", phone);
        // Only the MD5 of the trimmed password is sent, never the typed text itself.
        map.put("password", MD5Util.MD5(password));
        map.put("accountnumber", "");
        map.put("brand", Build.BRAND);//设备品牌
        map.put("modelnumber", Build.MODEL);//设备型号
        // The token is the MobPush registration id passed in from jsonScrect.
        map.put("token", token);
        try {
            // Reads the "channel" manifest meta-data; if the package lookup throws
            // NameNotFoundException, the field is left out and the request still goes out.
            map.put("downloadchannel", "" + mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get("channel").toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The role comes from the saved user_status setting and defaults to 1.
        map.put("role", "" + SpUtils.getIntConfig("user_status", 1));
        map.put("secret", SECRET);
        // The sign is an MD5 of every field placed so far, including secret, and is added last so
        // it is not part of its own input.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);

        sendRequest(TAG_LOGINACT, ApiUtil.URL_LOGIN, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean flag, String tag, String str) {
        super.getResult(flag, tag, str);

        // Both tags show the same network-error toast when the call fails or returns no body; only
        // a successful reply goes on to the next step.
        if (TAG_SECRET.equals(tag)) {
            if (flag && str != null) {
                jsonScrect(str);
            } else {
                ToastUtil.showShort("网络异常，提交失败");
            }
            return;
        } else if (TAG_LOGINACT.equals(tag)) {
            if (flag && str != null) {
                jsonLogin(str);
            } else {
                ToastUtil.showShort("网络异常，提交失败");
            }
            return;
        }
    }

    public void jsonLogin(String str) {
        try {
            UserBean bean = GsonUtil.toObj(str, UserBean.class);
            ToastUtil.showShort(bean.getMsg());
            // Only code 1 counts as success; the server message is shown whatever the code.
            if (bean.getCode() == 1) {
                SpUtils.saveConfig("userId", "" + bean.getInfo().getId());
                // The saved phone is the one typed in the field, so the next visit prefills it.
                SpUtils.saveConfig("phone", "" + edPhone.getText().toString().trim());
                SpUtils.saveConfig("image", "" + bean.getInfo().getHeadImage());
                SpUtils.saveConfig("name", "" + bean.getInfo().getName());
                SpUtils.saveConfig("phone_str", "" + bean.getInfo().getPhoneStr());
                LogUtil.i("用户Id1", SpUtils.getStringConfig("userId", ""));

                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("登录失败，请重试");
        }
    }

    public void jsonScrect(String str) {
        try {
            SecrctBean bean = GsonUtil.toObj(str, SecrctBean.class);
            // SECRET must be set before toLogin runs, because the login sign depends on it.
            SECRET = bean.getInfo();
            // The login request waits for MobPush to return a registration id, and the fields are
            // read only when the callback runs.
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(final String registrationId) {
                    LogUtil.e("--->", "String:" + registrationId);
                    toLogin(edPhone.getText().toString().trim(), edPassword.getText().toString().trim(), registrationId);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure, any loading dialog from the base class is closed so the screen
            // does not stay blocked.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort("登录失败，请重试");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_register://注册
                startActivityForResult(new Intent(this, RegisterAct.class), 101);
                break;
            case R.id.iv_delete:
                edPhone.setText("");
                break;
            case R.id.txt_forget://忘记密码
                startActivity(new Intent(this, ForgetPwdAct.class));
                break;
            case R.id.btn_login://登录
                // Both fields are trimmed before the check, so a password padded with spaces is
                // judged by its inner length.
                if (isLogin(edPhone.getText().toString().trim(), edPassword.getText().toString().trim())) {
                    loadSecret();
                }
                break;
            case R.id.iv_eye://密码开关显示
                // eyeOpen tracks which state is showing; each tap swaps the input type, the icon
                // and the flag together.
                if (eyeOpen) {
                    edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivEye.setImageResource(R.mipmap.ic_eye_fales);
                    eyeOpen = false;
                } else {
                    edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivEye.setImageResource(R.mipmap.ic_eye);
                    eyeOpen = true;
                }
                break;
            case R.id.txt_verification_code://验证码登录页
                // The SMS-code login screen is opened with request 102, and a RESULT_OK from it
                // closes this screen in onActivityResult.
                startActivityForResult(new Intent(this, VerificationCodeAct.class), 102);
                break;
        }
    }

    /**
     * 判断登录的条件是否正确
     *
     * @param phone    手机号码
     * @param password 密码
     * @return
     */
    public boolean isLogin(String phone, String password) {
        // Checks run in order and stop at the first failure, so only one toast shows.
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
            return false;
        }

        // Only the minimum length is checked here: a 5-character password is rejected, while one
        // of 13 or more passes.
        if (password.length() < 6) {
            ToastUtil.showShort("请输入6到12位的密码");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && RESULT_OK == resultCode) {//注册
            // After a completed registration, the number saved under "phone" is put back in the
            // field with the cursor at its end.
            String str = SpUtils.getStringConfig("phone", "");
            edPhone.setText(str);
            edPhone.setSelection(str.length());
        }
        if (102 == requestCode && RESULT_OK == resultCode) {//短信验证码
            finish();
        }
    }
}
