/*
 * Shows the signed-in user's profile page: avatar, name, phone, certificate and insurance flags,
 * praise figures and app version, plus rows that open related screens. Each server call has two
 * steps. loadSecret runs first, and when its TAG_SECRET result reaches getResult, jsonScrect
 * stores SECRET. It then sends either the user-info request or the team check, chosen by the
 * shared index field. setUser copies infoBean into the views and into SpUtils. The userId read
 * from SpUtils decides in onResume whether the page is blanked or refreshed.
 */
package com.obtato.live.fm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.EnterpriseListAct;
import com.obtato.live.act.InvitationRecordAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.NewsAct;
import com.obtato.live.act.OpinionAct;
import com.obtato.live.act.PersonalCerAct;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.act.SetAct;
import com.obtato.live.act.SwitchRolesAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.act.WorkAct;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.CkTeam;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.diy.DiyAct;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFm extends YiBaseFm {

    private String url;
    /**
     * getResult uses these tags to route each response to its parser, so they must differ from
     * each other and from TAG_SECRET.
     */
    private String TAG_PERSON_FM = "TAG_PERSON_FM", TAG_WORK_TEAM_IS_HAS_ACT = "TAG_WORK_TEAM_IS_HAS_ACT";
    /**
     * Profile shown on the page. It is taken from UserUtil in initData, passed to PersonalCerAct
     * from the certificate row, and its head image is replaced after a photo is picked.
     */
    private UserInfo.InfoBean infoBean;
    private TextView txtName, txtPhone, txtCertific, txtInsurance, txtSpace, txtRealState, txtColied, txtPaint, txtOther;
    private ImageView ivHead;
    private LinearLayout llInfo, linPersonal, linEnterpise, lin, lin_team, llCommunity, ll_set;
    private String userId;
    private TextView tvVersion;

    private LinearLayout ll_sug;
    private LinearLayout ll_about;
    private LinearLayout ll_invitation_record;
    /**
     * Tells jsonScrect what to send once the secret arrives. 2 means the team check started from
     * lin_team; 1, the default it is reset to, means reload the user info.
     */
    private int index = 1;
    private TextView txtSwitchRoles;
    private LinearLayout ll_diy;


    @Override
    public void initView(View view) {

        linPersonal = view.findViewById(R.id.lin_personal);
        linEnterpise = view.findViewById(R.id.lin_enterpise);
        llCommunity = view.findViewById(R.id.ll_community);
        ll_set = view.findViewById(R.id.ll_set);
        llInfo = view.findViewById(R.id.ll_info);
        lin_team = view.findViewById(R.id.lin_team);
        txtName = view.findViewById(R.id.txt_name);
        txtPhone = view.findViewById(R.id.txt_phone);
        ivHead = view.findViewById(R.id.iv_head);
        txtCertific = view.findViewById(R.id.txt_certific);
        txtInsurance = view.findViewById(R.id.txt_insurance);
        txtSpace = view.findViewById(R.id.txt_space);
        txtRealState = view.findViewById(R.id.txt_real_state);
        txtColied = view.findViewById(R.id.txt_colied);
        txtPaint = view.findViewById(R.id.txt_paint);
        txtOther = view.findViewById(R.id.txt_other);
        lin = view.findViewById(R.id.lin);
        ll_sug = view.findViewById(R.id.ll_sug);
        ll_about = view.findViewById(R.id.ll_about);
        ll_invitation_record = view.findViewById(R.id.ll_invitation_record);
        txtSwitchRoles = view.findViewById(R.id.txt_switch_roles);
        ll_diy = view.findViewById(R.id.ll_diy);

        // Cached so onResume can notice a login change and the lin row can tell a guest (empty id)
        // from a signed-in user.
        userId = SpUtils.getStringConfig("userId", "");
        tvVersion = view.findViewById(R.id.tv_Version);
        tvVersion.setText(packageCode());


    }

    /**
     * Receives sticky MessageWrap events on the main thread and only logs them. Because the
     * subscription is sticky, the last event posted before registration is delivered as well.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap messageWrap) {
        String s="Sticky event: " + messageWrap.message;
        LogUtil.e("--->1",":"+s);
    }

    @Override
    protected void initListener() {
        // Every listener set here is the fragment itself, so all taps reach onClick, which tells
        // them apart by view id.
        super.initListener();
        linPersonal.setOnClickListener(this);
        linEnterpise.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        llInfo.setOnClickListener(this);
        lin_team.setOnClickListener(this);
        lin.setOnClickListener(this);
        txtSwitchRoles.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        llCommunity.setOnClickListener(this);
        ll_sug.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_invitation_record.setOnClickListener(this);
        ll_diy.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_person;
    }

    @Override
    protected void initData() {
        super.initData();
        // Draws from the cached UserUtil user first; loadSecret then starts the chain that reloads
        // it from the server.
        infoBean = UserUtil.getUserUtil().getUser();
        loadSecret();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached infoBean before the login check, so a signed-in user sees data
        // before any network reply.
        setUser();
        // Re-reads the stored id so a login or logout done on another screen is picked up here.
        if (!userId.equals(SpUtils.getStringConfig("userId", ""))) {
            userId = SpUtils.getStringConfig("userId", "");
        }
        // With no id the page is blanked: the avatar is loaded from an empty url, the text fields
        // are cleared, and no request is sent.
        if (TextUtils.isEmpty(userId)) {
            ImageLoader.loadRoundImage(getActivity(), ivHead, "", null, 30);
            txtName.setText("");
            txtPhone.setText("");
            txtCertific.setText("");
            txtRealState.setText("");
            txtColied.setText("");
            txtInsurance.setText("");
            txtOther.setText("");
            txtPaint.setText("");
            return;
        }
        loadSecret();
    }

    //获取信息
    private void loadData() {
        // A TreeMap keeps the keys sorted, so the map that is signed always has the same key
        // order. sign is added last so it is not part of its own input.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // SECRET must already be set by jsonScrect; this method is only reached from there.
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        sendRequest(TAG_PERSON_FM, ApiUtil.URL_GET_USERINFO, map, NetLinkerMethod.POST);
    }

    //查看是否有团队
    public void loadIsHas() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // Reads the id straight from SpUtils rather than from the cached userId field.
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_WORK_TEAM_IS_HAS_ACT, ApiUtil.URL_TEAM_CKUSER_TEAM, map, NetLinkerMethod.POST);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_enterpise:
                startActivity(new Intent(mContext, EnterpriseListAct.class));
                break;
            case R.id.lin_personal:
                Intent intent = new Intent(mContext, PersonalCerAct.class);
                intent.putExtra("userInfoBean", infoBean);
                startActivity(intent);
                break;
            case R.id.iv_head:
                // Only button codes 100 and 200 open PhotographAct. Request code 102 is the one
                // onActivityResult matches.
                ActionSheet.showSheet(getActivity(),
                        new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int whichButton) {
                                if (whichButton == 100 || whichButton == 200) {
                                    Intent intent = new Intent(mContext, PhotographAct.class);
                                    intent.putExtra("whichButton", whichButton);
                                    startActivityForResult(intent, 102);
                                }
                            }
                        }, null);
                break;
            case R.id.ll_community:
                ToastUtil.showShort("建设中");
                break;
            case R.id.ll_set:
                startActivity(new Intent(mContext, SetAct.class));
                break;
            case R.id.ll_info:
                startActivity(new Intent(mContext, NewsAct.class));
                break;
            case R.id.lin_team:
                // Marks the pending secret reply as belonging to the team check; jsonScrect resets
                // index to 1 when it handles it.
                index = 2;
                loadSecret();
                break;
            case R.id.lin:
                // Only a guest with an empty id is sent to login; for a signed-in user the tap
                // does nothing.
                if ("".equals(userId)) {
                    startActivity(new Intent(mContext, LoginAct.class));
                }
                break;
            case R.id.ll_sug:
                startActivity(new Intent(mContext, OpinionAct.class));
                break;
            case R.id.ll_about:
                // Builds the about-page url from the small-program base url plus URL_ABOUT_YN and
                // passes a fixed title.
                Intent intent1 = new Intent(mContext, WebViewActV3.class);
                intent1.putExtra("url", ApiUtil.getSmallProgramUrl() + ApiUtil.URL_ABOUT_YN);
                intent1.putExtra("title", "关于安和家");
                startActivity(intent1);

                break;
            case R.id.ll_invitation_record:
                startActivity(new Intent(mContext, InvitationRecordAct.class));
                break;
            case R.id.txt_switch_roles:
                startActivity(new Intent(mContext, SwitchRolesAct.class));
                break;
            case R.id.ll_diy:
                startActivity(new Intent(mContext, DiyAct.class));
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 comes from the avatar sheet. The returned url replaces the head image on
        // infoBean and on screen.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            url = data.getStringExtra("url");
            LogUtil.e("--->", url);
            infoBean.setHeadImage(url);
            ImageLoader.loadCircleImage(getActivity(), ivHead, infoBean.getHeadImage());
        }
    }

    @Override
    public void getResult(boolean issuess, String tag, String resultMsg) {
        // Failed or null responses are dropped without feedback; otherwise the tag picks the
        // parser.
        if (!issuess || resultMsg == null) {
            return;
        }
        if (TAG_PERSON_FM.equals(tag)) {
            jsonUserInfo(resultMsg);
        } else if (TAG_SECRET.equals(tag)) {
            jsonScrect(resultMsg);
        } else if (TAG_WORK_TEAM_IS_HAS_ACT.equals(tag)) {
            jsonIsHas(resultMsg);
        }
    }

    public void jsonIsHas(String msg) {
        try {
            CkTeam ckTeam = GsonUtil.toObj(msg, CkTeam.class);
            // Code 1 with no team opens InvitationRecordAct, and code 1 with a team opens WorkAct.
            // Any other code also opens WorkAct.
            if (ckTeam.getCode() == 1)
                if (!ckTeam.getInfo().isHasUserTeam()) {
                    startActivity(new Intent(mContext, InvitationRecordAct.class));
                } else startActivity(new Intent(mContext, WorkAct.class));
            else {
                startActivity(new Intent(mContext, WorkAct.class));
            }
        } catch (Exception e) {
            // Parse errors, including a missing info object, are only printed and no screen opens.
            e.printStackTrace();
        }
    }


    public void jsonScrect(String msg) {
        try {
            // Stores the secret in the shared SECRET field and then sends the request that was
            // waiting on it.
            SECRET = GsonUtil.toObj(msg, SecrctBean.class).getInfo();
            // After a lin_team tap index is 2, so it is reset to 1 and the team check runs. On
            // every other path index is 1 and the user info loads.
            if (index == 2) {
                index = 1;
                loadIsHas();


            } else {
                loadData();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUserInfo(String msg) {
        try {
            UserInfo userInfo = GsonUtil.toObj(msg, UserInfo.class);
            // Only code 1 replaces the shared UserUtil user before setUser redraws.
            if (userInfo.getCode() == 1) {
                UserUtil.getUserUtil().setUser(userInfo.getInfo());
                setUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setUser() {
        // Nothing is drawn or saved until infoBean has been set.
        if (infoBean == null) {
            return;
        }
        try {
            ImageLoader.loadCircleImage(getActivity(), ivHead, infoBean.getHeadImage());
            // Appending an empty string turns a null field into the text "null" in storage instead
            // of throwing.
            SpUtils.saveConfig("image", infoBean.getHeadImage() + "");
            SpUtils.saveConfig("name", infoBean.getName() + "");
            SpUtils.saveConfig("phone_str", infoBean.getPhone() + "");

            txtName.setText(infoBean.getName());
            txtPhone.setText(infoBean.getPhone());
            //证书
            if (infoBean.getCardSum() > 0) {
                txtCertific.setTextColor(getResources().getColor(R.color.color_red_v2));
                txtCertific.setText("有");
            } else {
                txtCertific.setText("无");
                txtCertific.setTextColor(getResources().getColor(R.color.black_9));
            }
            //保险
            if (infoBean.getInsuranceNumber() > 0) {
                txtInsurance.setTextColor(getResources().getColor(R.color.color_red_v2));
                txtInsurance.setText("有");
            } else {
                txtInsurance.setText("无");
                txtInsurance.setTextColor(getResources().getColor(R.color.black_9));
            }

            // The high-praise value is shown with a percent sign; the praise count and credit are
            // shown as plain numbers.
            txtOther.setText(infoBean.getHighPraise() + "%");
            txtPaint.setText(infoBean.getAllPraiseCou() + "");
            txtColied.setText(infoBean.getUserCredit() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps 1, 0 and 2 to fixed labels for pending, not yet and completed certification; any other
     * value gives an empty string.
     */
    public String getState(int state) {
        if (state == 1) {
            return "待认证";
        } else if (state == 0) {
            return "未认证";
        } else if (state == 2) {
            return "已认证";
        }
        return "";
    }


    /**
     * Returns versionName from PackageManager, or an empty string if the package lookup fails. It
     * needs the fragment to have a context.
     */
    public String packageCode() {
        PackageManager manager = getContext().getPackageManager();
        String code = "";
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
