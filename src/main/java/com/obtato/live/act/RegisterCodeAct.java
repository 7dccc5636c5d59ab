/*
 * Registers a new account from an SMS verification code and password for the phone and name passed
 * in the starting Intent. Opening the screen, and passing the slide captcha, fetch a secret and
 * then request an SMS code. A successful code request starts a 60-second resend countdown.
 * Submitting fetches a fresh secret and the MobPush registration ID before posting the signed
 * registration. The index field tells jsonScrect which request follows a secret, and is_submit
 * blocks repeat taps until the registration reply arrives. A reply with code 1 saves the user
 * profile to SpUtils and finishes with RESULT_OK.
 */
package com.obtato.live.act;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.obtato.live.bean.RegisterBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.util.dialog.CaptchaDialog;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class RegisterCodeAct extends YiBaseAct implements Captcha.CaptchaListener {
    private TextView txtCode;
    private Button btnSubmit;
    private ImageView ivEye;
    private MyEditText edCode;
    private MyEditText edPassword;
    private TimeCount timeCount;
    private String TAG_REGISTER_CODE = "RegisterCodeAct";
    private String TAG_REGISTER_CODE_SUBMIT = "TAG_REGISTER_CODE_SUBMIT";
    public String TAG_REGISTER_SECRET = "TAG_REGISTER_SECRET";
    private String strPhone;
    private String name;
    private TextView tvStatus;
    private CaptchaDialog captchaDialog;
    private View viewSlide;
    private Captcha captcha;
    /**
     * Set to 1 before a code request and 2 on submit; jsonScrect sends the code request only when
     * it is 1.
     */
    private int index = 0;
    private boolean eyeOpen = false;
    /**
     * True from a valid submit tap until the secret or registration reply arrives; it stops a
     * second tap from sending a second registration.
     */
    private boolean is_submit = false;
    private String testCode;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("输入验证码");
        setTextTitleColor(getResources().getColor(R.color.white));
        // Both extras are used as sent in the toCode and toSubmit request bodies; a missing extra
        // stays null.
        this.strPhone = getIntent().getStringExtra("phone");
        this.name = getIntent().getStringExtra("name");
        this.edCode = findViewById(R.id.ed_code);
        this.txtCode = findViewById(R.id.txt_code);
        this.edPassword = findViewById(R.id.ed_password);
        this.btnSubmit = findViewById(R.id.btn_submit);
        this.tvStatus = findViewById(R.id.tv_status);
        this.ivEye = findViewById(R.id.iv_eye);
        // The captcha view is inflated from its own layout rather than found in the activity
        // layout, so initDialog can hand it to the dialog as its content.
        this.viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        this.captcha = viewSlide.findViewById(R.id.captCha);
        captcha.setMaxFailedCount(99999); // 设置最大验证失败次数
        tvStatus.setText("短信验证码已发送至" + strPhone);
        Utils.setMyEditTextInhibitInputSpace(edCode);
        Utils.setMyEditTextInhibitInputSpace(edPassword);
    }

    @Override
    protected void initData() {
        super.initData();
        // 60 s total with 1 s ticks drives the resend label; the timer is only started by a
        // successful code reply in jsonCode.
        timeCount = new TimeCount(60000, 1000);
        // The dialog must exist before the first onClick or onKeyDown, since both use
        // captchaDialog without a null check.
        initDialog();
        // index 1 makes the secret reply lead to an SMS code request as soon as the screen opens.
        index = 1;
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        captcha.setCaptchaListener(this);
        ivEye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read and trimmed on every click, though only the submit branch uses
        // them.
        String code = edCode.getText().toString().trim();
        String password = edPassword.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.txt_code) {
            captchaDialog.show();
            // The slider is reset each time the dialog opens, so a solved puzzle is not reused.
            captcha.reset(false);
        } else if (id == R.id.btn_submit) {
            // index is set to 2 even when validation then fails.
            index = 2;
            if (isSubmit(code, password)) {
                if (is_submit) return;
                is_submit = true;
                // The grey background marks the request in flight; getResult restores the red one
                // when the request ends.
                btnSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5);
                sendRequest(TAG_REGISTER_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
            }
        } else if (id == R.id.iv_eye) {
            if (eyeOpen) {
                edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivEye.setImageResource(R.mipmap.ic_eye_fales);
                eyeOpen = false;
            } else {
                // Switches to the other input type, paired with the open-eye icon, and flips
                // eyeOpen so the next tap restores the password type above.
                edPassword.setInputType(144);
                ivEye.setImageResource(R.mipmap.ic_eye);
                eyeOpen = true;
            }
        }
    }

    public void initDialog() {
        // Not dismissable by touching outside, so the captcha can only be left by passing it or by
        // the back key.
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        captchaDialog.setCanceledOnTouchOutside(false);
    }

    public void toSubmit(String code, String password, String registrationId) {
        // TreeMap keeps the keys in alphabetical order, so GsonUtil.toSignJson sees the same field
        // order on every call.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", strPhone);
        map.put("name", name);
        // Only the MD5 hash of the password is sent, never the text.
        map.put("password", MD5Util.MD5(password));
        map.put("code", code);
        map.put("secret", SECRET);
        map.put("brand", Build.BRAND);
        map.put("modelnumber", Build.MODEL);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Reads the "channel" meta-data entry from the manifest; a missing package only logs
            // the stack trace, and the request is then sent without downloadchannel.
            String channel = appInfo.metaData.get("channel").toString();
            map.put("downloadchannel", channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The token sent is the JPush registration ID; the registrationId parameter is not put in
        // the map.
        map.put("token", JPushInterface.getRegistrationID(this) + "");
        // The sign is the MD5 of every field added so far, so it must be the last entry, and any
        // field added after it would not be covered.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_REGISTER_CODE_SUBMIT, ApiUtil.URL_REGISTER, map, NetLinkerMethod.POST);
    }

    /**
     * Requests the SMS code for strPhone, using the SECRET stored by the last secret reply and
     * signing the fields as toSubmit does.
     */
    public void toCode() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", strPhone);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_REGISTER_CODE, ApiUtil.URL_REGISTER_CODE, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String TAG, String json) {
        super.getResult(isSuccess, TAG, json);
        Log.e("--->", "3333");
        // The submit path uses its own secret tag, so this secret reply goes straight to
        // registration regardless of index.
        if (TAG_REGISTER_SECRET.equals(TAG)) {
            Log.e("--->", "1111");
            if (isSuccess) {
                try {
                    SECRET = GsonUtil.toObj(json, SecrctBean.class).getInfo();
                    // The registration is posted only from inside this callback, after the
                    // registration ID has been returned.
                    MobPush.getRegistrationId(new MobPushCallback<String>() {
                        @Override
                        public void onCallback(String s) {
                            LogUtil.e("--->", "String:" + s);
                            toSubmit(edCode.getText().toString().trim(), edPassword.getText().toString().trim(), s + "");
                        }
                    });
                } catch (Exception e) {
                    // A parse failure restores the red button and clears is_submit so the user can
                    // tap submit again.
                    e.printStackTrace();
                    btnSubmit.setBackgroundResource(R.drawable.shape_corner_red_5);
                    is_submit = false;
                }
            } else {
                btnSubmit.setBackgroundResource(R.drawable.shape_corner_red_5);
                is_submit = false;
            }
            return;
        }
        // The button is re-enabled whatever the outcome, so a server rejection such as a wrong
        // code can be retried at once.
        if (TAG_REGISTER_CODE_SUBMIT.equals(TAG)) {
            Log.e("--->", "2222");
            if (isSuccess){
                json(json);
            }
            btnSubmit.setBackgroundResource(R.drawable.shape_corner_red_5);
            is_submit = false;
            return;
        }

        // The tags handled above have already returned, so this block only handles the code
        // request and the shared secret tag, and only for successful replies.
        if (isSuccess) {
            if (TAG_REGISTER_CODE.equals(TAG)) {
                jsonCode(json);
            } else if (TAG_SECRET.equals(TAG)) {
                jsonScrect(json);
            } else if (TAG_REGISTER_CODE_SUBMIT.equals(TAG)) {
                json(json);
            }
        }
    }

    /**
     * Stores the secret returned under TAG_SECRET and sends the request selected by index: 1 gives
     * toCode, any other value registers through MobPush as on the submit path; parse errors are
     * only logged.
     */
    public void jsonScrect(String json) {
        try {
            SECRET = GsonUtil.toObj(json, SecrctBean.class).getInfo();
            if (index == 1) {
                toCode();
            } else {
                MobPush.getRegistrationId(new MobPushCallback<String>() {
                    @Override
                    public void onCallback(String s) {
                        LogUtil.e("--->", "String:" + s);
                        toSubmit(edCode.getText().toString().trim(), edPassword.getText().toString().trim(), s + "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server message is shown for every reply; only code 1 saves the returned id, phone,
     * image, name and phone string, then closes the screen with RESULT_OK.
     */
    public void json(String json) {
        try {
            RegisterBean bean = GsonUtil.toObj(json, RegisterBean.class);
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                SpUtils.saveConfig("userId", "" + bean.getInfo().getId());
                SpUtils.saveConfig("phone", "" + strPhone);
                SpUtils.saveConfig("image", "" + bean.getInfo().getHeadImage());
                SpUtils.saveConfig("name", "" + bean.getInfo().getName());
                SpUtils.saveConfig("phone_str", "" + bean.getInfo().getPhoneStr());
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonCode(String json) {
        try {
            ForgetPwdBean forgetPwdBean = GsonUtil.toObj(json, ForgetPwdBean.class);
            // Code 1 shows the "sent to" status line and starts the countdown that locks the
            // resend label; any other code shows the server message instead.
            if (forgetPwdBean.getCode() == 1) {
                tvStatus.setVisibility(View.VISIBLE);
                timeCount.start();
            } else {
                ToastUtil.showShort(forgetPwdBean.getMsg());
            }
        } catch (Exception e) {
            // A reply that cannot be parsed shows an empty toast.
            ToastUtil.showShort("");
            e.printStackTrace();
        }
    }


    /**
     * Drives the resend label: it counts down once a second and locks the label so no new captcha
     * can be opened until the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 45300 ms left shows "45s后重发".
            txtCode.setText(millisUntilFinished / 1000 + "s后重发");
            txtCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            txtCode.setText("获取验证码");
            // Making the label clickable again lets the next tap reopen the captcha for a new
            // code.
            txtCode.setClickable(true);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: an empty code,
     * an empty password, then fewer than 6 characters, e.g. "12345" fails only the last check.
     */
    public boolean isSubmit(String code, String password) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.showShort("请输入6到12位的密码");
            return false;
        }
        return true;
    }

    @Override
    public String onAccess(long time) {
        // Called when the slider is solved: the dialog closes, index 1 is set, and a new secret is
        // fetched so jsonScrect sends a fresh code request; the returned text is the message
        // handed back to the captcha.
        captchaDialog.dismiss();
        index = 1;
        loadSecret();
        return "验证通过,耗时" + time + "毫秒";

    }

    @Override
    public String onFailed(int failedCount) {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
        // The slider is reset after each miss, so the user can try again at once.
        captcha.reset(false);
        return "验证失败,已失败" + failedCount + "次";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the captcha dialog and the screen together and consumes the key, so the base
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            captchaDialog.dismiss();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating txtCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_register_code;
    }
}
