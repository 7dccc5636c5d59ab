/*
 * Shows the rows of one project inside ClauseAct and lets the user call the contact, sign up or
 * cancel a sign-up. Every server call takes two steps: loadSecret runs first, and when the
 * TAG_SECRET result reaches getResult, jsonScrect stores SECRET and uses the shared index field to
 * choose the request to send (detail, sign-up, team check or cancel). Each request is a TreeMap of
 * parameters, signed with an MD5 of its sorted contents, and every response returns through
 * getResult, routed by its tag. The detail response decides which of the three buttons are
 * visible. A successful sign-up or cancel, or an OK result from WorkEnrollAct, finishes the host
 * activity.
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
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.CkTeam;
import com.obtato.live.bean.ClauseBasicBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaType;
import com.obtato.live.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描    述：解决方案-项目详情
 */
@SuppressLint("ValidFragment")
public class ClauseBasicWorkFm extends YiBaseFm implements DiaType.DiaTypeInterface {
    private TextView txtPhone;//电话
    private TextView txtSignUp;//报名
    private TextView txtSignUpNO;//取消报名
    private MyListView lvBase;//列表
    /**
     * Dialog that asks for the sign-up type; the user's choice comes back through leak.
     */
    private DiaType diaType;


    /**
     * initView casts mContext to this type, so the fragment only works inside ClauseAct; workId
     * and enrollid are copied from it once.
     */
    private ClauseAct activity;
    private String workId;//项目id
    private String userId;//登录人
    private int enrollid;//解决方案ID
    /**
     * Filled by jsonBase from the contact phone; until the detail arrives it is null, and a phone
     * click shows the empty-number toast.
     */
    private String sPhone;//电话
    /**
     * getResult compares the tag handed back with these constants to route each response.
     */
    private String TAG_CLAUSE_WORK_SIGN = "TAG_CLAUSE_WORK_SIGN";
    private String TAG_CLAUSE_BASIC_WORK = "TAG_CLAUSE_BASIC_WORK";
    private String TAG_CLAUSE_WORK_CANCEL_SIGN = "TAG_CLAUSE_WORK_CANCEL_SIGN";
    private String TAG_CLAUSE_BASIC_WORK_TEAM = "TAG_CLAUSE_BASIC_WORK_TEAM";
    /**
     * Shared with liBaseAd; jsonBase appends to it and then refreshes the adapter.
     */
    private List<ClauseBasicBean.InfoBean.ReslistBean.ListBean> liBase = new ArrayList<>();
    private CaluseBasicInfoAd liBaseAd;
    /**
     * Chooses what jsonScrect does once a fresh secret arrives: 1 loads the detail, 2 signs up,
     * 3 checks the user's team first, 4 cancels.
     */
    private int index = 1;
    private String type;
    /**
     * No-argument constructor used when the system recreates the fragment; type is then read only
     * from the saved arguments.
     */
    public ClauseBasicWorkFm() {
    }

    @SuppressLint("ValidFragment")
    public ClauseBasicWorkFm(String type) {
        this.type=type;
        // type is also stored in the arguments so initView can read it back after the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_clause_basic_work;
    }

    @Override
    public void initView(View view) {
        // Needs arguments to have been set, as the one-argument constructor does.
        type = getArguments().getString("type");
        activity = (ClauseAct) mContext;
        workId = activity.workId;
        enrollid = activity.enrollid;
        userId = SpUtils.getStringConfig("userId", "");
        txtPhone = (TextView) view.findViewById(R.id.txt_phone);
        txtSignUp = (TextView) view.findViewById(R.id.txt_sign_up);
        txtSignUpNO = (TextView) view.findViewById(R.id.txt_sign_up_no);
        lvBase = (MyListView) view.findViewById(R.id.lv_base);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login made in LoginAct, which onClick can open, is used
        // by later requests.
        userId = SpUtils.getStringConfig("userId", "");
    }

