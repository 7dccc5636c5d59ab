/*
 * Runs the SMS-code login screen: a phone number, a slider captcha, a code request and then a
 * login request. Tapping the get-code text checks the phone and opens the captcha dialog; passing
 * it sets index to 1 and calls loadSecret, while the next button sets index to 2 and calls
 * loadSecret. When the secret response reaches getResult, jsonScrect stores SECRET and uses index
 * to either request the SMS code or fetch a push registration id and log in. The is_code and
 * is_login flags block repeat requests until getResult sees the matching reply. A successful code
 * reply starts a 60-second resend lock, and a successful login saves the user fields to SpUtils
 * and closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
 * 登录界面
 */
public class LoginAct extends YiBaseAct implements Captcha.CaptchaListener {
    private MyEditText edCode, edPhone;
    private TextView txtCode, txtLogin, txtRegiste;
    private Button btnNext;
    private ImageView ivDelete;
    /**
     * Request tag for the SMS-code call; getResult routes replies by comparing tags, so this value
     * must stay different from TAG_LOGINACT and TAG_SECRET.
     */
    private String TAG_CHANGE_CODE = "ForgetPwdAct";
    private String TAG_LOGINACT = "LoginAct";
    /**
     * Read by jsonScrect once the secret arrives: 1 sends the SMS-code request and 2 sends the
     * login request, so it must be set before loadSecret is called.
     */
    private int index = 1;//1 获取验证码，2 登录
    private View viewSlide;
    private Captcha captcha;
    private CaptchaDialog captchaDialog;
    private TimeCount timeCount;

    /**
     * Set when a request is sent and cleared in getResult when its reply arrives, success or not;
     * while true, a second tap only shows a toast.
     */
    private boolean is_code = false;//验证码
    private boolean is_login = false;//登录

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
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        //滑块初始化
        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        // The slider layout is inflated with no parent and later used as the body of the captcha
        // dialog built in initDialog.
        captcha = (Captcha) viewSlide.findViewById(R.id.captCha);
        // Raises the failure limit to 99999, so onMaxFailed fires only after that many failed
        // slides and onFailed handles ordinary misses.
        captcha.setMaxFailedCount(99999);

        Utils.setMyEditTextInhibitInputSpace(edCode);
        Utils.setMyEditTextInhibitInputSpace(edPhone);
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the phone field with the number saved by the last successful login, or leaves
        // it empty.
        String str = SpUtils.getStringConfig("phone", "");
        edPhone.setText(str);

        // 60000 ms in total with a tick every 1000 ms, so the code text counts down about 60
        // seconds before the resend option returns.
        timeCount = new TimeCount(60000, 1000);

        // The dialog wraps viewSlide, so it must be built after initView has inflated that view.
        initDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        captcha.setCaptchaListener(this);
        ivDelete.setOnClickListener(this);
        txtRegiste.setOnClickListener(this);

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the phone field has text; INVISIBLE keeps its
                // space in the layout.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取验证码
     */
    public void loadSubmit() {
        // Ignores repeat taps while a code request is still waiting for its reply.
        if (is_code) {
            ToastUtil.showShort("验证码获取中，请稍后");
        } else {
            is_code = true;
            // A TreeMap keeps the keys in sorted order, so the JSON built for signing always lists
            // fields in the same order, whatever order they were put in.
            Map<String, String> map = new TreeMap<>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("phone", edPhone.getText().toString().trim());
            map.put("secret", SECRET);
            // The sign is an MD5 of the map as it stands, including secret, and is added last so
            // it is not part of its own input.
            map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
            sendRequest(TAG_CHANGE_CODE, ApiUtil.URL_LOGIN_MSG, map, NetLinkerMethod.POST);
        }
    }

