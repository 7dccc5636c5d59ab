/*
 * Runs the forgot-password screen: the user checks a phone number, passes a slide captcha, and
 * receives an SMS code, then sends phone plus code for checking before moving on to ChangePwdAct.
 * Each server call is two steps: a secret is fetched first, and its reply handler stores SECRET
 * and then sends the signed request. Replies come back through getResult and are routed by request
 * tag to the matching json… handler. A 60-second TimeCount locks the "get code" label after a code
 * is sent successfully.
 */
package com.obtato.live.act;

import android.content.Intent;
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

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ForgetPwdBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.util.dialog.CaptchaDialog;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ForgetPwdAct extends YiBaseAct implements Captcha.CaptchaListener {

    /**
     * The slide captcha layout is inflated once and becomes the content of captchaDialog, so the
     * dialog and the captcha field share the same view.
     */
    private View viewSlide;
    private Captcha captcha;
    private CaptchaDialog captchaDialog;
    private String testCode;
    private TimeCount timeCount;
    /**
     * Request tags that getResult compares to route replies: the send-code request, the verify
     * request, and the secret fetch that comes before verifying.
     */
    private String TAG_CHANGE_CODE = "ForgetPwdAct";
    private String Login_ChkUpdatePwd = "Login_ChkUpdatePwd";
    //安全码
    private String Login_ChkUpdatePwd_SERECT = "Login_ChkUpdatePwd_SERECT";

    private Button btnNext;
    private TextView txtCode;
    private MyEditText edPhone;
    //验证
    private MyEditText edCode;
    private ImageView ivDelete;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("忘记密码");
        btnNext = (Button) findViewById(R.id.btn_next);
        txtCode = (TextView) findViewById(R.id.txt_code);
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        edCode = (MyEditText) findViewById(R.id.ed_code);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        captcha = viewSlide.findViewById(R.id.captCha);
        // With this cap, onMaxFailed's lock message appears only after 99999 failed slides.
        captcha.setMaxFailedCount(99999);
        Utils.setMyEditTextInhibitInputSpace(edCode);
        Utils.setMyEditTextInhibitInputSpace(edPhone);
    }

    @Override
    protected void initData() {
        super.initData();

        edPhone.setText(getIntent().getStringExtra("phone"));

        // Counts down 60 s with 1 s ticks; it is started only from jsonForget.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
        initDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        captcha.setCaptchaListener(this);

        ivDelete.setOnClickListener(this);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the phone field has text; INVISIBLE keeps its
                // layout space.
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

    //    Key，TimeStamp，Secret，Phone
    //验证码
    public void loadSubmit() {
        // TreeMap keeps keys sorted, so the JSON that is signed has a fixed key order. The sign is
        // computed before "sign" is added, so it covers only key, phone, secret and timestamp.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", edPhone.getText().toString().trim());
        // SECRET must already hold a fresh value; loadSubmit is called only from jsonScrect right
        // after it is stored.
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_CHANGE_CODE, ApiUtil.URL_CHANGE_CODE, map, NetLinkerMethod.POST);
    }

    //Key，TimeStamp，Secret，Phone，Code
    //验证
    public void loadVer() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", edPhone.getText().toString().trim());
        map.put("code", edCode.getText().toString().trim());
        map.put("secret", SECRET);
        // Same signing as loadSubmit, with "code" added; the sorted order puts code before key. It
        // is called only from jsonVerScrect.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(Login_ChkUpdatePwd, ApiUtil.LOGIN_CHKUPDATEPWD, map, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean isok, String tag, String result) {
        super.getResult(isok, tag, result);
        // Failed or empty replies are dropped here, so neither chain continues and the countdown
        // does not start.
        if (isok && result != null) {
            if (TAG_CHANGE_CODE.equals(tag)) {
                jsonForget(result);
            } else
                if (TAG_SECRET.equals(tag)) {
                    jsonScrect(result);
                } else
                    //安全码2
                    if (Login_ChkUpdatePwd_SERECT.equals(tag)) {
                        jsonVerScrect(result);
                    } else
                        //验证
                        if (Login_ChkUpdatePwd.equals(tag)) {
                            jsonVer(result);
                        }
        }
    }

    /**
     * A secret reply stores SECRET and immediately sends the code request. A parse exception is
     * only printed, so no code is sent.
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //忘记验证码
    public void jsonForget(String result) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(result, ForgetPwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            // The countdown starts only when code is 1, so after a failure the label stays
            // clickable for another try.
            if (bean.getCode() == 1) {
                timeCount.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //驗證码安全碼
    public void jsonVerScrect(String result) {
        // The second step of verifying: it stores the secret fetched by the Next button, then
        // sends loadVer.
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            loadVer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //驗證码
    public void jsonVer(String result) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(result, ForgetPwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            // On success the trimmed phone and code go to ChangePwdAct, and this screen closes so
            // Back does not return to it.
            if (bean.getCode() == 1) {
                startActivity(new Intent(this, ChangePwdAct.class)
                        .putExtra("phone", edPhone.getText().toString().trim())
                        .putExtra("code", edCode.getText().toString().trim()));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read and trimmed on every click, before the switch, whichever view was
        // tapped.
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_next:
                if (isNext(phone, code)) {
                    // Verifying starts with a GET for the secret under its own tag, so getResult
                    // sends the reply to jsonVerScrect and not to jsonScrect.
                    sendRequest(Login_ChkUpdatePwd_SERECT, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
                }
                break;
            case R.id.txt_code:
                if (isSend(phone)) {
                    captchaDialog.show();
                    // The captcha is reset each time the dialog opens, so every send-code attempt
                    // needs a new slide.
                    captcha.reset(false);
                }
                break;
            case R.id.iv_delete:
                edPhone.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 初始化弹窗
     */
    public void initDialog() {
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        // Outside touches do not close the dialog; it closes only in onAccess.
        captchaDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 校验手机号
     */
    public boolean isSend(String phone) {
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 校验手机号和验证码
     */
    public boolean isNext(String phone, String code) {
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        // Because the code is trimmed, spaces alone count as empty.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            txtCode.setText("获取验证码");
            txtCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction: 45300 ms left shows "45s后重发". Each tick also
            // keeps the label unclickable.
            txtCode.setText(millisUntilFinished / 1000 + "s后重发");
            txtCode.setClickable(false);
        }
    }

    @Override
    public String onAccess(long time) {
        // A passed captcha closes the dialog and calls loadSecret; the returned text goes back to
        // the captcha.
        captchaDialog.dismiss();
        loadSecret();
        return "验证通过,耗时" + time + "毫秒";
    }


    @Override
    public String onFailed(int failedCount) {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
        // After a failed slide the captcha is reset so the user can try again at once.
        captcha.reset(false);
        return "验证失败,已失败" + failedCount + "次";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from changing txtCode after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_pwd;
    }
}
