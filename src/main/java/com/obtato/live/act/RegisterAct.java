/*
 * Runs phone registration as a chain of callbacks. The next button checks the name, phone and
 * agreement box, then asks for a secret. The secret reply signs a phone-check POST, and a positive
 * check shows a slider captcha dialog. Passing the slider opens RegisterCodeAct with request code
 * 101. If that screen returns RESULT_OK, this activity passes it on and closes. The phone field is
 * stored by onClick and read later by toCode and onAccess.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 注册
 */
public class RegisterAct extends YiBaseAct implements Captcha.CaptchaListener {

    /**
     * Action key for the phone-check reply handled in getResult.
     */
    private String TAG_REGISTER_CODE = "RegisterCodeAct";

    private LinearLayout linLogin;
    private Button btnNext;
    private CheckBox cbState;
    private MyEditText edPhone;
    private MyEditText edName;
    private TextView tvStatus;
    private ImageView ivDelete;
    private TextView tvAgreement;   //服务协议

    private boolean isAgree; //是否同意协议
    private String phone;
    private String name;

    private Captcha captcha;
    private CaptchaDialog captchaDialog;
    private View viewSlide;


    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("注册");
        setTextTitleColor(getResources().getColor(R.color.white));

        linLogin = findViewById(R.id.lin_login);
        btnNext = findViewById(R.id.btn_next);
        cbState = findViewById(R.id.cb_state);
        edPhone = findViewById(R.id.ed_phone);
        edName = findViewById(R.id.ed_name);
        ivDelete = findViewById(R.id.iv_delete);
        tvAgreement = findViewById(R.id.tv_agreement);

        initDialog();

        Utils.setMyEditTextInhibitInputSpace(edPhone);
        Utils.setMyEditTextInhibitInputSpace(edName);
    }

    @Override
    protected void initListener() {
        super.initListener();
        linLogin.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        linLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        // The grey background shows that the agreement is not yet accepted. The button stays
        // clickable, and isNext rejects the click while isAgree is false.
        btnNext.setBackgroundResource(R.drawable.shape_corner_ash_5);
        cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
                if (isAgree) {
                    btnNext.setBackgroundResource(R.drawable.shape_corner_red_5);
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_corner_ash_5);
                }
            }
        });
        ivDelete.setOnClickListener(this);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon appears only while the phone field has text and hides again when
                // it is emptied.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The phone is read on every click, so the value toCode and onAccess use is the one
        // captured by the last click, normally the next button.
        phone = edPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_delete:
                edPhone.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
                break;
            case R.id.lin_login:
                finish();
                break;
            case R.id.btn_next:
                if (isNext(phone)) {
                    name = edName.getText().toString().trim();
                    // Starts the request chain: the secret reply goes to jsonScrect, which calls
                    // toCode, and that reply goes to jsonCode.
                    loadSecret();
                }
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, WebAgreementAct.class));
                break;
        }
    }

    public void initDialog() {

        viewSlide = getLayoutInflater().inflate(R.layout.dia_slide, null);
        captcha = viewSlide.findViewById(R.id.captCha);
        // Each failure resets the slider in onFailed, so the user can keep retrying until this
        // count is reached.
        captcha.setMaxFailedCount(99999);
        captchaDialog = new CaptchaDialog(this, 50, 50, viewSlide, R.style.DialogTheme, Gravity.TOP);
        // The dialog closes only through onAccess, so a tap outside cannot bypass the slider.
        captchaDialog.setCanceledOnTouchOutside(false);
        captcha.setCaptchaListener(this);
    }


    /**
     * 滑动验证成功
     *
     * @param elapsedMillis 本次验证所用时间 单位/毫秒
     */
    @Override
    public String onAccess(long elapsedMillis) {
        captchaDialog.dismiss();
        Intent intent = new Intent(this, RegisterCodeAct.class);
        intent.putExtra("phone", phone);
        // The name is read again from the field here rather than from the stored name.
        intent.putExtra("name", edName.getText().toString().trim());
        startActivityForResult(intent, 101);

        return "验证通过,耗时" + elapsedMillis + "毫秒";
    }

    /**
     * 滑动验证失败
     *
     * @param failedCount 当前已失败的次数
     */
    @Override
    public String onFailed(int failedCount) {
        Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        captcha.reset(false);
        return "验证失败,已失败" + failedCount + "次";
    }

    /**
     * 滑动验证失败已达到最高限制次数
     */
    @Override
    public String onMaxFailed() {
        Toast.makeText(mContext, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证失败,帐号已封锁";
    }

    public void toCode() {
        // TreeMap keeps the keys sorted (key, phone, secret, timestamp), so toSignJson serializes
        // them in a fixed order before the MD5 of that text is added as sign.
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("phone", phone);
        params.put("secret", SECRET);
        String signJson = GsonUtil.toSignJson(params);
        params.put("sign", MD5Util.MD5(signJson));
        GsonUtil.toJson(params);

        sendRequest(TAG_REGISTER_CODE, ApiUtil.URL_CHK_USER_PHONE, params, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String action, String result) {
        super.getResult(isSuccess, action, result);
        // Only successful replies are routed, and failed requests end the chain without any
        // message.
        if (isSuccess) {
            if (TAG_REGISTER_CODE.equals(action)) {
                jsonCode(result);
            } else if (TAG_SECRET.equals(action)) {
                jsonScrect(result);
            }
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(result, SecrctBean.class);
            // The fetched secret is stored before toCode runs, because toCode puts SECRET into the
            // signed params.
            SECRET = secrctBean.getInfo();
            toCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonCode(String result) {
        try {
            ForgetPwdBean forgetPwdBean = GsonUtil.toObj(result, ForgetPwdBean.class);
            // Code 1 means the phone can still be registered, so the slider is reset and shown.
            // Any other code is reported as an already-registered number.
            if (forgetPwdBean.getCode() == 1) {
                captcha.reset(false);
                captchaDialog.show();
            } else {
                ToastUtil.showShort("当前手机号已注册");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNext(String phone) {
        String name = edName.getText().toString().trim();
        // Checks run in the order name, phone, agreement, and the first failure shows a toast and
        // returns false. For example, an 11-character name fails here even if the phone is valid.
        if (TextUtils.isEmpty(name) || name.length() > 10) {
            ToastUtil.showShort("请输入正确的名字");
            return false;
        } else {
            if (!CheckUtil.isPhone(phone)) {
                ToastUtil.showShort("请输入正确的手机号");
                return false;
            }
            if (!isAgree) {
                ToastUtil.showShort("请先阅读并同意《一宁居软件及服务协议》");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used in onAccess. Only a successful code screen ends
        // registration and reports RESULT_OK to this screen's caller.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
