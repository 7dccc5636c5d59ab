/*
 * Lets the user reset a gesture lock after confirming an SMS code, passing a slider captcha first.
 * Tapping txtCode opens the captcha dialog, and a pass sets index to 1 and calls loadSecret.
 * Tapping Next with a non-empty code sets index to 2 and also calls loadSecret. The secret
 * response reaches getResult under TAG_SECRET, and jsonScrect stores SECRET and then, by index,
 * requests a code or submits the entered one. A successful code request starts a 60-second
 * countdown that disables resending, and a successful submit finishes with RESULT_OK.
 */
package com.obtato.live.act;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ChangePwdBean;
import com.obtato.live.bean.ForgetPwdBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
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

public class ResetGestureLock extends YiBaseAct implements Captcha.CaptchaListener {

    @Bind(R.id.ed_phone)
    MyEditText edPhone;

    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    @Bind(R.id.ed_code)
    MyEditText edCode;

    @Bind(R.id.txt_code)
    TextView txtCode;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Built in initData with a 60000 ms span and a 1000 ms tick. It is started only by a
     * successful code request and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    //验证图形
    private View viewSlide;
    private Captcha captcha;
    private CaptchaDialog captchaDialog;

    /**
     * getResult tells the two request kinds apart by the tag given to sendRequest, so each tag
     * must stay unique among this screen's requests.
     */
    private String TAG_CHANGE_CODE = "ForgetPwdAct";
    private String TAG_CHANGE_PWD = "ChangePwdAct";

    //1 为获取验证码 2为提交重置密码
    private int index = 1;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("重置手势密码");
        // The captcha layout is inflated with no parent because initDialog uses it as the dialog
        // content. captcha must be set here, since initListener and onClick both use it.
        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        captcha = (Captcha) viewSlide.findViewById(R.id.captCha);
        // Raises the failure limit to 99999 before onMaxFailed is called, and onFailed resets the
        // slider after each miss.
        captcha.setMaxFailedCount(99999);
        Utils.setMyEditTextInhibitInputSpace(edCode);
        Utils.setMyEditTextInhibitInputSpace(edPhone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_reset_gesture_lock;
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the stored phone, or empty if none is stored, and locks it; requests identify the
        // user by the stored userId instead.
        edPhone.setText(SpUtils.getStringConfig("phone",""));
        edPhone.setEnabled(false);
        timeCount = new TimeCount(60000, 1000);

        // initDialog needs viewSlide, so it relies on initView having run first.
        initDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNext.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        captcha.setCaptchaListener(this);
        ivDelete.setOnClickListener(this);
    }


    public void loadCode() {
        String code = System.currentTimeMillis() + "";
        // A TreeMap iterates keys in sorted order, so toSignJson receives the parameters in the
        // same order however they were inserted.
        Map<String, String> map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", code);
        map.put("systemuserid", SpUtils.getStringConfig("userId",""));
        // SECRET is the value stored by jsonScrect. The sign is computed over a map that already
        // holds it, and sign is added only after hashing, so it is not part of its own input.
        map.put("secret", SECRET);
        String sign = GsonUtil.toSignJson(map);
        map.put("sign", MD5Util.MD5(sign));
        sendRequest(TAG_CHANGE_CODE, ApiUtil.URL_GET_UPDETE_GESTURE_CODE_MSG, map, NetLinkerMethod.POST);
    }
    public void loadSubmit() {
        String code = System.currentTimeMillis() + "";
        Map<String, String> map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", code);
        map.put("systemuserid", SpUtils.getStringConfig("userId",""));
        // Trimmed the same way as the emptiness check in onClick, so a code of only spaces never
        // reaches here.
        map.put("code", edCode.getText().toString().trim());
        map.put("secret", SECRET);
        String sign = GsonUtil.toSignJson(map);
        map.put("sign", MD5Util.MD5(sign));
        sendRequest(TAG_CHANGE_PWD, ApiUtil.URL_RESET_GESTURE_CODE, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isJsonData, String serviceCode, String message) {
        super.getResult(isJsonData, serviceCode, message);
        // Responses that are not JSON, or that have no body, are ignored. TAG_SECRET answers the
        // inherited loadSecret.
        if(isJsonData && message !=null){
            if (TAG_CHANGE_CODE.equals(serviceCode)) {
                jsonForget(message);
            }
            else if(TAG_SECRET.equals(serviceCode)){
                jsonScrect(message);
            }
            else if (TAG_CHANGE_PWD.equals(serviceCode)) {
                jsonPwd(message);
            }
        }
    }

    public void jsonPwd(String json) {
        try {
            ChangePwdBean bean = GsonUtil.toObj(json, ChangePwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            // The message is toasted whether or not the reset succeeded.
            if(bean.getCode() == 1){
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
            // index names which action started the chain: it is 1 after the captcha passes and 2
            // after Next is tapped.
            if(index == 1){
                loadCode();
            }
            else{
                loadSubmit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonForget(String json) {
        try {
            ForgetPwdBean bean = GsonUtil.toObj(json, ForgetPwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            // The countdown starts only when the server returns code 1, so after a failed request
            // txtCode stays clickable for another try.
            if (bean.getCode() == 1) {
                timeCount.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the switch, but used only by the btn_next branch.
        String code = edCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_next:
                if(TextUtils.isEmpty(code)){
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                // index must be set before loadSecret, because jsonScrect reads it when the secret
                // arrives.
                index = 2;
                loadSecret();
                break;
            case R.id.txt_code:
                captchaDialog.show();
                // Resets the slider each time the dialog opens, so a new attempt starts fresh.
                captcha.reset(false);
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止计时过程中重复点击
            txtCode.setText(millisUntilFinished / 1000 + "s后重发");
            // Runs about once a second. For example, 45300 ms left shows 45, because the division
            // truncates. Clickability is reapplied on every tick.
            txtCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the resend text and lets the user request a new code.
            txtCode.setText("获取验证码");
            txtCode.setClickable(true);
        }
    }


    public void initDialog() {
        // Touching outside cannot close the dialog, so it ends only through a captcha pass, which
        // dismisses it in onAccess.
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        captchaDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public String onAccess(long time) {
        // The dialog closes before the secret fetch starts, and index 1 makes the secret response
        // request a code.
        captchaDialog.dismiss();
        index = 1;
        loadSecret();
        return "验证通过,耗时" + time + "毫秒";
    }

    @Override
    public String onFailed(int count) {
        Toast.makeText(ResetGestureLock.this, "验证失败", Toast.LENGTH_SHORT).show();
        // Resets the slider so the user can retry inside the still-open dialog.
        captcha.reset(false);
        return "验证失败,已失败" + count + "次";
    }

    @Override
    public String onMaxFailed() {
        // Only shows a toast and returns a message; it neither dismisses the dialog nor changes
        // index.
        Toast.makeText(ResetGestureLock.this, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would write to txtCode after the
        // activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
