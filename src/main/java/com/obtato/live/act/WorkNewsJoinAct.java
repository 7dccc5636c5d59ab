/*
 * Shows one team-membership message and lets the user answer it: an invitation (311), a join
 * request (321), or a leave (331) or dissolve (341) request. Every server call takes two steps: a
 * secret is fetched first, and the handler for that response then sends the signed request that is
 * waiting. The index field carries which request is waiting across that round trip. Index 1 loads
 * the sender's profile, and 2 to 7 are the agree, refuse or cancel actions chosen in onClick.
 * Opening an unread message starts a separate chain that fetches a secret and then marks the
 * message read, and a successful action closes the screen.
 */
package com.obtato.live.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.NewsInfoBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 入队/离队申请消息详情
 */
@Deprecated
public class WorkNewsJoinAct extends YiBaseAct {
    /**
     * Logged-in user id read from preferences, sent as systemuserid in every signed request built
     * here.
     */
    private String userId;
    private String newsId;
    /**
     * Message type code from the intent: 311, 321, 331 and 341 decide which buttons isShow reveals
     * and which request a click sends; any other value shows no buttons.
     */
    private String mType;
    /**
     * Despite its name this holds the message state as isShow reads it: "2" agreed, "3" refused,
     * "4" or "5" pending, "6" cancelled; "0" additionally triggers the read-mark chain.
     */
    private String isRead;

    private String msgTime, msgContent;//展示用
    /**
     * Id of the user the message concerns; loadData sends this as id, while every other request
     * sends newsId.
     */
    private String newsUserId;

    private TextView txtState, txtAgree, txtRefuse, txtReason, txtTitle, txtTime;
    private ImageView ivHead;
    private TextView txtName, txtPhone;

    /**
     * Each tag routes one kind of network response in getResult to its parser.
     */
    private String TAG_WORK_NEWS_JOIN_ACT = "TAG_WORK_NEWS_JOIN_ACT";
    private String TAG_WORK_NEWS_JOIN_SECRET_ACT = "TAG_WORK_NEWS_JOIN_SECRET_ACT";
    private String TAG_WORK_NEWS_JOIN_READ_ACT = "TAG_WORK_NEWS_JOIN_READ_ACT";