    @Override
    protected void initData() {
        super.initData();
        liBaseAd = new CaluseBasicInfoAd(mContext, liBase);
        lvBase.setAdapter(liBaseAd);
        diaType=new DiaType(mContext,this);
        // index starts at 1, so the reply to this first secret request loads the project detail.
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtPhone.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        txtSignUpNO.setOnClickListener(this);
    }
    private boolean is_sign=false;
    /**
     * is_sign blocks a second submit while one is pending; getResult clears it when the
     * TAG_CLAUSE_WORK_SIGN reply arrives.
     */
    public void loadSign() {
        if(is_sign) {
            ToastUtil.showShort("提交中请稍后");
            return;
        }
        is_sign=true;
        // TreeMap keeps the keys sorted, so the signed JSON lists the parameters in alphabetical
        // order; sign is added last, which keeps it out of its own digest.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId + "");
        // inType was set by leak from the dialog choice just before the secret request.
        map.put("type",inType);
        map.put("selectusers", "[]");
        // SECRET was stored by jsonScrect immediately before this method was called.
        map.put("secret", SECRET);
        map.put("quote","100");
        map.put("teamid", "0");
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_WORK_SIGN, ApiUtil.URL_PROJECT_SIGN_UP, map, NetLinkerMethod.POST);
    }

    /**
     * 获取基本信息
     */
    public void loadBase() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("userid", userId);
        map.put("id", workId + "");
        map.put("enrollid", enrollid + "");
        map.put("secret", SECRET);
        // log without credentials
        Map<String, Object> logMap = new TreeMap<>(map);
        logMap.remove("key");
        logMap.remove("secret");
        LogUtil.e("--->",":"+GsonUtil.toJson(logMap));
        // Signed after logging, over every field including key and secret.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_BASIC_WORK, ApiUtil.URL_PROJECT_FILED, map, NetLinkerMethod.POST);
    }
    public void loadTeam() {
        // Asks whether the current user has a team; the reply goes to jsonTeam.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_CLAUSE_BASIC_WORK_TEAM, ApiUtil.URL_TEAM_CKUSER_TEAM, map, NetLinkerMethod.POST);
    }

    public void loadCancelSign() {
        // The reply is handled by jsonSign, the same as a sign-up reply.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId + "");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        // log without credentials
        Map<String, Object> logMap = new TreeMap<>(map);
        logMap.remove("key");
        logMap.remove("secret");
        LogUtil.e("--->","json:"+GsonUtil.toJson(logMap));
        sendRequest(TAG_CLAUSE_WORK_CANCEL_SIGN, ApiUtil.URL_PROJECT_CANCEL_SIGN_UP, map, NetLinkerMethod.POST);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_phone://电话
                // A user counts as logged in only when the stored userId is neither empty nor "0";
                // otherwise the user is sent to LoginAct.
                if(!TextUtils.isEmpty(SpUtils.getStringConfig("userId",""))&&!"0".equals(SpUtils.getStringConfig("userId",""))){
                    if (!TextUtils.isEmpty(sPhone)) {
                        call(sPhone);
                    } else {
                        ToastUtil.showShort("手机号为空");
                    }
                }else{
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(getActivity(), LoginAct.class);
                    Config.BACKLOGIN=false;
                    startActivity(intent);
                }

                break;
            case R.id.txt_sign_up://报名
                String stringConfig = SpUtils.getStringConfig("userId", "");
                if(TextUtils.isEmpty(stringConfig)||"0".equals(stringConfig)){
                    ToastUtil.showShort("请先登录");
                    Intent intent = new Intent(getActivity(), LoginAct.class);
                    Config.BACKLOGIN=false;
                    startActivity(intent);
                }else{
                    // The dialog reports the chosen type through leak, which starts the
                    // secret-then-request chain.
                    diaType.show();
                }
                break;
            case R.id.txt_sign_up_no://取消报名
                // Cancel shows no login check and no dialog; index 4 makes the next secret reply
                // send the cancel request.
                index = 4;
                loadSecret();
                break;
        }
    }

    @Override
    public void getResult(boolean isSuccess, String TAG, String json) {
       // The sign-up reply is handled before the other tags and clears is_sign on failure as well,
       // so the user can submit again.
       if (TAG_CLAUSE_WORK_SIGN.equals(TAG)){
            if (isSuccess && TAG != null) {
                jsonSign(json);
            }
           is_sign=false;
          return;
        }

        // The remaining tags are processed only when the request succeeded.
        if (isSuccess && TAG != null) {
            if (TAG_CLAUSE_WORK_SIGN.equals(TAG)) {
                jsonSign(json);
            } else if (TAG_SECRET.equals(TAG)) {
                jsonScrect(json);
            } else if (TAG_CLAUSE_BASIC_WORK.equals(TAG)) {
                jsonBase(json);
            } else if (TAG_CLAUSE_WORK_CANCEL_SIGN.equals(TAG)) {
                jsonSign(json);
            }else if (TAG_CLAUSE_BASIC_WORK_TEAM.equals(TAG)) {
                jsonTeam(json);
            }
        }
    }

    public void jsonBase(String json) {
        try {
            ClauseBasicBean clauseBasicBean = GsonUtil.toObj(json, ClauseBasicBean.class);
            // Only the last entry of reslist supplies rows. An empty reslist makes get(-1) throw,
            // the catch swallows it, and the buttons keep their layout visibility.
            liBase.addAll(clauseBasicBean.getInfo().getReslist().get(clauseBasicBean.getInfo().getReslist().size() - 1).getList());
            liBaseAd.refreshView(liBase);
            ClauseBasicBean.InfoBean info = clauseBasicBean.getInfo();
            sPhone = info.getContactPhone();
            // Each flag must equal exactly 1 for its button to be shown; any other value hides it.
            txtSignUpNO.setVisibility(info.getShowcancel() == 1 ? View.VISIBLE : View.GONE);//是否显示取消报名  当值为1时正常显示
            txtSignUp.setVisibility(info.getShowapplication() == 1 ? View.VISIBLE : View.GONE);//是否显示报名  当值为1时正常显示
            txtPhone.setVisibility(info.getShowcallphone() == 1 ? View.VISIBLE : View.GONE);//是否显示电话  当值为1时正常显示
            // Passes the fragment's type on to the dialog.
            diaType.setVisibility(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String inType;

    public void jsonTeam(String json) {
        try {
            CkTeam ckTeam = GsonUtil.toObj(json, CkTeam.class);
            // Only code 1 leads to the team check; any other code does nothing.
            if(ckTeam.getCode()==1){
                if(ckTeam.getInfo().isHasUserTeam()){
                    Intent intent=new Intent(mContext, WorkEnrollAct.class);
                    intent.putExtra("inType",inType);
                    intent.putExtra("workId",workId);
                    intent.putExtra("teamId",ckTeam.getInfo().getUserTeamId()+"");
                    // Request code 101 is the one onActivityResult checks before closing the host
                    // activity.
                    startActivityForResult(intent,101);
                }else{
                    ToastUtil.showShort("您还没有军团，去组建吧");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the fresh secret, then sends the request that index selects.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            if (index==1){
                loadBase();
            }else if (index==2){
               // With index 2 the request is a sign-up; the cancel click uses index 4.
               loadSign();
            }else if (index==3){
                loadTeam();
            }else if (index==4){
                loadCancelSign();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonSign(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            // The server message is shown whatever the outcome; only code 1 finishes the host
            // activity.
            ToastUtil.showShort(secrctBean.getMsg());
            if(secrctBean.getCode()==1){
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leak(String type) {
        // Type "1" signs up directly with index 2. Any other type sets index 3, which checks for a
        // team first and can lead to WorkEnrollAct.
        diaType.dismiss();
        inType=type;
        if(inType.equals("1")){
            index = 2;
            loadSecret();
        }
        else {
            index = 3;
            loadSecret();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enrollment started by jsonTeam with code 101 and finished with RESULT_OK closes
        // the host activity.
        if(requestCode==101&&resultCode==Activity.RESULT_OK){
            getActivity().finish();
        }
    }
}
