/*
 * Lets a team captain send a request to dissolve a team, with a typed reason. The form shows the
 * stored name and phone and the avatar passed in the intent. Submit with a non-empty reason calls
 * the inherited loadSecret. getResult hands the secret answer to jsonScrect, which stores SECRET
 * and then calls toSubmit to send the signed request. jsonSub shows the server message and, on
 * code 1, returns RESULT_OK and closes.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 队长主动申请解散
 */
public class TeamDismissAct extends YiBaseAct {

    private TextView txtDec;
    private TextView txtReason;
    private MyEditText edBrief;
    private TextView txtPhone;
    private Button btnSubmit;
    private String userId;
    private String sName;
    private String sPhone;
    /**
     * This comes from the intent's workId extra and is sent as the id of the dissolve request.
     */
    private String workId;
    private String TAG_TEAM_DISMISS_ACT = "TAG_TEAM_DISMISS_ACT";
    private ImageView ivHead;
    private String headUrl;
    private TextView txtName;
    private String image;

    @Override
    protected int getLayoutId() {
        return R.layout.act_delete_team;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        sName = getIntent().getStringExtra("username");
        sPhone = getIntent().getStringExtra("userphone");
        workId = getIntent().getStringExtra("workId");
        image = getIntent().getStringExtra("image");

        initHead(this);
        setTextTitle("申请解散");

        txtDec = (TextView) findViewById(R.id.txt_dec);
        txtReason = (TextView) findViewById(R.id.txt_reason);
        edBrief = (MyEditText) findViewById(R.id.ed_brief);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        ivHead = (ImageView) findViewById(R.id.iv_head);

        findViewById(R.id.tv_captain).setVisibility(View.VISIBLE);


        // The stored-config values replace the username and userphone extras read above, so the
        // labels show the logged-in profile. headUrl is read here, but the avatar below uses the
        // image extra.
        sName = SpUtils.getStringConfig("name", "");
        headUrl = SpUtils.getStringConfig("image", "");
        sPhone = SpUtils.getStringConfig("phone_str", "");
        ImageLoader.loadCircleImage(this, ivHead, image);

        // The labels and the hint are set in code for the dissolve case.
        txtDec.setText("申请人：");
        txtReason.setText("解散原因：");
        edBrief.setHint("请输入解散原因");

        txtName.setText(sName);
        txtPhone.setText(sPhone);
    }


    @Override
    protected void initListener() {
        super.initListener();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects null or zero length, so a reason made only of
                // spaces passes and is sent.
                if (!TextUtils.isEmpty(edBrief.getText().toString())) {
                    loadSecret();
                } else {
                    ToastUtil.showShort("请输入解散原因");
                }
            }
        });
    }


    public void toSubmit() {
        // Signing works as elsewhere: TreeMap key order, then an MD5 over all parameters including
        // secret, with sign added last. The remark is the text at the moment the secret arrives,
        // not when the button was pressed.
        Map<String, String> m = new TreeMap<String, String>();
        m.put("key", ApiUtil.KEY);
        m.put("timestamp", System.currentTimeMillis() + "");
        m.put("systemuserid", userId);
        m.put("id", workId);
        m.put("remark", edBrief.getText().toString());
        m.put("secret", SECRET);

        m.put("sign", MD5Util.MD5(GsonUtil.toSignJson(m)));

        GsonUtil.toJson(m);
        sendRequest(TAG_TEAM_DISMISS_ACT, ApiUtil.URL_TEAM_DISMISS, m, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean b, String tag, String result) {
        // The base class sees every result first, then this screen handles its own tags.
        super.getResult(b, tag, result);

        if (b && result != null) {
            if (TAG_TEAM_DISMISS_ACT.equals(tag)) {
                jsonSub(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }
        }
    }

    public void jsonSub(String json) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(json, UserStateBeanS.class);


            ToastUtil.showShort(bean.getMsg());

            // The server message is shown for any code. Only code 1 closes the screen, so other
            // codes leave the form open to try again.
            if (bean.getCode() == 1) {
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
            // The shared SECRET must be set before toSubmit reads it to build the sign.
            SECRET = bean.getInfo();
            toSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
