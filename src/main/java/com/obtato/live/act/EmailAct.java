/*
 * Submits an email address for verification unless the stored user already has one verified or
 * pending. The button validates the address, sets the is flag and fetches a secret; getResult
 * routes the TAG_SECRET response to jsonScrect, which sends the signed email request, and the
 * TAG_EMAIL_ACT response goes to json. The is flag blocks repeat taps while the chain runs and is
 * cleared on each failure path and after json.
 */
package com.obtato.live.act;

import android.content.Intent;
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
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 邮箱认证
 */
public class EmailAct extends YiBaseAct {
    private MyEditText edNumber;
    private Button txtNext;
    private String TAG_EMAIL_ACT = "TAG_EMAIL_ACT";
    private String userId;
    /**
     * True while a secret or email request is in flight; onClick returns early while it is set.
     */
    private boolean is = false;
    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        initHead(this);
        setTextTitle("邮箱认证");
        txtNext = findViewById(R.id.btn_next);
        edNumber = findViewById(R.id.ed_number);
        // State 0 leaves the form editable; 2 shows it as verified and any other non-zero value as
        // in progress, with input and button disabled either way.
        if (UserUtil.getUserUtil().getUser().getEmailAuthentication() != 0) {
            edNumber.setText(UserUtil.getUserUtil().getUser().getEmail());
            edNumber.setEnabled(false);
            txtNext.setEnabled(false);
            txtNext.setBackgroundResource(R.drawable.shape_corner_ash_5);
            if (UserUtil.getUserUtil().getUser().getEmailAuthentication() == 2) {
                txtNext.setText("已认证");
            } else {
                txtNext.setText("认证中");
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {
            // 下一步
            if (TextUtils.isEmpty(edNumber.getText().toString().trim())) {
                ToastUtil.showShort("邮箱不能为空");
                return;
            }
            if (!isEmail(edNumber.getText().toString().trim())) {
                ToastUtil.showShort("邮箱格式错误");
                return;
            }
            if (is) {
                return;
            }
            is = true;
            loadSecret();
        }
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(str)) return false;

        return email.matches(str);
    }

    /**
     * 请求邮箱认证
     */
    public void toEmail() {
        Map<String,String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("systemuserid",userId);
        map.put("email",edNumber.getText().toString().trim());


        map.put("secret",SECRET);
        map.put("sign",MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_EMAIL_ACT, ApiUtil.URL_AUTHENTICATION_EMAIL, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isResponse, String tag, String result) {
        super.getResult(isResponse, tag, result);
        // Any failed or null response clears is so the button works again.
        if (isResponse) {
            if (result != null) {
                if (TAG_EMAIL_ACT.equals(tag)) {
                    // 获取认证的返回的数据
                    json(result);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(result);
                }
            } else {
                is = false;
            }
        } else {
            is = false;
        }
    }

    /**
     * Only code 1 moves on to toEmail, leaving is set until the email response arrives; any other
     * code or parse error clears it.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            if (bean.getCode() == 1) {
                toEmail();
            } else {
                is = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            is = false;
        }
    }

    /**
     * 获取认证的返回的数据
     */
    public void json(String result) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // On success the cached user gets the submitted address with state 1, so reopening
            // this screen shows it as in progress; the next screen receives the address as
            // "email".
            if (bean.getCode() == 1) {
                //跳转到认证成功界面
                Intent intent = new Intent(this, WechatSucAct.class);
                intent.putExtra("email", edNumber.getText().toString().trim());
                UserUtil.getUserUtil().getUser().setEmail(edNumber.getText().toString().trim());
                UserUtil.getUserUtil().getUser().setEmailAuthentication(1);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        is = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_email;
    }
}
