/*
 * SMS-code login screen, marked deprecated, that requires a slider captcha before a code is sent.
 * Tapping txt_code opens the captcha dialog; onAccess sets index to 1 and calls loadSecret, and a
 * reply tagged TAG_SECRET reaches jsonScrect, which stores SECRET and calls loadSubmit to request
 * the SMS. A successful code reply starts the 60-second TimeCount. Tapping btn_next sets index to
 * 2 and calls loadSecret again, so jsonScrect now fetches the MobPush id and calls toLogin. index,
 * SECRET and the two busy flags are the shared state that ties these asynchronous steps together.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ForgetPwdBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.util.dialog.CaptchaDialog;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 验证码登入界面 未用
 */
@Deprecated
public class VerificationCodeActV2 extends YiBaseAct implements Captcha.CaptchaListener {

    /**
     * Tag for the SMS-code request; getResult uses it to send replies to jsonForget.
     */
    private String TAG_CHANGE_CODE = "ForgetPwdAct";
    private String TAG_LOGINACT = "LoginAct";// 登录接口标识

    /**
     * Created in initData and cancelled in onDestroy, so it stops updating txtCode once the screen
     * is gone.
     */
    private TimeCount timeCount; // 计时器

    private MyEditText edPhone, edCode;
    private Button btnNext;
    private TextView txtCode,txtLogin,txtRegiste;
    private String testCode;

