/*
 * Shows one team's detail and member list, and can send join, cancel-leave, cancel-dissolve and
 * share requests, each signed with a secret fetched from the server first. onResume resets index
 * to 1 and fires two secret requests. The TAG_SECRET reply goes to jsonScrect, which stores SECRET
 * and sends the request chosen by index. The TAG_WORK_DETAIL_TEAM_SECRET reply goes to
 * jsonTeamScreat, which stores SECRET and loads the member list. getResult routes every reply by
 * its tag to a json method that parses it and then updates the views or closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obtato.live.R;
import com.obtato.live.adapter.EnlistWorkDetailInviteAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnlistInviteBean;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.ShareBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.bean.WorkDetailBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.ShareUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EnlistWorkDetailAct extends YiBaseAct {

    /**
     * Detail from the last parsed TAG_WORK_DETAIL_ACT reply, and null until then. toDrop and
     * toDissout read its ids, so they need that reply to have arrived first.
     */
    private WorkDetailBean.InfoBean infoBean;
    /**
     * workId identifies the team for loadData, while id is sent by loadTeam and loadJoin.
     */
    private String workId;
    private String id;
    private TextView txtTitle, txtName, txtPhone, txtNum, txtLocation, txtBriefContent;
    private ImageView ivHead;
    private TextView tv_level_name, tv_team_level_name;
    private ListView lvTeam;
    private String sUserPhone, sUserName;
    /**
     * Each tag labels one request so that getResult can route its reply. The values must stay
     * distinct from one another and from TAG_SECRET.
     */
    private String TAG_WORK_DETAIL_ACT = "TAG_WORK_DETAIL_ACT";
    private String TAG_WORK_DETAIL_TEAM_ACT = "TAG_WORK_DETAIL_TEAM_ACT";
    private String TAG_WORK_DETAIL_JOIN_TEAM_ACT = "TAG_WORK_DETAIL_JOIN_TEAM_ACT";
    private String TAG_WORK_DETAIL_TEAM_SECRET = "TAG_WORK_DETAIL_TEAM_SECRET";
    private String TAG_WORK_NEWS_CANCEL_DISSOUT_ACT = "TAG_WORK_NEWS_CANCEL_DISSOUT_ACT";
    private String TAG_WORK_NEWS_CANCEL_DROP_ACT = "TAG_WORK_NEWS_CANCEL_DROP_ACT";
    private String TAG_SHARE = "TAG_SHARE";
    /**
     * Chooses which request jsonScrect sends once a secret arrives: 1 detail, 2 join, 3 cancel
     * leaving, 4 cancel dissolving, 5 share. Any other value sends nothing.
     */
    private int index = 1;
    private String userId;
    private EnlistWorkDetailInviteAd inviteAd;
    private List<EnlistInviteBean.InfoBean> liInfo = new ArrayList<>();
    /**
     * While this is false, every onResume reloads both the detail and the member list.
     */
    private boolean is = false;

    @Override
    protected void initView() {
        super.initView();
        // Falls back to an empty string when no user id is stored. The value is sent as
        // systemuserid on every signed request.
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        id = getIntent().getStringExtra("id");
        initHead(this);
        setTextTitle("军团详情");
        txtTitle = (TextView) findViewById(R.id.txt_title);
        lvTeam = (ListView) findViewById(R.id.lv_team);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtBriefContent = (TextView) findViewById(R.id.txt_brief_content);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tv_level_name = (TextView) findViewById(R.id.tv_level_name);
        tv_team_level_name = (TextView) findViewById(R.id.tv_team_level_name);
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come before the detail reply arrives do nothing, because infoBean is
                // still null.
                if (infoBean != null) {
                    call(infoBean.getCaptainPhone());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter wraps liInfo, the same list that jsonTeam clears and refills in place before
        // calling refreshView.
        inviteAd = new EnlistWorkDetailInviteAd(this, liInfo, 3);
        lvTeam.setAdapter(inviteAd);
        lvTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, PersonDetailAct.class);
                // The member's user id is passed under the extra key workId, turned into text by
                // the empty-string prefix.
                intent.putExtra("workId", "" + liInfo.get(i).getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_enlist_work_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // index goes back to 1 so that the reply to loadSecret leads to loadData.
        if (!is) {
            index = 1;
            // The two secret requests run side by side. Each reply stores SECRET before its own
            // follow-up request, and both write the same field.
            loadSecret();
            loadSecretTeam();
        }
    }

    public void loadSecretTeam() {
        this.sendRequest(TAG_WORK_DETAIL_TEAM_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    /**
     * Signs in the same way as the other builders but sends the map as a JSON body through
     * sendRequestByJson. sharetype, platform and outid are fixed values.
     */
    public void loadShare() {
        // A TreeMap iterates its keys in sorted order, so the fields reach toSignJson in the same
        // order whatever order they were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("sharetype", "1");
        map.put("platform", "2");
        map.put("outid", "0");
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        // The digest is taken before sign is added, so it covers every other field, including
        // secret and timestamp.
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        this.sendRequestByJson(TAG_SHARE, ApiUtil.URL_GET_SHARE, map, NetLinkerMethod.JSON, json);
    }

    public void toDrop() {
        LogUtil.i("返回的类型", "取消申请离队");
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // Reads infoBean, so this needs a loaded detail reply. Adding an empty string turns the id
        // into text.
        map.put("id", infoBean.getSignOutId() + "");
        map.put("remark", "");
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        this.sendRequest(TAG_WORK_NEWS_CANCEL_DROP_ACT, ApiUtil.URL_TEAM_CANCEL_DROP, map, NetLinkerMethod.POST);
    }

    public void toDissout() {
        LogUtil.i("返回的类型", "取消申请解散");
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // Like toDrop, this reads infoBean and so needs a detail reply to have arrived first.
        map.put("id", infoBean.getDissolutionId() + "");
        map.put("remark", "");
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        this.sendRequest(TAG_WORK_NEWS_CANCEL_DISSOUT_ACT, ApiUtil.URL_TEAM_CANCEL_DISSOUT, map, NetLinkerMethod.POST);
    }

    /**
     * Requests the team detail for workId. The reply reaches json through getResult.
     */
    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        this.sendRequest(TAG_WORK_DETAIL_ACT, ApiUtil.URL_USER_TEAM_DETAIL, map, NetLinkerMethod.POST);
    }

    /**
     * Requests the member list for id. In this class it is only called from jsonTeamScreat, after
     * the team secret arrives.
     */
    public void loadTeam() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", id);
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        this.sendRequest(TAG_WORK_DETAIL_TEAM_ACT, ApiUtil.URL_PROJECT_ENROLL_INFO_LIST, map, NetLinkerMethod.POST);
    }

    /**
     * Sent from jsonScrect when index is 2. jsonJoin closes the screen on a code 1 reply.
     */
    public void loadJoin() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", id);
        map.put("remark", "");
        map.put("secret", SECRET);
        String info_sign = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(info_sign);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        this.sendRequest(TAG_WORK_DETAIL_JOIN_TEAM_ACT, ApiUtil.URL_USER_JOIN_TEAM, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        // Failed requests and null bodies fall through here with no message shown.
        if (isSuccess && result != null) {
            if (TAG_WORK_DETAIL_TEAM_ACT.equals(tag)) {
                jsonTeam(result);
            } else if (TAG_WORK_DETAIL_ACT.equals(tag)) {
                json(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_WORK_DETAIL_JOIN_TEAM_ACT.equals(tag)) {
                jsonJoin(result);
            } else if (TAG_WORK_DETAIL_TEAM_SECRET.equals(tag)) {
                jsonTeamScreat(result);
            } else if (TAG_WORK_NEWS_CANCEL_DISSOUT_ACT.equals(tag)) {
                // Cancel-dissolve and cancel-leave replies share jsonInvite, since each only shows
                // a message and closes on success.
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_CANCEL_DROP_ACT.equals(tag)) {
                jsonInvite(result);
            } else if (TAG_SHARE.equals(tag)) {
                jsonShare(result);
            }
        }
    }

    public void jsonShare(String result) {
        try {
            HttpResult<ShareBean> httpResult = GsonUtil.toObj(result, new TypeToken<HttpResult<ShareBean>>() {
            }.getType());
            // Code 1 opens the share sheet with the returned info, and any other code shows the
            // server message. Parse errors are only printed.
            if (httpResult.getCode() == 1) {
                ShareUtil.showShare(this, httpResult.getInfo());
            } else {
                ToastUtil.showShort(httpResult.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonInvite(String result) {
        try {
            UserStateBeanS inviteBean = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(inviteBean.getMsg());
            // The server message is shown whatever the code, but the screen closes only when the
            // code is 1.
            if (inviteBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTeam(String result) {
        try {
            EnlistInviteBean inviteBean = GsonUtil.toObj(result, EnlistInviteBean.class);
            // A missing body or member list leaves the current rows untouched and shows a
            // load-failed toast.
            if (inviteBean == null || inviteBean.getInfo() == null) {
                ToastUtil.showShort("军团成员加载失败");
                return;
            }
            // Clearing before adding replaces the rows instead of appending, so repeated onResume
            // loads do not duplicate members.
            liInfo.clear();
            liInfo.addAll(inviteBean.getInfo());
            inviteAd.refreshView(liInfo);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("军团成员加载失败");
        }
    }

    public void jsonJoin(String result) {
        try {
            UserStateBeanS inviteBean = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(inviteBean.getMsg());
            if (inviteBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void json(String result) {
        try {
            SpUtils.getStringConfig("user", result);
            WorkDetailBean workDetailBean = GsonUtil.toObj(result, WorkDetailBean.class);
            // A parse failure or a null info throws before any view is set, and the catch leaves
            // the header as it was.
            infoBean = workDetailBean.getInfo();
            // Prefixing with an empty string turns numbers into text. It also makes a null field
            // show as the word null.
            sUserName = "" + infoBean.getCaptainIdName();
            sUserPhone = "" + infoBean.getCaptainPhone();
            ImageLoader.loadCircleImage(this, ivHead, infoBean.getHeadImage());
            txtName.setText(sUserName);
            txtPhone.setText(sUserPhone);
            txtTitle.setText("" + infoBean.getName());
            // For example, a count of 5 is shown as 队员5人.
            txtNum.setText("队员" + infoBean.getNumber() + "人");
            txtLocation.setText(infoBean.getAddress());
            txtBriefContent.setText("" + infoBean.getIntro());
            tv_level_name.setText("" + infoBean.getLevelName());
            tv_team_level_name.setText(infoBean.getTeamLevelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(result, SecrctBean.class);
            // The secret is stored before the follow-up call because every request builder reads
            // SECRET when it signs.
            this.SECRET = secrctBean.getInfo();
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                loadJoin();
            } else if (index == 3) {
                toDrop();
            } else if (index == 4) {
                toDissout();
            } else if (index == 5) {
                loadShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTeamScreat(String result) {
        try {
            // Pairs with loadSecretTeam: it stores the secret and then requests the member list.
            SecrctBean secrctBean = GsonUtil.toObj(result, SecrctBean.class);
            this.SECRET = secrctBean.getInfo();
            loadTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