    //加入邀请：同意/拒绝
    private String TAG_WORK_NEWS_INVITE_ACT = "TAG_WORK_NEWS_INVITE_ACT";
    private String TAG_WORK_NEWS_INVITE_REFUSE_ACT = "TAG_WORK_NEWS_INVITE_REFUSE_ACT";
    //加入申请：同意/拒绝
    private String TAG_WORK_NEWS_JOIN_TEAM_ACT = "TAG_WORK_NEWS_JOIN_TEAM_ACT";
    private String TAG_WORK_NEWS_JOIN_TEAM_REFUSE_ACT = "TAG_WORK_NEWS_JOIN_TEAM_REFUSE_ACT";
    //取消离队/解散申请
    private String TAG_WORK_NEWS_CANCEL_DROP_ACT = "TAG_WORK_NEWS_CANCEL_DROP_ACT";
    private String TAG_WORK_NEWS_CANCEL_DISSOUT_ACT = "TAG_WORK_NEWS_CANCEL_DISSOUT_ACT";
    /**
     * Pending step for the next secret response: onClick and initData set it before loadSecret,
     * and jsonScrect reads it to pick the request to send.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_news_join;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to an empty string when nothing is stored, so requests then carry an empty
        // systemuserid.
        userId = SpUtils.getStringConfig("userId", "");

        newsId = getIntent().getStringExtra("newsId");
        mType = getIntent().getStringExtra("mType");
        isRead = getIntent().getStringExtra("isRead");
        newsUserId = getIntent().getStringExtra("newsUserId");
        msgContent = getIntent().getStringExtra("msgContent");
        msgTime = getIntent().getStringExtra("msgTime");
        LogUtil.i("返回的类型", mType + "        ");
        LogUtil.i("返回的类型isRead", isRead + "        ");

        initHead(this);//初始化标题
        setTextTitle("入队邀请");
        ivHead = findViewById(R.id.iv_head);
        txtName = findViewById(R.id.txt_name);
        txtPhone = findViewById(R.id.txt_phone);
        txtAgree = findViewById(R.id.txt_agree);
        txtRefuse = findViewById(R.id.txt_refuse);
        txtState = findViewById(R.id.txt_state);
        txtReason = findViewById(R.id.txt_reason);
        txtTitle = findViewById(R.id.txt_title);
        txtTime = findViewById(R.id.txt_time);

        txtTitle.setText(msgContent);
        txtTime.setText(msgTime);
        // Only an unread message starts the read-mark chain, so reopening a read message sends no
        // extra requests.
        if ("0".equals(isRead)){
            loadSecretAgree();//未读时标记为已读
        }
        isShow();
    }

    @Override
    protected void initData() {
        super.initData();
        index = 1;

        // With index 1, the secret response leads jsonScrect to loadData, which fills the sender's
        // profile.
        loadSecret();
    }
    //根据状态判断显示
    public void isShow() {
        if ("2".equals(isRead)) {
            txtState.setText("已同意");
        } else if ("3".equals(isRead)) {
            txtState.setText("已拒绝");
            txtReason.setVisibility(View.VISIBLE);
        } else if ("5".equals(isRead) || "4".equals(isRead)) {//待确认
            txtState.setText("待确认");
        } else if ("6".equals(isRead)) {//已取消
            txtState.setText("已取消");
        } else {
            txtState.setVisibility(View.GONE);
        }

        // Any answered state hides both buttons, so an answered message cannot be acted on again
        // from this screen.
        if ("2".equals(isRead) || "3".equals(isRead) || "5".equals(isRead) || "4".equals(isRead) || "6".equals(isRead)) {
            txtAgree.setVisibility(View.GONE);
            txtRefuse.setVisibility(View.GONE);
        } else {//没回复过
            // For 331 and 341 only the agree button is shown and serves as the cancel action; the
            // refuse button keeps its layout visibility.
            if ("331".equals(mType)) {
                txtAgree.setText("取消申请离队");
                txtAgree.setVisibility(View.VISIBLE);
            } else if ("341".equals(mType)) {
                txtAgree.setText("取消申请解散");
                txtAgree.setVisibility(View.VISIBLE);
            } else if ("321".equals(mType)) {
                txtRefuse.setVisibility(View.VISIBLE);
                txtAgree.setVisibility(View.VISIBLE);
            } else if ("311".equals(mType)) {
                txtRefuse.setVisibility(View.VISIBLE);
                txtAgree.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both buttons share onClick, which tells them apart by view id; the views must already be
        // bound in initView.
        txtAgree.setOnClickListener(this);
        txtRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Each branch only stores the action in index and asks for a fresh secret; the action
        // request itself goes out from jsonScrect once that secret arrives.
        if (i == R.id.txt_agree) {
            if ("311".equals(mType)) {//同意加入邀请
                index = 2;
                loadSecret();
            }else if ("321".equals(mType)) {//同意加入申请
                index = 3;
                loadSecret();
            }else if ("331".equals(mType)) {//取消离队申请
                index = 6;
                loadSecret();
            }else if ("341".equals(mType)) {//取消解散申请
                index = 7;
                loadSecret();
            }

        } else if (i == R.id.txt_refuse) {
            // Only invitations and join requests can be refused; for other types this button does
            // nothing.
            if ("311".equals(mType)) {//拒绝加入邀请
                index = 4;
                loadSecret();
            }else if ("321".equals(mType)) {//拒绝加入申请
                index = 5;
                loadSecret();
            }

        }
    }

    /**
     * Uses its own tag, so the response reaches jsonScrectRead instead of jsonScrect and does not
     * consume or change index.
     */
    public void loadSecretAgree() {
        sendRequest(TAG_WORK_NEWS_JOIN_SECRET_ACT, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void loadData() {
        // A TreeMap keeps the keys sorted, so the string signed below is built in a fixed key
        // order whatever the insertion order.
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsUserId);//区别于其他接口
        maps.put("secret", SECRET);
        // The sign is computed before the sign key is added, so it covers key, timestamp,
        // systemuserid, id and secret, but not itself.
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));

        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_JOIN_ACT, ApiUtil.URL_MSG_USER_INFO, maps, NetLinkerMethod.POST);
    }

    public void loadRead() {
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        // Marks message newsId as read; reached only from jsonScrectRead after a fresh secret has
        // been stored.
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));

        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_JOIN_READ_ACT, ApiUtil.URL_MSG_READ, maps, NetLinkerMethod.POST);
    }

    //加入邀请= 同意
    public void toInvite() {
        LogUtil.i("返回的类型", "      同意加入邀请  ");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        // The empty remark is put in before signing, so it is part of the signed string for this
        // request.
        maps.put("remark", "");
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_INVITE_ACT, ApiUtil.URL_TEAM_INVITE_USER, maps, NetLinkerMethod.POST);
    }


    //加入邀请= 拒绝
    public void toInviterRefuse() {
        LogUtil.i("返回的类型", "      拒绝加入邀请  ");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        maps.put("remark", "");
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_INVITE_REFUSE_ACT, ApiUtil.URL_TEAM_INVITE_USER_REFUSE, maps, NetLinkerMethod.POST);
    }

    //入队申请= 通过
    public void toJoinTeam() {
        LogUtil.i("返回的类型", "      同意加入申请  ");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_JOIN_TEAM_ACT, ApiUtil.URL_TEAM_JOIN_USER_TEAM, maps, NetLinkerMethod.POST);
    }

    //入队申请= 拒绝
    public void toJoinTeamRefuse() {
        LogUtil.i("返回的类型", "      拒绝加入申请  ");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        // Refusal reason sent to the server; always empty here, as this screen has no input for
        // it.
        maps.put("remark", "");//理由
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_JOIN_TEAM_REFUSE_ACT, ApiUtil.URL_TEAM_JOIN_USER_REFUSE_TEAM, maps, NetLinkerMethod.POST);
    }

    //离队申请= 取消申请
    public void toDrop() {
        LogUtil.i("返回的类型", "取消申请离队");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        maps.put("id", newsId);
        maps.put("remark", "");
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_CANCEL_DROP_ACT, ApiUtil.URL_TEAM_CANCEL_DROP, maps, NetLinkerMethod.POST);
    }

    //解散申请= 取消申请
    public void toDissout() {
        LogUtil.i("返回的类型", "取消申请解散");
        Map<String, Object> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", userId);
        // Unlike toDrop, this request carries no remark field, so its signed key set is one key
        // shorter.
        maps.put("id", newsId);
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(TAG_WORK_NEWS_CANCEL_DISSOUT_ACT, ApiUtil.URL_TEAM_CANCEL_DISSOUT, maps, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tageName, String result) {
        super.getResult(isSuccess, tageName, result);
        if (isSuccess && result != null) {
            if (TAG_WORK_NEWS_JOIN_ACT.equals(tageName)) {
                jsonLogin(result);//下载数据
            } else if (TAG_SECRET.equals(tageName)) {//获取secret
                jsonScrect(result);
            } else if (TAG_WORK_NEWS_INVITE_ACT.equals(tageName) ) {
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_JOIN_TEAM_ACT.equals(tageName) ) {
                jsonInvite(result);
            }else if (TAG_WORK_NEWS_INVITE_REFUSE_ACT.equals(tageName) ) {
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_JOIN_TEAM_REFUSE_ACT.equals(tageName) ) {
                jsonInvite(result);
            }else if (TAG_WORK_NEWS_CANCEL_DROP_ACT.equals(tageName) ) {
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_CANCEL_DISSOUT_ACT.equals(tageName) ) {
                jsonInvite(result);
            } else if (TAG_WORK_NEWS_JOIN_SECRET_ACT.equals(tageName)) {
                jsonScrectRead(result);
            } else if (TAG_WORK_NEWS_JOIN_READ_ACT.equals(tageName)) {
                jsonRead(result);
            }
        }
    }

    /**
     * Shows the server message in every parsed case and closes the screen only on code 1; a parse
     * failure is printed and the screen stays open.
     */
    public void jsonInvite(String result) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(result, UserStateBeanS.class);
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                finish();//交互后直接关闭页面。
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonRead(String result) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(result, UserStateBeanS.class);
            // The reply is parsed only; nothing on screen changes after a read mark, whatever code
            // comes back.
            bean.getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonLogin(String result) {
        try {
            // On code 1, fills the avatar, name, phone and reason views; the reason view stays
            // hidden unless isShow made it visible for a refused message.
            NewsInfoBean bean = GsonUtil.toObj(result, NewsInfoBean.class);
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                NewsInfoBean.InfoBean info = bean.getInfo();
                ImageLoader.loadRoundImage(this, ivHead, info.getHeadImage() + "", null, 50);
                txtName.setText(info.getNickName());
                txtPhone.setText(info.getPhone());
                txtReason.setText(info.getRemark() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrectRead(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            // SECRET is overwritten before the code is checked, so a reply with a non-1 code still
            // replaces the stored secret but sends no read request.
            SECRET = bean.getInfo();
            if (bean.getCode() == 1) {
                loadRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //screct获取secret码
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            // Example: after a tap on refuse for mType "321", index is 5, so this secret leads to
            // toJoinTeamRefuse; an index outside 1 to 7 sends nothing.
            if (index == 1) {
                //加载用户信息
                loadData();
            } else if (index == 2) {
                //入队邀请=同意
                toInvite();
            }else if (index == 3) {
                //入队申请=同意
                toJoinTeam();
            }else if (index == 4) {
                //入队邀请=拒绝
                toInviterRefuse();
            }else if (index == 5) {
                //入队申请=拒绝
                toJoinTeamRefuse();
            }else if (index == 6) {
                //离队申请=取消
                toDrop();
            }else if (index == 7) {
                //解散申请=取消
                toDissout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
