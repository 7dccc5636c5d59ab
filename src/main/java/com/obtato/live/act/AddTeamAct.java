/*
 * Looks up a team member by phone and returns them to the caller. Submit checks the name and
 * phone, sets index to 1 and requests a signing secret. The reply, routed by tag, stores SECRET
 * and, when index is 1, posts the phone lookup. A code-1 lookup reply is copied into an
 * InviteBean.InfoBean and returned as a RESULT_OK extra before the screen closes.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.bean.PhoneBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>类型: AddTeamAct</p>
 *
 * <p>功能: 添加队员界面<p>
 */

@Deprecated
public class AddTeamAct extends YiBaseAct {

    private MyEditText edName,edPhone;
    private String sName,sPhone;
    private Button btnSubmit;
    private String TAG_ADD_TEAM_ACT = "TAG_ADD_TEAM_ACT";
    private String TAG_ADD_TEAM_PHONE_ACT = "TAG_ADD_TEAM_PHONE_ACT";
    private String userId;
    private String workId;
    /**
     * Step marker read by jsonScrect: it is 1 before the phone lookup and set to 2 once a lookup
     * succeeds.
     */
    private int index=1;
    /**
     * Id of the user found by the phone lookup, also stored as userId in the returned bean.
     */
    private int teamId;


    @Override
    protected int getLayoutId() {
        return R.layout.act_add_team;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        initHead(this);
        setTextTitle("添加队员");
        edName = (MyEditText) findViewById(R.id.ed_name);
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Inputs are re-read on every click, so isSubmiut and loadPhone both see the current text.
        sName = edName.getText().toString();
        sPhone = edPhone.getText().toString();
        int id = v.getId();
        if (id == R.id.btn_submit) {
            if (isSubmiut()) {
                // Resets the step so a repeated submit always runs the phone lookup again.
                index=1;
                loadSecret();
            }
        }
    }


    public boolean isSubmiut() {
        if (TextUtils.isEmpty(sName)) {
            ToastUtil.showShort("请输入正确的名字");
            return false;
        }
        // The name only has to be non-empty, while the phone must also pass CheckUtil.isPhone.
        if (!CheckUtil.isPhone(sPhone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }
    /**
     * Sorts the fields in a TreeMap, signs them with secret included as the MD5 of the sign JSON,
     * then appends sign and posts the form. sPhone holds the value read at the last click.
     */
    public void loadPhone() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("phone",sPhone);
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        sendRequest(TAG_ADD_TEAM_PHONE_ACT, ApiUtil.URL_USER_PHONE, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean resultState, String resultTag, String result) {
        super.getResult(resultState, resultTag, result);
        // A failed or empty reply is ignored for every tag, with no message.
        if (resultState && result != null) {
            if (TAG_ADD_TEAM_ACT.equals(resultTag)) {
                json(result);
            } else if (TAG_SECRET.equals(resultTag)) {
                jsonScrect(result);
            } else if(TAG_ADD_TEAM_PHONE_ACT.equals(resultTag)){
                jsonPhone(result);
            }
        }
    }
    public void jsonPhone(String jsonStr) {
        try {
            PhoneBean phoneBean = GsonUtil.toObj(jsonStr, PhoneBean.class);
            ToastUtil.showShort(phoneBean.getMsg());
            // On success the lookup result is mapped onto the invite bean: phone becomes
            // userPhone, name becomes workerIdName, id becomes userId, and headImage is carried
            // over.
            if(phoneBean.getCode()==1){
                index=2;
                teamId=phoneBean.getInfo().getId();
                InviteBean.InfoBean infoBean=new InviteBean.InfoBean();
                infoBean.setUserPhone(phoneBean.getInfo().getPhone());
                infoBean.setWorkerIdName(phoneBean.getInfo().getName());
                infoBean.setUserId(teamId);
                infoBean.setHeadImage(phoneBean.getInfo().getHeadImage());
                initResult(infoBean);
            }
            phoneBean.getInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * putSerializable only compiles because InviteBean.InfoBean is Serializable. The result is set
     * before finish so the caller receives it.
     */
    private void initResult(InviteBean.InfoBean inviteInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inviteInfoBean", inviteInfoBean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller reads the entry under the key inviteInfoBean.
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Finishes on code 1 after showing the server message; parse errors are only printed.
     */
    public void json(String result) {
        try {
            UserStateBeanS userStateBeanS = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(userStateBeanS.getMsg());
            if(userStateBeanS.getCode()==1){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored secret is used by whichever request index selects; only index 1 sends a request
     * here.
     */
    public void jsonScrect(String jsonStr) {
        try {
            SecrctBean beans = GsonUtil.toObj(jsonStr, SecrctBean.class);
            SECRET = beans.getInfo();
            if (index==1) {
                loadPhone();
            } else if (index==2) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
