/*
 * Sets a new password for the phone and verification code passed in by the caller. A submit click
 * validates both entries and then fetches a secret. The secret reply triggers a signed POST
 * carrying the MD5 of the password, and a reply with code 1 closes the screen. The change request
 * is signed with the secret, so it is only sent after the secret reply.
 */
package com.obtato.live.act;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ChangePwdBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ChangePwdAct extends YiBaseAct {

    private MyEditText edPwdOne;//密码
    private MyEditText edPwdTwo;//再次输入密码
    private Button btnSubmit;//提交
    private String strPhone;
    private String strCode;
    private String TAG_CHANGE_PWD = "ChangePwdAct";

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("修改密码");
        // Both values come from the starting screen and are sent unchanged with the change
        // request.
        strPhone = getIntent().getStringExtra("phone");
        strCode = getIntent().getStringExtra("code");
        strCode = getIntent().getStringExtra("code");
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        edPwdTwo = (MyEditText) findViewById(R.id.ed_pwd_two);
        edPwdOne = (MyEditText) findViewById(R.id.ed_pwd_one);
    }


    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the switch, so every click through this listener reads both fields.
        String pwdOne = edPwdOne.getText().toString().trim();
        String pwdTwo = edPwdTwo.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_submit:
                if (isSubmit(pwdOne, pwdTwo)) {
                    // This only starts the chain; the change itself is sent from jsonScrect once
                    // the secret arrives.
                    loadSecret();
                }
                break;
        }
    }

    public void loadSubmit(String pwd) {
        // A TreeMap sorts the keys so the signed JSON has a fixed order; sign covers every entry
        // put before it.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", strPhone);
        // Only the MD5 digest of the password is sent.
        map.put("password", MD5Util.MD5(pwd));
        map.put("code", strCode);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_CHANGE_PWD, ApiUtil.URL_CHANGE_PWD, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean status, String tag, String s) {
        super.getResult(status, tag, s);
        if (status) {
            // Null bodies and failed requests are dropped without a message to the user.
            if (s != null) {
                if (TAG_CHANGE_PWD.equals(tag)) {
                    jsonPwd(s);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(s);
                }
            }
        }
    }


    public void jsonScrect(String s) {
        try {
            SecrctBean bean = GsonUtil.toObj(s, SecrctBean.class);
            SECRET = bean.getInfo();
            // Reads the field again at reply time, so an edit made between the click and the reply
            // is what gets sent.
            loadSubmit(edPwdOne.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPwd(String s) {
        try {
            ChangePwdBean bean = GsonUtil.toObj(s, ChangePwdBean.class);
            ToastUtil.showShort(bean.getMsg());
            // The server message is always shown, but the screen closes only on code 1.
            if (bean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSubmit(String pwdOne, String pwdTwo) {
        // Checks stop at the first failure, each with its own toast; 'abc12' fails the length
        // check with 5 characters, and 'abc123' against 'abc124' fails the match check.
        if (TextUtils.isEmpty(pwdOne)) {
            ToastUtil.showShort("请输入密码");
            return false;
        }
        if (pwdOne.length() < 6) {
            ToastUtil.showShort("请输入6到12位的密码");
            return false;
        }
        if (TextUtils.isEmpty(pwdTwo)) {
            ToastUtil.showShort("请再次输入密码");
            return false;
        }
        if (pwdTwo.length() < 6) {
            ToastUtil.showShort("请再次输入6到12位的密码");
            return false;
        }
        if (!pwdOne.equals(pwdTwo)) {
            ToastUtil.showShort("两次密码输入不相同");
            return false;
        }

        return true;
    }
}
