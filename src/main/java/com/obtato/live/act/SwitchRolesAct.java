/*
 * Role picker with two lists: the first offers two categories, and tapping one refills the second
 * with that category's three roles. Tapping a role stores its id in role. Without a logged-in user
 * it is saved locally and the main screen opens; otherwise loadSecret is called, the secret reply
 * goes to jsonScrect, which stores SECRET and sends updateUserRole, and a success reply to that
 * saves the role and closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.SwitchRolesAd;
import com.obtato.live.adapter.SwitchRolesItemAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.RoleBean;
import com.obtato.live.bean.SecrctBean;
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
public class SwitchRolesAct extends YiBaseAct {

    /**
     * Tag of the role update request, used in getResult to route its reply to jsonSign.
     */
    private String TAG_FUND_ACT = "TAG_FUND_ACT";
    private ListView lv1;
    private ListView lv2;

    private SwitchRolesAd switchRolesAd;
    private SwitchRolesItemAd switchRolesItemAd;

    /**
     * list holds the category labels for lv1; listV1 and listV2 hold the roles of each category,
     * and roleBeans is the list given to lv2's adapter, refilled from one of them.
     */
    private List<String> list = new ArrayList<>();
    private List<RoleBean> roleBeans = new ArrayList<>();
    private List<RoleBean> listV1 = new ArrayList<>();
    private List<RoleBean> listV2 = new ArrayList<>();

    /**
     * Id of the last tapped role; it is read when the update request is built and again when its
     * reply is handled.
     */
    private int role = 1;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("请选择身份");
        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
    }

    @Override
    protected void initData() {
        super.initData();
        list.add("我要发活");
        list.add("我要找活");
        //1防水工，2工长，3施工企业，4家庭用户，5企业单位，6事业单位
        RoleBean r4 = new RoleBean();
        r4.setId(4);
        r4.setName("家庭用户");
        r4.setUrl(R.mipmap.icon_family_user);
        r4.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        // Category 0 holds roles 4, 5 and 6.
        listV1.add(r4);
        RoleBean r5 = new RoleBean();
        r5.setId(5);
        r5.setName("企业单位");
        r5.setUrl(R.mipmap.icon_enterprise_unit);
        r5.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        listV1.add(r5);
        RoleBean r6 = new RoleBean();
        r6.setId(6);
        r6.setName("事业单位");
        r6.setUrl(R.mipmap.icon_institution);
        r6.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        listV1.add(r6);
        RoleBean r1 = new RoleBean();
        r1.setId(1);
        r1.setName("防水工");
        r1.setUrl(R.mipmap.icon_waterproofing_worker);
        r1.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        // Category 1 holds roles 1, 2 and 3.
        listV2.add(r1);
        RoleBean r2 = new RoleBean();
        r2.setId(2);
        r2.setName("工长");
        r2.setUrl(R.mipmap.icon_foreman);
        r2.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        listV2.add(r2);
        RoleBean r3 = new RoleBean();
        r3.setId(3);
        r3.setName("施工企业");
        r3.setUrl(R.mipmap.icon_construction_enterprises);
        r3.setStr("文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述文字详细描述");
        listV2.add(r3);
        // lv2 starts with the first category's roles, matching position 0 of lv1.
        roleBeans.addAll(listV1);
        switchRolesAd = new SwitchRolesAd(this, list);
        switchRolesItemAd = new SwitchRolesItemAd(this, roleBeans);
        lv1.setAdapter(switchRolesAd);
        lv2.setAdapter(switchRolesItemAd);
    }

    @Override
    protected void initListener() {
        super.initListener();

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // roleBeans is cleared and refilled in place, then the adapter is told to redraw;
                // any position other than 0 selects the second category.
                roleBeans.clear();
                if (position == 0) {
                    roleBeans.addAll(listV1);
                } else {
                    roleBeans.addAll(listV2);
                }

                switchRolesItemAd.notifyDataSetChanged();
                switchRolesAd.refresh(position);
            }
        });

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes roleBeans, which holds the roles currently shown in lv2.
                role = roleBeans.get(position).getId();
                String userID = SpUtils.getStringConfig("userId", "");
                // An empty id or "0" counts as not logged in: the role is only saved locally under
                // user_status and the main screen opens without a server call.
                if (TextUtils.isEmpty(userID) || "0".equals(userID)) {
                    SpUtils.saveConfig("user_status", role);
                    Intent intent = new Intent(SwitchRolesAct.this, MainAct.class);
                    startActivity(intent);
                    finish();
                } else {
                    // With a user, the role goes to the server; SECRET must be refreshed first, so
                    // the update is sent from jsonScrect.
                    loadSecret();
                }
            }
        });
    }


    /**
     * Signed role update; TreeMap sorts the keys so the JSON hashed for sign is in key order, and
     * sign is added last so it is not part of its own hash.
     */
    public void updateUserRole() {
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("role", role + "");
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));

        GsonUtil.toJson(maps);
        sendRequest(TAG_FUND_ACT, ApiUtil.URL_UPDATE_USER_ROLE, maps, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean success, String tag, String result) {
        // Failed or null replies are ignored, so a failed secret request leaves the role unsent
        // and the screen open.
        if (success && result != null) {
            if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            } else if (TAG_FUND_ACT.equals(tag)) {
                jsonSign(result);
            }
        }
    }

    /**
     * Parses the update reply with SecrctBean, using only its code and message. The message is
     * shown for any parsed reply; only code 1 saves the role locally and closes the screen.
     */
    public void jsonSign(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);

            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                SpUtils.saveConfig("user_status", role);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new secret, then sends the role update that signs with it; an exception stops the
     * update and is only printed.
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            updateUserRole();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_switch_roles;
    }
}
