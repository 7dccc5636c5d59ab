/*
 * Screen that removes a member from a project team after the user enters a reason. It reads the
 * project id, member id, name, phone and avatar from the launching intent and shows the member.
 * Pressing the button with a non-empty reason first requests a secret. getResult passes that
 * response to jsonScrect, which stores the secret and sends the signed remove request. The remove
 * response then sets a result code and may close the screen.
 */
package com.obtato.live.adapter;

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

public class RemoveTeamMemberAct extends YiBaseAct {
    /**
     * Tag that getResult uses to match the remove response; the secret response is matched by
     * TAG_SECRET from the base class.
     */
    private String TAG_WORK_DETAIL_TEAM_REMOVE = "TAG_WORK_DETAIL_TEAM_REMOVE";

    private String workId;
    private String userId;
    private TextView txtName;
    private TextView txtPhone;
    private Button txtNext;
    private String name;
    private String phone;
    private String id;
    private ImageView ivHead;
    private MyEditText edBrief;
    private String image;

    @Override
    protected int getLayoutId() {
        return R.layout.act_remove_team_member;
    }

    @Override
    protected void initView() {
        super.initView();

        userId = SpUtils.getStringConfig("userId", "");

        workId = getIntent().getStringExtra("workId");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        image = getIntent().getStringExtra("image");

        initHead(this);
        setTextTitle("移除队员");

        txtName = (TextView) findViewById(R.id.txt_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtNext = (Button) findViewById(R.id.btn_next);
        edBrief = (MyEditText) findViewById(R.id.ed_brief);
        ivHead = (ImageView) findViewById(R.id.iv_head);

        ImageLoader.loadCircleImage(this, ivHead, image);

        if (!TextUtils.isEmpty(name)) {
            // Names longer than 5 characters are cut to their first 4. A 6-character name shows 4
            // characters, while a 5-character name shows in full.
            txtName.setText(name.toString().length() > 5 ? name.toString().substring(0, 4) : name.toString());
        }
        txtPhone.setText(phone);

    }

    @Override
    protected void initListener() {
        super.initListener();
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on the untrimmed text, so a reason made only of spaces passes it,
                // though loadRemove sends the reason trimmed.
                if (!TextUtils.isEmpty(edBrief.getText().toString())) {
                    //密匙
                    loadSecret();
                } else {
                    ToastUtil.showShort("请输入移除原因");
                }
            }
        });
    }

    //移除队员
    public void loadRemove() {
        // A TreeMap keeps its keys sorted, so the entries reach the signing step in key order
        // whatever order they were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("userid", "" + id);
        map.put("remark", "" + edBrief.getText().toString().trim());
        // SECRET must already hold the value stored by jsonScrect. The sign is computed over the
        // map before sign itself is added, so sign is not part of its own input.
        map.put("secret", SECRET);

        String data = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(data);

        map.put("sign", sign);
        GsonUtil.toJson(map);

        sendRequest(TAG_WORK_DETAIL_TEAM_REMOVE, ApiUtil.URL_USER_REMOVE_USER, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String url, String response) {
        // Failed requests and null responses are ignored, so the screen stays open with no
        // message.
        if (isOk && response != null) {
            if (TAG_SECRET.equals(url)) {
                jsonScrect(response);
            } else if (TAG_WORK_DETAIL_TEAM_REMOVE.equals(url)) {
                jsonRemove(response);
            }
        }
    }

    public void jsonScrect(String response) {
        try {
            SecrctBean bean = GsonUtil.toObj(response, SecrctBean.class);
            // The secret is stored in the shared SECRET field before loadRemove reads it. If
            // parsing throws, the stack trace is printed and no remove request is sent.
            SECRET = bean.getInfo();

            loadRemove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonRemove(String response) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(response, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            // Code 1 returns result 101 and code 120610 returns 102 to the caller, and both close
            // the screen. Any other code only shows the server's message and leaves the screen
            // open.
            if (bean.getCode() == 1) {
                setResult(101);
                finish();
            }
            if (bean.getCode() == 120610) {
                setResult(102);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
