/*
 * Shows one team's detail screen: captain, phone, member count, address, intro, level names and up
 * to five members. It lets the user join, edit the intro, open the full member list, apply to
 * dissolve or leave, cancel a pending application, or share. Each signed request needs a SECRET
 * first: onResume calls loadSecret and loadSecretTeam, and each secret reply is parsed and
 * followed by the request it leads to. All replies return through getResult, routed by task tag,
 * and json stores infoBean and resets inTypeFm, which the click handlers then read.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obtato.live.R;
import com.obtato.live.adapter.InviteAdV2;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.InviteBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkDetailAct extends YiBaseAct {
    /**
     * Views filled by json; txtDismiss serves as the dissolve, leave or cancel-application button
     * depending on inTypeFm and the loaded flags.
     */
    private TextView txtTitle, txtName, txtPhone, txtNum, txtLocation, txtBriefContent, txtBrief, txtTeamMore,txtDismiss;
    private ListView lvTeam;
    private Button btnJoin;
    private InviteAdV2 inviteAd;
    private ImageView ivHead;


    /**
     * Team detail from the last successful json parse; null until then, and onClick and the phone
     * listener return early while it is null.
     */
    private WorkDetailBean.InfoBean infoBean;
    /**
     * Task tags that getResult compares against to send each reply to its parser; each request
     * method uses exactly one of them.
     */
    private String TAG_WORK_DETAIL_ACT = "TAG_WORK_DETAIL_ACT";
    private String TAG_WORK_DETAIL_TEAM_ACT = "TAG_WORK_DETAIL_TEAM_ACT";
    private String TAG_WORK_DETAIL_JOIN_TEAM_ACT = "TAG_WORK_DETAIL_JOIN_TEAM_ACT";
    private String TAG_WORK_DETAIL_TEAM_SECRET = "TAG_WORK_DETAIL_TEAM_SECRET";
    private String TAG_WORK_NEWS_CANCEL_DISSOUT_ACT = "TAG_WORK_NEWS_CANCEL_DISSOUT_ACT";
    private String TAG_WORK_NEWS_CANCEL_DROP_ACT = "TAG_WORK_NEWS_CANCEL_DROP_ACT";

    /**
     * userId comes from stored config and workId from the launching intent; both go into the
     * signed request maps.
     */
    private String userId;
    private String workId;
    /**
     * inTypeFm "2" selects member behaviour (leave, no intro editing); any other value selects
     * captain behaviour (dissolve). The intent sets it first and json overwrites it after each
     * detail load.
     */
    private String inTypeFm;
    /**
     * Captain name and phone as shown, passed on to the dismiss and leave screens; a null from the
     * bean becomes the text "null" through string concatenation.
     */
    private String sUserName;
    private String sUserPhone;
    private TextView tv_level_name;
    private TextView tv_team_level_name;
    /**
     * Tag for the share request, routed to jsonShare.
     */
    private String TAG_SHARE="TAG_SHARE";


    @Override
    protected void initView() {
        super.initView();
        // With no stored user the empty default is used, so requests carry an empty systemuserid.
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        inTypeFm = getIntent().getStringExtra("inTypeFm");


        initHead(this);
        setTextTitle("军团详情");

        txtTitle = (TextView) findViewById(R.id.txt_title);
        lvTeam = (ListView) findViewById(R.id.lv_team);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtBriefContent = (TextView) findViewById(R.id.txt_brief_content);
        txtBrief = (TextView) findViewById(R.id.txt_brief);
        btnJoin = (Button) findViewById(R.id.btn_join);
        txtTeamMore = (TextView) findViewById(R.id.txt_team_more);
        txtDismiss = (TextView) findViewById(R.id.txt_dismiss);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tv_level_name=(TextView) findViewById(R.id.tv_level_name);
        tv_team_level_name=(TextView) findViewById(R.id.tv_team_level_name);

        // This layout follows the intent value only; json later resets inTypeFm but changes
        // visibility only when flag is 5 or a leave application is pending.
        if ("2".equals(inTypeFm)) {
            btnJoin.setVisibility(View.GONE);
            txtDismiss.setText("申请离队");
            txtBrief.setVisibility(View.INVISIBLE);
        }
        // Share icon in the title bar; its click reaches the share case in onClick.
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_share_v2);
        mImgRight.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnJoin.setOnClickListener(this);
        txtBrief.setOnClickListener(this);
        txtTeamMore.setOnClickListener(this);
        txtDismiss.setOnClickListener(this);
        // Dials the captain phone of the loaded detail; taps before the first load are ignored.
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean == null) {
                    return;
                }
                call(infoBean.getCaptainPhone());
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is built over liInfo, and jsonTeam clears and refills this same list before
        // calling refreshView.
        inviteAd = new InviteAdV2(this, liInfo, 3);
        lvTeam.setAdapter(inviteAd);
        lvTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The member's user id is sent under the extra key workId when PersonDetailAct is
                // opened.
                Intent intent=new Intent(mContext,PersonDetailAct.class);
                intent.putExtra("workId",""+liInfo.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_detail;
    }

    /**
     * Chooses what jsonScrect sends after a secret arrives: 1 detail, 2 join, 3 cancel leave, 4
     * cancel dissolution, 5 share. onResume resets it to 1.
     */
    private int index = 1;
    /**
     * Initialised at construction, so it already exists when initData hands it to the adapter.
     */
    private List<InviteBean.InfoBean> liInfo = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once a child screen returned RESULT_OK, since this screen is then finishing.
        // Otherwise every resume, the first included, reloads detail and members, and resetting
        // index makes the secret reply load the detail.
        if (!resultReturned) {
            index = 1;
            loadSecret();
            loadSecretTeam();
        }
    }
    /**
     * Gets a secret under its own tag, so its reply goes to jsonTeamScreat and loads members apart
     * from the index-driven path.
     */
    public void loadSecretTeam() {
        sendRequest(TAG_WORK_DETAIL_TEAM_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every button, share included, does nothing until the detail has loaded.
        if (infoBean==null){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_join://申请加入
                Intent intemI = new Intent(this, InviteAct.class);
                intemI.putExtra("workId", "" + workId);
                startActivity(intemI);
                break;
            case R.id.txt_brief://编辑军团简介
                // Members cannot open the intro editor; the click is dropped.
                if (!"2".equals(inTypeFm)) {
                    Intent intent = new Intent(this, ChangeBriefAct.class);
                    intent.putExtra("obj", infoBean);
                    intent.putExtra("workId", workId);
                    startActivity(intent);
                }
                break;
            case R.id.txt_team_more://军团成员
                Intent it = new Intent(this, TeamMemberList.class);
                it.putExtra("workId", "" + workId);
                it.putExtra("inTypeFm", inTypeFm);
                // Request code 102: an OK result from the member list closes this screen and
                // reports OK to its caller.
                startActivityForResult(it, 102);
                break;
            case R.id.txt_dismiss://申请解散（离队）
                // Member path, checked in order: pending dissolution (flag 5), pending leave
                // application, then canLeave. Example: flag 5 and hasTeamApply 1 together give
                // index 4, so toDissout runs once the next secret arrives.
                if ("2".equals(inTypeFm)) {
                    if (infoBean.getFlag()==5){
                        index = 4;
                        loadSecret();
                        return;
                    }
                    if (infoBean.getHasTeamApply()==1){
                        index=3;
                        loadSecret();
                        return;
                    }
                    if (infoBean.getCanLeave()==0){
                        ToastUtil.showShort(infoBean.getLeaveRes());
                        return;
                    }
                    Intent intent = new Intent(this, DeleteTeamAct.class);
                    intent.putExtra("username", sUserName);
                    intent.putExtra("userphone", sUserPhone);
                    intent.putExtra("workId",workId);
                    intent.putExtra("headUrl",infoBean.getHeadImage());
                    // Request code 101: an OK result from DeleteTeamAct or TeamDismissAct finishes
                    // this screen.
                    startActivityForResult(intent, 101);
                } else {
                    // Captain path: when dissolution is not allowed, the server's reason is shown
                    // instead of opening the screen.
                    if (infoBean.getCanDissolution()==0){
                        ToastUtil.showShort(infoBean.getDissolutionRes());
                        return;
                    }
                    Intent intent = new Intent(this, TeamDismissAct.class);
                    intent.putExtra("username", sUserName);
                    intent.putExtra("userphone", sUserPhone);
                    intent.putExtra("workId",workId);
                    intent.putExtra("image",infoBean.getHeadImage());
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.view_simple_title_img_right:
                // Share also needs a secret first; jsonScrect calls loadShare when index is 5.
                index=5;
                loadSecret();
            default:
                break;
        }
    }


    /**
     * Sends the current user id with fixed sharetype, platform and outid values as a JSON body
     * rather than a plain post; the reply goes to jsonShare.
     */
    public void loadShare(){
        // TreeMap keeps keys sorted, so the signing JSON has a fixed key order; the sign is
        // computed over all entries, secret included, and only then added.
        Map<String,Object> map=new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp",""+System.currentTimeMillis());
        map.put("systemuserid",SpUtils.getStringConfig("userId",""));
        map.put("sharetype","1");
        map.put("platform","2");
        map.put("outid","0");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String sJson = GsonUtil.toJson(map);
        sendRequestByJson(TAG_SHARE, ApiUtil.URL_GET_SHARE, map, NetLinkerMethod.JSON,sJson);
    }
    /**
     * 取消申请离队
     */
    public void toDrop() {
        // Cancels the pending leave application identified by signOutId; reached from jsonScrect
        // with index 3, after onClick has checked infoBean. The reply goes to jsonInvite.
        LogUtil.i("返回的类型","取消申请离队");
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", "" + infoBean.getSignOutId());
        map.put("remark", "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_NEWS_CANCEL_DROP_ACT, ApiUtil.URL_TEAM_CANCEL_DROP, map, NetLinkerMethod.POST);
    }

    /**
     * 取消申请解散
     */
    public void toDissout() {
        // Cancels the pending dissolution identified by dissolutionId; reached from jsonScrect
        // with index 4. The reply goes to jsonInvite.
        LogUtil.i("返回的类型","取消申请解散");
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", "" + infoBean.getDissolutionId());
        map.put("remark", "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_NEWS_CANCEL_DISSOUT_ACT, ApiUtil.URL_TEAM_CANCEL_DISSOUT, map, NetLinkerMethod.POST);
    }



    /**
     * Requests the team detail for workId; the reply is parsed by json.
     */
    public void loadData() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_DETAIL_ACT, ApiUtil.URL_USER_TEAM_DETAIL, map, NetLinkerMethod.POST);
    }

    /**
     * Requests only the first page of five members, with nodeId and status both "0"; the full list
     * is in TeamMemberList.
     */
    public void loadTeam() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("nodeId", "0");
        map.put("id", workId);
        map.put("status", "0");
        map.put("pageIndex", "1");
        map.put("pageSize", "5");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_DETAIL_TEAM_ACT, ApiUtil.URL_USER_TEAM_LIST, map, NetLinkerMethod.POST);
    }

    /**
     * Sends a join request with an empty remark; the reply goes to jsonJoin.
     */
    public void loadJoin() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", userId);
        map.put("id", workId);
        map.put("remark", "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_DETAIL_JOIN_TEAM_ACT, ApiUtil.URL_USER_JOIN_TEAM, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String taskId, String result) {
        // Failed or null replies are dropped without any message, and unknown tags fall through.
        if (isOk && result != null) {
            if (TAG_WORK_DETAIL_TEAM_ACT.equals(taskId)) {//军团成员
                jsonTeam(result);
            } else if (TAG_WORK_DETAIL_ACT.equals(taskId)) {
                json(result);
            } else if (TAG_SECRET.equals(taskId)) {
                jsonScrect(result);
            } else if (TAG_WORK_DETAIL_JOIN_TEAM_ACT.equals(taskId)) {
                jsonJoin(result);
            } else if (TAG_WORK_DETAIL_TEAM_SECRET.equals(taskId)) {
                jsonTeamScreat(result);

            } else if (TAG_WORK_NEWS_CANCEL_DISSOUT_ACT.equals(taskId)) {
                // Both cancel replies share jsonInvite, which shows the message and finishes on
                // code 1.
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_CANCEL_DROP_ACT.equals(taskId)) {
                jsonInvite(result);
            }
            else if(TAG_SHARE.equals(taskId)){
                jsonShare(result);
            }
        }
    }

    public void jsonShare(String json){
        try {
            Type type=new TypeToken<HttpResult<ShareBean>>(){}.getType();
            HttpResult<ShareBean> result= (HttpResult<ShareBean>) GsonUtil.toObj(json,type);
            // Code 1 opens the share dialog with the returned data; any other code shows the
            // server message.
            if (result.getCode()==1){
                //分享信息
                ShareBean shareBean=result.getInfo();
                ShareUtil.showShare(this,shareBean);
            }else{
                ToastUtil.showShort(result.getMsg());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void jsonInvite(String jsonInvite) {
        try {
            UserStateBeanS userStateBean = GsonUtil.toObj(jsonInvite, UserStateBeanS.class);
            ToastUtil.showShort(userStateBean.getMsg());
            if (userStateBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTeam(String jsonTeam) {
        try {
            InviteBean inviteBean = GsonUtil.toObj(jsonTeam, InviteBean.class);
            // The list is replaced, not appended, so repeated resumes do not duplicate members; a
            // parse failure before clear leaves the old rows.
            liInfo.clear();
            liInfo.addAll(inviteBean.getInfo());
            inviteAd.refreshView(liInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonJoin(String jsonJoin) {
        try {
            UserStateBeanS userStateBean = GsonUtil.toObj(jsonJoin, UserStateBeanS.class);
            ToastUtil.showShort(userStateBean.getMsg());
            if (userStateBean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void json(String json) {
        try {
            SpUtils.getStringConfig("user", json);
            WorkDetailBean registerBean = GsonUtil.toObj(json, WorkDetailBean.class);
            infoBean = registerBean.getInfo();
            sUserName = infoBean.getCaptainIdName() + "";
            sUserPhone = infoBean.getCaptainPhone() + "";
            ImageLoader.loadCircleImage(this, ivHead, infoBean.getHeadImage());
            txtName.setText(sUserName);
            txtPhone.setText(sUserPhone);
            txtTitle.setText(infoBean.getName() + "");
            txtNum.setText("队员" + infoBean.getNumber() + "人");
            txtLocation.setText(infoBean.getAddress());
            txtBriefContent.setText(infoBean.getIntro() + "");
            tv_level_name.setText(""+infoBean.getLevelName());
            tv_team_level_name.setText(infoBean.getTeamLevelName());

            // The role comes from the server: captain gives "1", else "2". A pending dissolution
            // or leave application forces "2", so txtDismiss takes the member path and starts the
            // matching cancel.
            if (infoBean.isCaptain()){
                inTypeFm="1";
            }else{
                inTypeFm="2";
            }
            // If flag is 5 and hasTeamApply is 1 together, the later block wins and the text reads
            // as cancelling the leave, while onClick still checks flag 5 first and cancels the
            // dissolution.
            if (infoBean.getFlag()==5){
                btnJoin.setVisibility(View.GONE);
                txtBrief.setVisibility(View.GONE);
                txtDismiss.setVisibility(View.VISIBLE);
                txtDismiss.setText("取消申请解散");
                inTypeFm="2";
            }
            if (infoBean.getHasTeamApply()==1){
                btnJoin.setVisibility(View.GONE);
                txtBrief.setVisibility(View.GONE);
                txtDismiss.setVisibility(View.VISIBLE);
                txtDismiss.setText("取消申请离队");
                inTypeFm="2";
            }
        } catch (Exception e) {
            // Any failure, a missing info object included, shows a load-failed toast; views set
            // before the failure keep their new values.
            e.printStackTrace();
            ToastUtil.showShort("军团详情加载失败");
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean registerBean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET is shared state used by every later signing; both secret parsers write it.
            SECRET = registerBean.getInfo();
            // Any other index only stores the secret and sends nothing.
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                loadJoin();
            } else if (index == 3) {
                toDrop();//取消申请离队
            } else if (index == 4) {
                toDissout();//取消申请解散
            }
            else if(index==5){
                loadShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonTeamScreat(String json) {
        try {
            SecrctBean registerBean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = registerBean.getInfo();
           // Loads members whatever index holds.
           loadTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when a child screen returns OK; the screen then finishes and onResume skips its reload.
     */
    private boolean resultReturned = false;//再次resume不刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or any result other than RESULT_OK, leave the screen open, and its
        // next onResume reloads everything.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            resultReturned = true;
            finish();
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            resultReturned = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
