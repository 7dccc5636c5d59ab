/*
 * Collects a list of invitees for a work item and sends them to the server in one of two signed
 * POST requests. Invitees are added one at a time through AddTeamAct, which returns an
 * InviteBean.InfoBean, and a person whose user id is already listed is rejected. Each request
 * first fetches a fresh secret through loadSecret. The TAG_SECRET reply reaches jsonScrect, which
 * stores it in SECRET and then runs the request chosen earlier by index. Replies are routed by tag
 * in getResult, and a submit reply with code 1 closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.InviteAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InviteBean;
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

@Deprecated
public class InviteActv2 extends YiBaseAct {

    private InviteAd inviteAd;
    private ListView lv;
    private Button btnJoin;
    /**
     * Tags passed to sendRequest and matched in getResult to send each reply to its parser; the
     * secret reply uses TAG_SECRET from the base class instead.
     */
    private String TAG_INVITE_ACT = "TAG_INVITE_ACT", TAG_INVITE_SELF_ACT = "TAG_INVITE_SELF_ACT", TAG_INVITE_FORM_ACT = "TAG_INVITE_FORM_ACT";
    /**
     * Values read from the launching Intent, with userId taken from preferences; they are sent to
     * the server as read, and whether districtid is empty decides which submit request is used.
     */
    private String userId, workId, provinceid, workTitle, cityId, districtid, detailedaddress, intro;
    private List<InviteBean.InfoBean> liInfo = new ArrayList<>();
    /**
     * inPage is the next page asked for by loadTeam and is advanced by json only after a full
     * page; nodeId holds the user id of the last loaded entry and is sent in the next loadTeam
     * request.
     */
    private int inPage = 1, nodeId;
    private boolean isHasMore = true;
    private LinearLayout ll_default;
    private TextView tv_default;
    /**
     * Rebuilt from liInfo before each submit, so ids left from an earlier attempt are never sent.
     */
    private List<String> liUserId = new ArrayList<>();
    /**
     * Chooses the request jsonScrect sends once the secret arrives: 1 runs loadTeam, 2 runs
     * loadSubmit and 3 runs loadForm. It is set before each loadSecret call because the secret
     * reply carries nothing about what it was fetched for.
     */
    private int index = 1;
    /**
     * Team type sent by loadForm; it stays "1" unless the Intent supplies a value.
     */
    private String inType = "1";

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        provinceid = getIntent().getStringExtra("provinceid");
        workTitle = getIntent().getStringExtra("workTitle");
        cityId = getIntent().getStringExtra("cityid");
        districtid = getIntent().getStringExtra("districtid");
        detailedaddress = getIntent().getStringExtra("detailedaddress");
        // Replaces the "1" default only when present. getStringExtra yields null when the extra is absent.
        String extraType = getIntent().getStringExtra("inType");
        if (extraType != null) {
            inType = extraType;
        }
        intro = getIntent().getStringExtra("intro");
        initHead(this);
        setTextTitle("邀请队员");
        setmImgRightShow(0, R.mipmap.ic_add);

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
            case R.id.view_simple_title_lin_right:
                Intent intent = new Intent(this, AddTeamAct.class);
                // Concatenating with "" turns a missing workId into the text "null" rather than a
                // null extra.
                intent.putExtra("workId", "" + workId);
                // Request code 1066 ties the returned invitee to the matching case in
                // onActivityResult.
                startActivityForResult(intent, 1066);
                break;
            case R.id.btn_join:
                // With no invitees there is nothing to submit, so no secret is fetched.
                if (liInfo.size() == 0) {
                    ToastUtil.showShort("请添加邀请队员信息");
                    return;
                }
                // With no district id, index 2 sends only the member ids for workId via
                // loadSubmit; with one, index 3 sends the full form with location and intro via
                // loadForm.
                if (TextUtils.isEmpty(districtid)) {
                    index = 2;
                    loadSecret();
                } else {
                    index = 3;
                    loadSecret();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1066:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        InviteBean.InfoBean infoBean = (InviteBean.InfoBean) bundle.getSerializable("inviteInfoBean");

                        // Compares user ids against every listed invitee, so adding id 42 twice
                        // shows the toast and leaves liInfo unchanged.
                        for (int i = 0; i < liInfo.size(); i++) {
                            if (infoBean.getUserId() == liInfo.get(i).getUserId()) {
                                ToastUtil.showShort("当前人员已添加进邀请队员列表");
                                return;
                            }
                        }
                        liInfo.add(infoBean);
                        inviteAd.refreshView(liInfo);
                    }
                }
                break;
        }
        // Runs after every result, including cancelled results and other request codes, so the
        // placeholder always matches whether liInfo is empty.
        if (liInfo.size() == 0) {
            ll_default.setVisibility(View.VISIBLE);
        } else {
            ll_default.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // liInfo is handed to the adapter here, and later changes pass the same list to
        // refreshView.
        inviteAd = new InviteAd(this, liInfo, 2, ll_default);
        lv.setAdapter(inviteAd);
    }

    public void loadTeam() {
        // TreeMap keeps the keys sorted, so toSignJson sees them in a fixed order; secret is put
        // before sign, so the MD5 covers the secret and every other entry.
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", "" + System.currentTimeMillis());
        treeMap.put("systemuserid", userId);
        treeMap.put("nodeId", "" + nodeId);//节点id
        treeMap.put("status", "0");
        treeMap.put("type", "0");
        // pageSize 10 matches the threshold that json uses to decide whether to advance inPage.
        treeMap.put("pageIndex", "" + inPage);//页数
        treeMap.put("pageSize", "10");//当前页要显示多少条信息
        treeMap.put("secret", SECRET);
        treeMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(treeMap)));
        GsonUtil.toJson(treeMap);
        sendRequest(TAG_INVITE_ACT, ApiUtil.URL_USER_TEAM_LIST, treeMap, NetLinkerMethod.POST);
    }

    public void loadForm() {
        // Member ids are turned into strings and sent as one JSON value; for example, members 7
        // and 9 become "7" and "9".
        liUserId.clear();
        for (InviteBean.InfoBean infoBean : liInfo) {
            liUserId.add("" + infoBean.getUserId());
        }
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", "" + System.currentTimeMillis());
        treeMap.put("systemuserid", userId);
        treeMap.put("name", workTitle);//工作标题
        treeMap.put("provinceid", "" + provinceid);//省 id
        treeMap.put("cityid", "" + cityId);//城市 id
        treeMap.put("districtid", "" + districtid);//区 id
        treeMap.put("detailedaddress", detailedaddress);//详细地址
        treeMap.put("intro", intro);
        treeMap.put("type", inType);
        treeMap.put("useridlist", GsonUtil.toJson(liUserId));//成员 id 列表，json 格式
        treeMap.put("secret", SECRET);
        // Signed like loadTeam: the MD5 is taken over every other entry, secret included, in key
        // order.
        treeMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(treeMap)));
        GsonUtil.toJson(treeMap);
        sendRequest(TAG_INVITE_FORM_ACT, ApiUtil.URL_USER_TEAM, treeMap, NetLinkerMethod.POST);
    }

    public void loadSubmit() {
        liUserId.clear();
        for (InviteBean.InfoBean infoBean : liInfo) {
            liUserId.add("" + infoBean.getUserId());
        }
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", "" + System.currentTimeMillis());
        treeMap.put("systemuserid", userId);
        // Only the work id and member ids are sent here; the location fields are sent by loadForm
        // alone.
        treeMap.put("id", workId);
        treeMap.put("userid", GsonUtil.toJson(liUserId));//成员 id 列表，json 格式
        treeMap.put("secret", SECRET);
        treeMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(treeMap)));
        GsonUtil.toJson(treeMap);
        sendRequest(TAG_INVITE_SELF_ACT, ApiUtil.URL_USER_JOIN_SELF, treeMap, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean success, String tag, String s) {
        // Failed replies and null bodies are dropped with no message; both submit requests share
        // jsonSub.
        if (success && s != null) {
            if (TAG_INVITE_ACT.equals(tag)) {
                json(s);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(s);
            } else if (TAG_INVITE_SELF_ACT.equals(tag)) {
                jsonSub(s);
            } else if (TAG_INVITE_FORM_ACT.equals(tag)) {
                jsonSub(s);
            }
        }
    }

    public void jsonSub(String s) {
        try {
            // The server message is shown whatever the code; only code 1 closes the screen, so a
            // failed submit keeps the list for another try.
            UserStateBeanS userState = GsonUtil.toObj(s, UserStateBeanS.class);
            ToastUtil.showShort(userState.getMsg());
            if (1 == userState.getCode()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String s) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(s, SecrctBean.class);
            // SECRET is shared base-class state that the next request puts into its map and
            // signature, so that request can only be sent after this assignment.
            SECRET = secrctBean.getInfo();
            if (index == 1) {
                loadTeam();
            } else if (index == 2) {
                loadSubmit();
            } else if (index == 3) {
                loadForm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void json(String s) {
        try {
            List<InviteBean.InfoBean> info = GsonUtil.toObj(s, InviteBean.class).getInfo();
            // A full page of 10 means more may follow, so the next loadTeam asks for the following
            // page, while fewer ends paging; for example, 10 entries on page 1 set inPage to 2,
            // but 4 entries leave it at 1.
            if (info.size() >= 10) {
                inPage += 1;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }
            liInfo.addAll(info);
            // If both lists are empty, get(-1) throws, the catch absorbs the exception, and
            // refreshView is not called.
            nodeId = liInfo.get(liInfo.size() - 1).getUserId();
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
