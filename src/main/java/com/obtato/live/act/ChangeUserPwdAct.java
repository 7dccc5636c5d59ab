/*
 * Changes the signed-in user's password, given the old and the new one. A submit click copies both
 * trimmed entries into fields, validates them and fetches a secret. The secret reply builds a
 * signed POST carrying the stored user id and the MD5 digests of both passwords. A reply with code
 * 1 closes the screen.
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
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class ChangeUserPwdAct extends YiBaseAct {

    private MyEditText edPwdOne;//原密码
    private MyEditText edPwdTwo;//新密码
    private Button btnSubmit;//提交
    private String TAG_CHANGE_USER_PWD = "TAG_CHANGE_USER_PWD";
    /**
     * Set on each click and read later by loadSubmit, so the values sent are those at click time,
     * not at reply time.
     */
    private String pwdOne;
    private String pwdTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_user_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("修改密码");
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        edPwdTwo = (MyEditText) findViewById(R.id.ed_pwd_two);
        edPwdOne = (MyEditText) findViewById(R.id.ed_pwd_one);
        // edPwdOne holds the old password and edPwdTwo the new one, as these hints tell the user.
        edPwdOne.setHint("请输入旧密码");
        edPwdTwo.setHint("请输入新密码");
        Utils.setMyEditTextInhibitInputSpace(edPwdOne);
        Utils.setMyEditTextInhibitInputSpace(edPwdTwo);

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
        pwdOne = edPwdOne.getText().toString().trim();
        pwdTwo = edPwdTwo.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_submit:
                if (isSubmit(pwdOne, pwdTwo)) {
                    loadSecret();
                }
                break;
        }
    }

    public void loadSubmit() {
        // A TreeMap keeps the keys sorted so the signed JSON has a fixed order; sign covers
        // everything put before it.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // Only the MD5 digests of the two passwords are sent.
        map.put("oldpassword", MD5Util.MD5(pwdOne));
        map.put("newpassword", MD5Util.MD5(pwdTwo));
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CHANGE_USER_PWD, ApiUtil.URL_CHANGE_USER_PWD, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean status, String tag, String s) {
        super.getResult(status, tag, s);
        if (status) {
            // Failed requests and null bodies are dropped without telling the user.
            if (s != null) {
                if (TAG_CHANGE_USER_PWD.equals(tag)) {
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
            // The submit has to follow the secret because its signature includes the new SECRET.
            loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPwd(String s) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(s, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // The message is always shown, but the screen closes only on code 1.
            if (bean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only presence and difference: old 'abc' with new 'abc' is rejected, while any
     * non-empty pair that differs passes, with no length rule.
     */
    public boolean isSubmit(String pwdOne, String pwdTwo) {
        if (TextUtils.isEmpty(pwdOne)) {
            ToastUtil.showShort("请输入旧密码");
            return false;
        }
        if (TextUtils.isEmpty(pwdTwo)) {
            ToastUtil.showShort("请输入新密码");
            return false;
        }
        if (pwdOne.equals(pwdTwo)) {
            ToastUtil.showShort("旧密码与新密码不能一致");
            return false;
        }

        return true;
    }
}