    /**
     * 登录
     */
    public void toLogin(String phone, String code, String token) {
        if (is_login) {
            ToastUtil.showShort("登录中，请稍后");
        } else {
            is_login = true;
            Map<String, String> map = new TreeMap<>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("phone", phone);
            map.put("code", code);
            map.put("brand", Build.BRAND);//设备品牌
            map.put("modelnumber", Build.MODEL);//设备型号
            // The token field holds the JPush registration id of this device; string concatenation
            // turns a null id into the text "null".
            map.put("token", "" + JPushInterface.getRegistrationID(this));
            try {
                // The download channel comes from the manifest meta-data key "channel"; if the
                // package lookup throws NameNotFoundException, the field is left out and the
                // request still goes out.
                map.put("downloadchannel", "" + getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("channel").toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The role comes from the saved user_status setting and defaults to 1 when none is
            // stored.
            map.put("role", "" + SpUtils.getIntConfig("user_status", 1));
            map.put("secret", SECRET);
            map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
            GsonUtil.toJson(map);

            sendRequest(TAG_LOGINACT, ApiUtil.URL_LOGIN_WITH_MSG, map, NetLinkerMethod.POST);
        }
    }

    @Override
    public void getResult(boolean flag, String tag, String str) {
        super.getResult(flag, tag, str);

        // Each known tag clears its own in-flight flag even when the request failed, so the user
        // can try again; a failed or empty reply is not parsed.
        if (TAG_CHANGE_CODE.equals(tag)) {
            if (flag && str != null) {
                jsonForget(str);
            }
            is_code = false;
            return;
        } else if (TAG_LOGINACT.equals(tag)) {
            if (flag && str != null) {
                jsonLogin(str);
            }
            is_login = false;
            return;
        }

        // Replies with any other tag, such as the secret response from loadSecret, land here and
        // are parsed only when the call succeeded with a body.
        if (flag && str != null) {
            if (TAG_CHANGE_CODE.equals(tag)) { // 忘记密码
                jsonForget(str);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(str);
            }
        }
    }

    public void jsonLogin(String str) {
        try {
            // Any parse error or missing info object drops into the catch, which shows a
            // login-failed toast instead of closing the screen.
            UserBean bean = GsonUtil.toObj(str, UserBean.class);
            ToastUtil.showShort(bean.getMsg());
            // Only code 1 counts as success; the server message is shown either way.
            if (bean.getCode() == 1) {

                SpUtils.saveConfig("userId", "" + bean.getInfo().getId());
                // Saves the number typed in the field, not one from the reply, so the next visit
                // prefills it.
                SpUtils.saveConfig("phone", "" + edPhone.getText().toString().trim());
                SpUtils.saveConfig("image", "" + bean.getInfo().getHeadImage());
                SpUtils.saveConfig("name", "" + bean.getInfo().getName());
                SpUtils.saveConfig("phone_str", "" + bean.getInfo().getPhoneStr());
                finish();
            }
        } catch (Exception e) {
            ToastUtil.showShort("登入失败");
            e.printStackTrace();
        }
    }

    public void jsonScrect(String str) {
        try {
            SecrctBean bean = GsonUtil.toObj(str, SecrctBean.class);
            // The secret must be stored before the next request, because loadSubmit and toLogin
            // both sign with it.
            SECRET = bean.getInfo();
            if (index == 1) {
                loadSubmit();
            } else {
                // The login request waits for MobPush to deliver its registration id; it reads the
                // field values inside the callback, when that callback runs.
                MobPush.getRegistrationId(new MobPushCallback<String>() {
                    @Override
                    public void onCallback(final String registrationId) {
                        toLogin(edPhone.getText().toString().trim(), edCode.getText().toString().trim(), "" + registrationId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonForget(String str) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(str, ForgetPwdBean.class);
            // The resend countdown starts only when the server accepted the code request, so a
            // refused request leaves the get-code text tappable.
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
        // Both fields are read and trimmed once per click, so leading or trailing spaces never
        // reach the checks.
        String strPhone = edPhone.getText().toString().trim();
        String strCode = edCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.txt_register:// 注册
                startActivityForResult(new Intent(this, RegisterAct.class), 101);
                break;
            case R.id.iv_delete://删除输入框内容
                edPhone.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_next://下一步
                if (isNext(strPhone, strCode)) {
                    // index must be 2 before loadSecret so that the secret reply leads to login,
                    // not to a new code request.
                    index = 2;
                    loadSecret();
                }
                break;
            case R.id.txt_code://获取验证码
                // The captcha is reset each time the dialog opens, so an earlier pass or failure
                // does not carry over; the code request itself waits for onAccess.
                if (isSend(strPhone)) {
                    captchaDialog.show();
                    captcha.reset(false);
                }
                break;
            case R.id.txt_login://打开登录界面
                // Moves focus to the next button before leaving this screen; the typed phone goes
                // along to the next screen under "phone".
                btnNext.setFocusable(true);
                btnNext.setFocusableInTouchMode(true);
                btnNext.requestFocus();
                Intent intent = new Intent(this, VerificationCodeAct.class);
                intent.putExtra("phone", strPhone);
                startActivityForResult(intent, 102);
                break;
        }
    }

    public void initDialog() {
        // The dialog shows at the top of the screen, and outside taps do not close it, so the
        // captcha can only be left by passing it or by other dismissal.
        captchaDialog = new CaptchaDialog(this
                , 50, 50, viewSlide
                , R.style.DialogTheme, Gravity.TOP);
        captchaDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 判断获取验证码的条件对错
     */
    public boolean isSend(String phone) {
        // Checks only the phone number; the code field is not needed yet when asking for a code.
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 判断登录的条件对错
     */
    public boolean isNext(String phone, String code) {
        // The phone is checked first, so a bad number and an empty code produce only the phone
        // message.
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
        // A passed slide closes the dialog and starts the secret fetch with index 1, which leads
        // on to the SMS-code request.
        captchaDialog.dismiss();
        index = 1;
        loadSecret();
        // The returned text includes the elapsed time, for example l = 850 gives a message with
        // 850 milliseconds.
        return "验证通过,耗时" + l + "毫秒";
    }

    @Override
    public String onFailed(int i) {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
        // Resets the slider after each failed attempt so the user can retry at once; the failure
        // count i goes into the returned text.
        captcha.reset(false);
        return "验证失败,已失败" + i + "次";
    }

    @Override
    public String onMaxFailed() {
        // Only reached after the 99999 failures set in initView.
        Toast.makeText(this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    /**
     * Locks and unlocks the get-code text around the resend wait.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,指定间隔时间(ms)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are cut off by integer division: 59400 ms left shows as 59, and 999 ms
            // shows as 0.
            txtCode.setText(millisUntilFinished / 1000 + "s后重发");
            // Clicks on the get-code text stay disabled during the countdown, and onFinish turns
            // them back on.
            txtCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            txtCode.setText("获取验证码");
            txtCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick updates the views after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed registration (request 101) closes this screen too.
        if (101 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
        if (102 == requestCode) {
            if (RESULT_OK == resultCode) {
                finish();
            }
            // The code-login screen closes this screen when it returns RESULT_OK or result code
            // 102.
            if (102 == resultCode) {
                finish();
            }
        }
    }
}
