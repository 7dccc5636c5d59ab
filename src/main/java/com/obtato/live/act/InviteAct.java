/*
 * Lists the people the user can add to a team and submits them, either into the existing team
 * named by the workId extra or as a new team built from the name, region, address and intro
 * extras. Each request starts with loadSecret; jsonScrect stores SECRET, and index picks loadTeam
 * (1), loadSubmit (2) or loadForm (3). The reply to loadTeam replaces liInfo through json, both
 * submit replies go to jsonSub, and getResult shows the empty placeholder whenever liInfo is
 * empty. onRestart fetches the list again each time the screen returns to the foreground.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.InviteAdV3;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InvitationRecordBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InviteAct extends YiBaseAct {
    /**
     * These tags are matched in getResult, and the self and form tags both lead to jsonSub.
     */
    private String TAG_INVITE_ACT = "TAG_INVITE_ACT";
    private String TAG_INVITE_SELF_ACT = "TAG_INVITE_SELF_ACT";
    private String TAG_INVITE_FORM_ACT = "TAG_INVITE_FORM_ACT";
    private String userId;
    /**
     * Null or empty when no existing team is given; in that case loadTeam sends id 0, and jsonSub
     * treats a success as a newly formed team.
     */
    private String workId;
    private String workTitle;
    private ListView lv;
    private Button btnJoin;
    private InviteAdV3 inviteAd;
    /**
     * Shared with inviteAd; json replaces its contents, and btn_join reads its size and its user
     * ids.
     */
    private List<InvitationRecordBean.InfoBean> liInfo = new ArrayList<InvitationRecordBean.InfoBean>();
    private List<String> liUserId = new ArrayList<String>();
    private LinearLayout ll_default;
    private TextView tv_default;
    /**
     * Selects the request jsonScrect sends once the secret arrives: 1 lists members, 2 adds them
     * to the existing team, and 3 forms a new team.
     */
    private int index = 1;
    private String provinceid;
    private String cityId;
    private String districtid;
    private String detailedaddress;
    private String inType="1";
    private String intro;

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        provinceid=getIntent().getStringExtra("provinceid");
        workTitle=getIntent().getStringExtra("workTitle");
        cityId=getIntent().getStringExtra("cityid");
        districtid=getIntent().getStringExtra("districtid");
        detailedaddress=getIntent().getStringExtra("detailedaddress");
        inType=getIntent().getStringExtra("inType");
        intro=getIntent().getStringExtra("intro");
        initHead(this);
        setTextTitle("邀请队员");
        setmImgRightShow(0,R.mipmap.icon_user_add);
        lv = (ListView) findViewById(R.id.lv);
        btnJoin = (Button) findViewById(R.id.btn_join);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_default.setText("没有相关信息");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnJoin.setOnClickListener(this);
    }

    @Override
    protected void rightTxtClick() {
        super.rightTxtClick();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Opens the invite web page for this user; onRestart fetches the list again when this
            // screen is shown once more.
            case R.id.view_simple_title_lin_right:
                Intent intent = new Intent(mContext, WebViewActV3.class);
                intent.putExtra("url", ApiUtil.getSmallProgramUrl(1) + ApiUtil.URL_INVITE + SpUtils.getStringConfig("userId", "") + "&&tap=2");
                intent.putExtra("title", "添加");
                startActivity(intent);
                break;

            case R.id.btn_join:
                // An empty list is rejected before any request is sent, whichever branch would
                // follow.
                if (liInfo.size() == 0) {
                    ToastUtil.showShort("请添加邀请队员信息");
                    return;
                }
                // without a district the members join an existing team, otherwise a new team is formed
                if (TextUtils.isEmpty(districtid)){
                    index=2;
                    loadSecret();
                }else {
                    // Forming a new team needs at least 2 invited members; for example, 1 selected
                    // member stops here with a toast, while 2 go on to loadForm.
                    if (liInfo.size()<2){
                        ToastUtil.showShort("最少请添加邀请2位队员信息");
                        return;
                    }
                    index=3;
                    loadSecret();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        inviteAd = new InviteAdV3(this, liInfo, 2,ll_default);
        lv.setAdapter(inviteAd);
        // index is 1 here, so the secret reply triggers loadTeam.
        loadSecret();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // index is reset because a failed submit leaves it at 2 or 3, and without the reset this
        // reload would send the submit again.
        index=1;
        loadSecret();
    }

    public void loadTeam() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        // An empty workId is sent as id 0.
        if (TextUtils.isEmpty(workId)) {
            params.put("id", "0");
        } else {
            params.put("id", workId);
        }
        params.put("secret", SECRET);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        sendRequest(TAG_INVITE_ACT, ApiUtil.URL_GET_USER_RECOMMEMDER_LOG, params, NetLinkerMethod.POST);
    }

    public void loadForm() {
        // liUserId is rebuilt from the current liInfo on each call; for example, members with user
        // ids 12 and 34 give the strings "12" and "34", which GsonUtil.toJson turns into one
        // parameter.
        liUserId.clear();
        for (InvitationRecordBean.InfoBean info : liInfo) {
            liUserId.add(info.getUserId() + "");
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("name",workTitle);
        params.put("provinceid",provinceid + "");
        params.put("cityid",cityId+ "");
        params.put("districtid",districtid+ "");
        params.put("detailedaddress", detailedaddress);
        params.put("intro",intro);
        params.put("useridlist", GsonUtil.toJson(liUserId));
        params.put("secret", SECRET);
        // sign is computed over the sorted map with secret included, so it has to be added after
        // every other entry.
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        sendRequest(TAG_INVITE_FORM_ACT, ApiUtil.URL_ADD_USER_TEAM, params, NetLinkerMethod.POST);
    }

    public void loadSubmit() {
        liUserId.clear();
        for (InvitationRecordBean.InfoBean info : liInfo) {
            liUserId.add(info.getUserId() + "");
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        // Here the user ids go under userid and the team under id, unlike loadForm, which uses
        // useridlist and the region fields.
        params.put("id", workId);
        params.put("userid", GsonUtil.toJson(liUserId));
        params.put("secret", SECRET);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        sendRequest(TAG_INVITE_SELF_ACT, ApiUtil.URL_INVITATION_USER_TEAM_WITH_WITH_OUT_APPLY, params, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean isSuccess, String tag, String json) {
        if (isSuccess) {
            if (json != null) {
                if (TAG_INVITE_ACT.equals(tag)) {
                    json(json);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(json);
                } else if (TAG_INVITE_SELF_ACT.equals(tag)) {
                    jsonSub(json);
                } else if (TAG_INVITE_FORM_ACT.equals(tag)) {
                    jsonSub(json);
                }
            }
        }
        // Runs after every response, whether it succeeded or not, so the placeholder follows the
        // size of liInfo.
        if (liInfo.size() == 0) {
            ll_default.setVisibility(View.VISIBLE);
        } else {
            ll_default.setVisibility(View.GONE);
        }
    }

    public void jsonSub(String json) {
        try {
            UserStateBeanS state = GsonUtil.toObj(json, UserStateBeanS.class);
            ToastUtil.showShort(state.getMsg());
            // The server message is shown as a toast either way. On code 1 with no workId, a new
            // team was formed, so WorkAct is opened and RESULT_OK is set for the caller before
            // this screen closes.
            if (state.getCode() == 1) {
                if (TextUtils.isEmpty(workId)){
                    startActivity(new Intent(this,WorkAct.class));
                    setResult(RESULT_OK);
                }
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
            // Any other index value stores the secret and sends nothing.
            if (index == 1) {
                loadTeam();
            } else if (index == 2){
                loadSubmit();
            }else if (index == 3){
                loadForm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void json(String json) {
        try {
            InvitationRecordBean bean = GsonUtil.toObj(json, InvitationRecordBean.class);
            // The reply replaces the whole list, since loadTeam has no paging.
            liInfo.clear();
            liInfo.addAll(bean.getInfo());
            inviteAd.refreshView(liInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite;
    }
}
