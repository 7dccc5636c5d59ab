/*
 * Sends a request to dismiss the user's team once a fresh secret has been fetched. Tapping submit
 * fetches the secret. The TAG_SECRET reply stores it and posts a signed request with the stored
 * user ID. The reply's message is shown, and the screen closes when its code is 1.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 申请解散团队
 */
public class RemoveTeamAct extends YiBaseAct {
    private String TAG_TEAM_DISMISS_ACT = "TAG_TEAM_DISMISS_ACT";
    private TextView txtDec, txtReason, txtName, txtPhone;
    private MyEditText edBrief;
    private Button btnSubmit;
    /**
     * userId is read from the saved config; sName and sPhone come from the Intent and are only
     * displayed.
     */
    private String userId, headUrl, sName, sPhone;


    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        sName = getIntent().getStringExtra("username");
        sPhone = getIntent().getStringExtra("userphone");
        initHead(this);
        setTextTitle("申请解散");
        txtDec = findViewById(R.id.txt_dec);
        txtReason = findViewById(R.id.txt_reason);
        edBrief = findViewById(R.id.ed_brief);
        txtName = findViewById(R.id.txt_name);
        txtPhone = findViewById(R.id.txt_phone);
        btnSubmit = findViewById(R.id.btn_submit);
        txtName.setText(sName);
        txtPhone.setText(sPhone);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only fetches the secret; jsonScrect sends the dismiss request after the
                // secret reply arrives.
                loadSecret();
            }
        });
    }

    public void toSubmit() {
        // TreeMap sorts the keys so the signed JSON always lists them alphabetically, and "sign"
        // is added last so it covers every other field.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_TEAM_DISMISS_ACT, ApiUtil.URL_TEAM_DISMISS, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String TAG, String json) {
        super.getResult(isSuccess, TAG, json);
        // Failed replies and null bodies are ignored, so a failed request gives no feedback here.
        if (isSuccess) {
            if (json != null) {
                if (TAG_TEAM_DISMISS_ACT.equals(TAG)) {
                    jsonSub(json);
                } else if (TAG_SECRET.equals(TAG)) {
                    jsonScrect(json);
                }
            }
        }
    }


    public void jsonSub(String json) {
        try {
            UserStateBeanS userState = GsonUtil.toObj(json, UserStateBeanS.class);
            ToastUtil.showShort(userState.getMsg());
            // Only code 1 closes the screen; any other code leaves the form open with the server
            // message shown.
            if (userState.getCode() == 1) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            // If the secret reply cannot be parsed, nothing is sent, the loading dialog is closed
            // if it exists, and a retry toast is shown.
            SECRET = GsonUtil.toObj(json, SecrctBean.class).getInfo();
            toSubmit();
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort("提交失败，请重试");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_delete_team;
    }
}
