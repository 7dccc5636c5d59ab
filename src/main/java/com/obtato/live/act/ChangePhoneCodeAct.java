/*
 * Changes the signed-in user's phone number in two server round trips, guarded by a slide captcha.
 * The captcha dialog opens as soon as data is initialised, and passing it fetches a fresh secret.
 * The secret reply then either requests a verification code or submits the change, depending on
 * index. Every request is a sorted, MD5-signed map sent through the base class, and each reply
 * comes back through getResult keyed by its tag. A successful code request starts a 60-second
 * countdown on the send text, and a successful change returns RESULT_OK and closes the screen.
 */
package com.obtato.live.act;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ForgetPwdBean;
import com.obtato.live.bean.RegisterBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Captcha;
import com.obtato.live.util.dialog.CaptchaDialog;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ChangePhoneCodeAct extends YiBaseAct implements Captcha.CaptchaListener {

    private MyEditText edPhone;
    private Button btnNext;//下一步
    private TextView txtSend;//发送验证码
    private String strPhone;
    private Captcha captcha;
    private String TAG_CHANGE_PHONE_CODE_ACT = "TAG_CHANGE_PHONE_CODE_ACT";
    private String TAG_CHANGE_PHONE_ACT = "TAG_CHANGE_PHONE_ACT";
    private TimeCount timeCount;
    /**
     * Selects what jsonScrect does once a secret arrives: 1 requests a code (set by onAccess) and
     * 2 submits the change (set by the next button). It is read when the reply arrives, so the
     * latest click decides.
     */
    private int index = 1;
    private CaptchaDialog captchaDialog;
    private View viewSlide;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_phone_code;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("修改手机号");
        // Number passed in by the caller; both requests send this value as phone, while edPhone's
        // text is sent as the code.
        strPhone = getIntent().getStringExtra("mobile");
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        btnNext = (Button) findViewById(R.id.btn_next);
        txtSend = (TextView) findViewById(R.id.txt_send);

        // Inflated without a parent so the same view can be handed to CaptchaDialog in initData;
        // captcha is looked up here so initListener can register on it.
        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        captcha = (Captcha) viewSlide.findViewById(R.id.captCha);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        captcha.setCaptchaListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                index = 2;
                loadSecret();
                break;
            case R.id.txt_send:
                // Re-opens the captcha before another code can be requested; after a successful
                // send the countdown makes this view unclickable.
                captchaDialog.show();
                captcha.reset(false);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 60000 ms in total with a tick every 1000 ms, so the text counts down once a second for
        // about a minute.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        // captchaDialog exists only after this runs, so onClick and onAccess depend on initData
        // having been called; showing it here makes the captcha the first step.
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        captchaDialog.setCanceledOnTouchOutside(false);
        captchaDialog.show();
    }

    public void toSubmit(String code) {
        // A TreeMap keeps the keys sorted, so the JSON fed to MD5 has a fixed key order; sign is
        // computed over every entry put before it and is then added itself.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("phone", strPhone);
        // The verification code the user typed, which jsonScrect takes from edPhone.
        map.put("code", code);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_CHANGE_PHONE_ACT, ApiUtil.URL_CHANGE_PHONE, map, NetLinkerMethod.POST);
    }

    public void toCode() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", strPhone);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CHANGE_PHONE_CODE_ACT, ApiUtil.URL_CHANGE_PHONE_CODE, map, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean status, String tag, String s) {
        super.getResult(status, tag, s);
        // Failed requests get no handling here beyond the base class; the tag routes each
        // successful reply to its parser.
        if (status) {
            if (TAG_CHANGE_PHONE_CODE_ACT.equals(tag)) {
                jsonCode(s);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(s);
            } else if (TAG_CHANGE_PHONE_ACT.equals(tag)) {
                json(s);
            }
        }
    }

    public void json(String s) {
        try {
            RegisterBean bean = GsonUtil.toObj(s, RegisterBean.class);
            ToastUtil.showShort(bean.getMsg());
            // Code 1 means success, and RESULT_OK lets the starting screen react; the server
            // message is shown whatever the code.
            if (bean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String s) {
        try {
            SecrctBean bean = GsonUtil.toObj(s, SecrctBean.class);
            // Stored in the base-class field that the next signed request reads, so that request
            // must be built after this line.
            SECRET = bean.getInfo();
            if (index == 1) {
                toCode();
            } else {
                toSubmit(edPhone.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonCode(String s) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(s, ForgetPwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                // Only a successful send starts the countdown, which locks the send text until
                // onFinish.
                timeCount.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String onAccess(long l) {
        // The slide captcha passed, so the dialog closes and a secret is fetched with index 1,
        // which makes jsonScrect request a code; the returned text goes back to the captcha view.
        captchaDialog.dismiss();
        index = 1;
        loadSecret();
        return "验证通过,耗时" + l + "毫秒";
    }

    @Override
    public String onFailed(int i) {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
        // Resets the captcha so the user can retry; the returned text includes the failure count,
        // so i = 2 gives a message ending in 2次.
        captcha.reset(false);
        return "验证失败,已失败" + i + "次";
    }

    @Override
    public String onMaxFailed() {
        // Unlike onFailed, this does not reset the captcha.
        Toast.makeText(this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Stops further ticks so they no longer update txtSend once the activity is destroyed.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {    //计时完毕时触发
            txtSend.setText("验证码");
            txtSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            // Integer division truncates, so 59999 ms left shows 59; the view stays unclickable
            // until onFinish.
            txtSend.setText(millisUntilFinished / 1000 + "秒后");
            txtSend.setClickable(false);
        }
    }

}