    private Captcha captcha;
    private CaptchaDialog captchaDialog;
    private View viewSlide;
    /**
     * Selects what jsonScrect does with a fresh secret: 1 requests an SMS code, and any other
     * value logs in. It must be set before loadSecret is called, as onAccess and the btn_next
     * branch do.
     */
    private int index = 1;
    /**
     * Busy flags: each one is set when its request is sent and cleared when a reply with the
     * matching tag arrives, whether or not it succeeded, so a second tap in between only shows a
     * toast.
     */
    private boolean is_code = false,is_login = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_verification_code;
    }

    @Override
    protected void initView() {

        super.initView();
        initHead(this);
        setTextTitle("登录");
        btnNext = (Button) findViewById(R.id.btn_next);
        txtCode = (TextView) findViewById(R.id.txt_code);
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        edCode = (MyEditText) findViewById(R.id.ed_code);
        txtLogin = (TextView) findViewById(R.id.txt_login);
        txtRegiste = (TextView) findViewById(R.id.txt_register);
        // The captcha view is inflated separately from the screen layout and handed to
        // CaptchaDialog in initDialog, which is why captcha is looked up inside viewSlide.
        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        captcha = (Captcha) viewSlide.findViewById(R.id.captCha);
        captcha.setMaxFailedCount(99999);

        Utils.setMyEditTextInhibitInputSpace(edCode);
        Utils.setMyEditTextInhibitInputSpace(edPhone);
    }

    @Override
    protected void initData() {
        super.initData();
        // Pre-fills the phone number stored by the last successful login.
        String phone = SpUtils.getStringConfig("phone", "");
        edPhone.setText(phone);

        // 60000 ms in total with a 1000 ms tick gives a 60-second resend lock that counts down
        // once per second.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        initDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        captcha.setCaptchaListener(this);
        txtRegiste.setOnClickListener(this);
    }

    // 获取短信验证码
    public void loadSubmit() {
        if (is_code) {
            ToastUtil.showShort("验证码获取中，请稍后");
            return;
        }
        this.is_code = true;
        // Uses the same signing scheme as toLogin: a sorted map, the current SECRET included, and
        // the sign added last as the MD5 of toSignJson.
        Map<String, String> user = new TreeMap<>();
        user.put("key", ApiUtil.KEY);
        user.put("timestamp", System.currentTimeMillis() + "");
        user.put("phone", edPhone.getText().toString().trim());
        user.put("secret", SECRET);
        user.put("sign", MD5Util.MD5(GsonUtil.toSignJson(user)));
        sendRequest(TAG_CHANGE_CODE, ApiUtil.URL_LOGIN_MSG, user, NetLinkerMethod.POST);
    }


    // 登录
    public void toLogin(String phone,String code,String token) {
        // Blocks a second login while one is in flight; getResult resets is_login when the reply
        // arrives.
        if (is_login) {
            ToastUtil.showShort("登录中，请稍后");
            return;
        }
        this.is_login = true;
        Map<String, String> user = new TreeMap<>();
        user.put("key", ApiUtil.KEY);
        user.put("timestamp", System.currentTimeMillis()+"");
        user.put("phone", phone);
        user.put("code", code);
        user.put("brand", Build.BRAND);
        user.put("modelnumber", Build.MODEL);
        // token is the MobPush registration id that jsonScrect passes in.
        user.put("token", token);
        user.put("role", SpUtils.getIntConfig("user_status", 1) + "");
        user.put("secret", SECRET);
        user.put("sign", MD5Util.MD5(GsonUtil.toSignJson(user)));
        GsonUtil.toJson(user);
        sendRequest(TAG_LOGINACT, ApiUtil.URL_LOGIN_WITH_MSG, user, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean success, String tag, String json) {
        super.getResult(success, tag, json);
        // Each handled tag clears its busy flag before returning, even on failure, so the user can
        // retry.
        if (TAG_CHANGE_CODE.equals(tag)) {
            if (success && json != null) {
                jsonForget(json);
            }
            this.is_code = false;
            return;
        }

        if (TAG_LOGINACT.equals(tag)) {
            if (success && json != null) {
                jsonLogin(json);
            }
            this.is_login= false;
            return;
        }
        // Only replies with neither of the two tags above get this far, which is how secret
        // replies reach jsonScrect.
        if (success && json != null) {
            if (TAG_CHANGE_CODE.equals(tag)) {
                jsonForget(json);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(json);
            }
        }
    }

    public void jsonLogin(String json) {
        try {
            UserBean mBean = GsonUtil.toObj(json, UserBean.class);
            ToastUtil.showShort(mBean.getMsg());
            // Only code 1 saves the profile and closes with RESULT_OK; any other code leaves the
            // screen open after the toast.
            if (mBean.getCode() == 1) {
                // 保存数据
                SpUtils.saveConfig("userId", "" + mBean.getInfo().getId());
                SpUtils.saveConfig("phone", "" + edPhone.getText().toString().trim());
                SpUtils.saveConfig("image", "" + mBean.getInfo().getHeadImage());
                SpUtils.saveConfig("name", "" + mBean.getInfo().getName());
                SpUtils.saveConfig("phone_str", "" + mBean.getInfo().getPhoneStr());
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            // index 为 1 时获取验证码，否则登录
            if (index == 1) {
                loadSubmit();
            } else {
                // The login waits for MobPush to return its registration id and reads both fields
                // again when the callback runs.
                MobPush.getRegistrationId(new MobPushCallback<String>() {
                    @Override
                    public void onCallback(String str) {
                        toLogin(edPhone.getText().toString().trim(), edCode.getText().toString().trim(),str);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonForget(String json) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(json, ForgetPwdBean.class);
            // Only code 1 starts the countdown; the server message is toasted either way.
            if (bean.getCode() == 1) {
                timeCount.start();
            }
            ToastUtil.showShort(bean.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        String phoneStr = edPhone.getText().toString().trim();
        String codeStr = edCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_next:
                // index 2 makes the next secret reply log in instead of requesting a code.
                if (isNext(phoneStr, codeStr)) {
                    index = 2;
                    loadSecret();
                }
                break;
            case R.id.txt_code:
                if (isSend(phoneStr)) {
                    // The captcha is shown and reset only after the phone passes isSend; the SMS
                    // request then follows from onAccess.
                    captchaDialog.show();
                    captcha.reset(false);
                }
                break;
            case R.id.txt_login:
                // Closes this screen and returns to the one that opened it.
                finish();
                break;
            case R.id.txt_register:
                Intent intent = new Intent(this, RegisterAct.class);
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            txtCode.setText("获取验证码");
            txtCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder, so 59400 ms left shows "59s后重发"; the label
            // stays unclickable until onFinish runs.
            txtCode.setText(millisUntilFinished / 1000 + "s后重发");
            txtCode.setClickable(false);
        }
    }

    public void initDialog() {
        // The dialog shows viewSlide at the top, and tapping outside it does not close it.
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        captchaDialog.setCanceledOnTouchOutside(false);
    }

    // 判断发送条件
    public boolean isSend(String phone) {
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    // 判断登录条件
    public boolean isNext(String phone, String code) {
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public String onAccess(long l) {
        captchaDialog.dismiss();
        index = 1;
        loadSecret();
        return "验证通过,耗时" + l + "毫秒";
    }

    @Override
    public String onFailed(int failedCount) {
        Toast.makeText(VerificationCodeActV2.this, "验证失败", Toast.LENGTH_SHORT).show();
        captcha.reset(false);
        return "验证失败,已失败" + failedCount + "次";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(VerificationCodeActV2.this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }

    }

}
