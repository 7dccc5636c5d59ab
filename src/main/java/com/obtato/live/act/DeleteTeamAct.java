/*
 * Lets a team member apply to leave a team by entering a reason. The screen shows the member's
 * name, phone and avatar; the submit button fetches a secret whose TAG_SECRET response, routed by
 * getResult, triggers the signed leave request. Its TAG_TEAM_DISMISS_ACT response shows the server
 * message and closes the screen with RESULT_OK on success. Failed or null responses are ignored,
 * so the screen stays open.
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

public class DeleteTeamAct extends YiBaseAct {
    private MyEditText edBrief;
    private TextView txtDec;
    private TextView txtReason;
    private TextView txtName;
    private TextView txtPhone;
    private Button btnSubmit;
    private ImageView ivHead;
    private String userId;
    private String sName;
    private String sPhone;
    private String headUrl;
    private String workId;
    private String TAG_TEAM_DISMISS_ACT = "TAG_TEAM_DISMISS_ACT";
   @Override
   protected void initView() {
      super.initView();
       userId = SpUtils.getStringConfig("userId", "");
       // Of these extras only workId is used later; name, phone and avatar URL are replaced below
       // by the stored profile values.
       sName = getIntent().getStringExtra("username");
       workId = getIntent().getStringExtra("workId");
       sPhone = getIntent().getStringExtra("userphone");
       headUrl = getIntent().getStringExtra("headUrl");

       initHead(this);
       setTextTitle("申请离队");

       txtDec = findViewById(R.id.txt_dec);
       txtReason = findViewById(R.id.txt_reason);
       edBrief = findViewById(R.id.ed_brief);
       txtName = findViewById(R.id.txt_name);
       txtPhone = findViewById(R.id.txt_phone);
       btnSubmit = findViewById(R.id.btn_submit);

       btnSubmit = findViewById(R.id.btn_submit);

       ivHead = findViewById(R.id.iv_head);
       txtDec.setText("离队队员：");
       txtReason.setText("离队原因：");
       edBrief.setHint("请输入离队原因");

       sName = SpUtils.getStringConfig("name", "");
       sPhone = SpUtils.getStringConfig("phone_str", "");
       headUrl = SpUtils.getStringConfig("image", "");

       txtName.setText(sName);
       txtPhone.setText(sPhone);
       ImageLoader.loadCircleImage(this, ivHead, headUrl);

   }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is checked without trimming; an empty field is refused before any
                // request starts.
                if (!TextUtils.isEmpty(edBrief.getText().toString())) {
                    loadSecret();
                } else {
                    ToastUtil.showShort("请输入离队原因");
                }
            }
        });
    }

    /**
     * Runs only from jsonScrect, after SECRET is set, because the secret is part of the signed
     * content.
     */
    public void toSubmit() {
        Map<String,String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("systemuserid",userId);
        map.put("id",workId);
        map.put("remark",edBrief.getText().toString());


        map.put("secret",SECRET);
        // The sign is the MD5 of the key-sorted map with secret included, and is added last so it
        // does not cover itself.
        map.put("sign",MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_TEAM_DISMISS_ACT, ApiUtil.URL_TEAM_DROP, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isResponse, String tag, String result) {
      super.getResult(isResponse, tag, result);
        if (isResponse && result != null) {
            if (TAG_TEAM_DISMISS_ACT.equals(tag)) {
                jsonSub(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }

        }
    }

    public void jsonSub(String result) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // The message is shown for any code; only code 1 returns RESULT_OK to the caller and
            // closes the screen.
            if (bean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No response code is checked here: any parsable secret response goes straight to submission.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();

            toSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   @Override
   protected int getLayoutId() {
      return R.layout.act_delete_team;
   }
}
