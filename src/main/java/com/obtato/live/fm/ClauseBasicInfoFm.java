/*
 * Shows a project's details in three lists and lets a logged-in user call the contact, sign up or
 * cancel a sign-up. Every network action first fetches a fresh secret: the index field records
 * which action is pending, and jsonScrect stores the secret in SECRET and fires the matching
 * signed request. Replies come back through getResult, which routes them by tag to a parser. A
 * successful sign-up or cancel, or an OK result from the enrollment screen, finishes the host
 * activity and posts a sticky MessageWrap on EventBus. The sign-up type comes from the DiaType
 * dialog through leak.
 */
package com.obtato.live.fm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.WorkEnrollAct;
import com.obtato.live.adapter.CaluseBasicInfoAd;
import com.obtato.live.adapter.ClausePictureAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.CkTeam;
import com.obtato.live.bean.ClauseBasicBean;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaType;
import com.obtato.live.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class ClauseBasicInfoFm extends YiBaseFm implements DiaType.DiaTypeInterface {
    /**
     * Each reply is routed by these tags in getResult, so they must be distinct from each other
     * and from TAG_SECRET.
     */
    private String TAG_CLAUSE_BASIC = "TAG_CLAUSE_BASIC", TAG_CLAUSE_SIGN = "TAG_CLAUSE_SIGN", TAG_CLAUSE_CANCEL_SIGN = "TAG_CLAUSE_CANCEL_SIGN", TAG_CLAUSE_BASIC_TEAM = "TAG_CLAUSE_BASIC_TEAM";
    private String userId, sPhone, workId, inType;
    private int enrollid;//报名id
    private MyListView lvBase, lvInfo, lvPicture;
    private CaluseBasicInfoAd liBaseAd, liInfoAd;
    private ClausePictureAd pictureAd;
    /**
     * Holds the action picked before loadSecret: 1 for base info, 2 for sign-up, 3 for the team
     * check, 4 for cancel. It is not reset after use.
     */
    private int index;
    /**
     * The three lists are only ever appended to, in jsonBase.
     */
    private List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> liBase = new ArrayList<>();
    private List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> liInfo = new ArrayList<>();
    private List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> liPicture = new ArrayList<>();
    private TextView txtPhone, txtSignUpNO, txtSignUp;
    private ClauseAct activity;
    private String type;
    private DiaType diaType;
    /**
     * Blocks duplicate sign-up posts. It is set in loadSign and cleared when the sign-up reply
     * arrives, whether or not that reply succeeded.
     */
    private boolean is_sign = false;

    public ClauseBasicInfoFm() {
    }

    /**
     * The type is also put in the arguments bundle, so initView can read it back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public ClauseBasicInfoFm(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void initView(View v) {
        type = getArguments().getString("type");
        // The host must be a ClauseAct, and workId and enrollid are read from it only once, here.
        activity = (ClauseAct) mContext;
        workId = activity.workId;
        enrollid = activity.enrollid;
        userId = SpUtils.getStringConfig("userId", "");

        txtPhone = (TextView) v.findViewById(R.id.txt_phone);
        txtSignUp = (TextView) v.findViewById(R.id.txt_sign_up);
        txtSignUpNO = (TextView) v.findViewById(R.id.txt_sign_up_no);
        lvBase = (MyListView) v.findViewById(R.id.lv_base);
        lvInfo = (MyListView) v.findViewById(R.id.lv_info);
        lvPicture = (MyListView) v.findViewById(R.id.lv_picture);
    }


    @Override
    protected void initData() {
        super.initData();
        liBaseAd = new CaluseBasicInfoAd(mContext, liBase);
        lvBase.setAdapter(liBaseAd);

        liInfoAd = new CaluseBasicInfoAd(mContext, liInfo);
        lvInfo.setAdapter(liInfoAd);

        // Makes the secret reply requested just below go on to load the base info.
        index = 1;
        pictureAd = new ClausePictureAd(mContext, liPicture);
        lvPicture.setAdapter(pictureAd);

        diaType = new DiaType(mContext, this);
        loadSecret();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so that a login finished in LoginAct is used by later requests.
        userId = SpUtils.getStringConfig("userId", "");
    }

    public void loadBase() {
        // TreeMap sorts the keys so the hashed JSON has a fixed order. Sign is put last and is
        // hashed over every other field, the secret included, and the other request builders
        // follow the same pattern.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("userid", userId);
        map.put("id", workId + "");
        map.put("enrollid", enrollid + "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_BASIC, ApiUtil.URL_PROJECT_FILED, map, NetLinkerMethod.POST);
    }

    public void loadSign() {
        // A second tap while a sign-up is still pending only shows a "submitting" toast.
        if (is_sign) {
            ToastUtil.showShort("提交中请稍后");
            return;
        }
        is_sign = true;
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId + "");
        // inType comes from leak, and this method is reached only when it is "1".
        map.put("type", inType);
        // Sends fixed values: an empty selected-user list, a quote of 100 and a team id of 0.
        map.put("selectusers", "[]");
        map.put("secret", SECRET);
        map.put("quote", "100");
        map.put("teamid", "0");
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_SIGN, ApiUtil.URL_PROJECT_SIGN_UP, map, NetLinkerMethod.POST);
    }

    public void loadTeam() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_BASIC_TEAM, ApiUtil.URL_TEAM_CKUSER_TEAM, map, NetLinkerMethod.POST);
    }

    public void loadCancelSign() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId + "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_CANCEL_SIGN, ApiUtil.URL_PROJECT_CANCEL_SIGN_UP, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean is_get, String what, String result) {
        // The sign-up reply is handled first so that is_sign is cleared on every outcome,
        // including failure.
        if (TAG_CLAUSE_SIGN.equals(what)) {
            if (is_get && what != null) {
                jsonSign(result);
            }
            is_sign = false;
            return;
        }
        if (is_get && what != null) {
            if (TAG_CLAUSE_BASIC.equals(what)) {
                jsonBase(result);
            } else if (TAG_CLAUSE_SIGN.equals(what)) {
                jsonSign(result);
            } else if (TAG_CLAUSE_CANCEL_SIGN.equals(what)) {
                // Cancel reuses jsonSign, so a successful cancel also finishes the activity and
                // posts the event.
                jsonSign(result);
            } else if (TAG_SECRET.equals(what)) {
                jsonScrect(result);
            } else if (TAG_CLAUSE_BASIC_TEAM.equals(what)) {
                jsonTeam(result);
            }
        }
    }

    public void jsonTeam(String json) {
        try {
            CkTeam ckTeam = GsonUtil.toObj(json, CkTeam.class);
            if (ckTeam.getCode() == 1) {
                // With a team, WorkEnrollAct opens with request 101, taking inType, workId and the
                // team id as a string; without one, a toast asks the user to form a team. A code
                // other than 1 does nothing.
                if (ckTeam.getInfo().isHasUserTeam()) {
                    Intent intent = new Intent(mContext, WorkEnrollAct.class);
                    intent.putExtra("inType", inType);
                    intent.putExtra("workId", workId);
                    intent.putExtra("teamId", ckTeam.getInfo().getUserTeamId() + "");
                    startActivityForResult(intent, 101);
                } else {
                    ToastUtil.showShort("您还没有军团，去组建吧");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            // Index 1 loads the base info, 2 signs up, 3 checks the team, and 4 cancels. Any other
            // value fetches the secret and does nothing more.
            if (index == 1) {
                loadBase();
            } else if (index == 2) {
                loadSign();
            } else if (index == 3) {
                loadTeam();
            } else if (index == 4) {
                loadCancelSign();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonSign(String json) {
        try {
            // Sign and cancel replies are parsed only for their code and message, and the message
            // is shown whether or not the call succeeded.
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            ToastUtil.showShort(secrctBean.getMsg());
            if (secrctBean.getCode() == 1) {
                // On code 1 the activity closes and a sticky MessageWrap("1", 2000) is posted, so
                // a subscriber that registers later still receives it.
                getActivity().finish();

                MessageWrap messageWrap = new MessageWrap("1", 2000);
                EventBus.getDefault().postSticky(messageWrap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonBase(String json) {
        try {
            ClauseBasicBean clauseBasicBean = GsonUtil.toObj(json, ClauseBasicBean.class);
            if (clauseBasicBean.getCode() == 1) {
                ClauseBasicBean.InfoBean info = clauseBasicBean.getInfo();
                // Reslist entries are positional: 0 holds the base fields, 1 the info fields and 2
                // the pictures. If there are only two entries, the first two lists are appended
                // before get(2) throws; the exception is caught and no adapter is refreshed.
                liBase.addAll(info.getReslist().get(0).getList());
                liInfo.addAll(info.getReslist().get(1).getList());
                liPicture.addAll(info.getReslist().get(2).getList());
                pictureAd.refreshView(liPicture);
                liBaseAd.refreshView(liBase);
                liInfoAd.refreshView(liInfo);
                sPhone = info.getContactPhone();
                // Each flag shows its button only when it equals 1, and any other value hides it.
                txtSignUpNO.setVisibility(info.getShowcancel() == 1 ? View.VISIBLE : View.GONE);
                txtSignUp.setVisibility(info.getShowapplication() == 1 ? View.VISIBLE : View.GONE);
                txtPhone.setVisibility(info.getShowcallphone() == 1 ? View.VISIBLE : View.GONE);
                // Hands the fragment's type to the dialog once the details have arrived.
                diaType.setVisibility(type);
            } else {
                TextUtils.isEmpty(clauseBasicBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The fragment itself is the listener, and onClick dispatches by view id.
        txtPhone.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        txtSignUpNO.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String uid = SpUtils.getStringConfig("userId", "");
        // An empty or "0" user id counts as logged out, so any button opens LoginAct instead, with
        // Config.BACKLOGIN cleared first.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            ToastUtil.showShort("请先登录");
            Intent intent = new Intent(getActivity(), LoginAct.class);
            Config.BACKLOGIN = false;
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.txt_phone:
                if (!TextUtils.isEmpty(sPhone)) {
                    call(sPhone);
                } else {
                    ToastUtil.showShort("手机号为空");
                }
                break;
            case R.id.txt_sign_up:
                // Sign-up goes through the dialog, which reports its choice back through leak.
                diaType.show();
                break;
            case R.id.txt_sign_up_no:
                index = 4;
                loadSecret();
                break;
        }
    }

    @Override
    public void leak(String inType) {
        diaType.dismiss();
        this.inType = inType;
        // inType "1" signs up at once, while any other value checks the user's team first; both
        // paths fetch a fresh secret before sending.
        if (this.inType.equals("1")) {
            index = 2;
            loadSecret();
        } else {
            index = 3;
            loadSecret();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used for WorkEnrollAct, and an OK result ends this screen the
        // same way a successful sign-up does.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
            MessageWrap messageWrap = new MessageWrap("1", 2000);
            EventBus.getDefault().postSticky(messageWrap);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_clause_basic_info;
    }
}
