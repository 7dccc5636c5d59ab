/*
 * Shows the members of a team as a checkable list and submits the checked ones as sign-ups for a
 * project. Every request starts with loadSecret. When the reply tagged TAG_SECRET arrives,
 * jsonScrect stores the secret, and the index field decides whether loadData fetches the member
 * list or loadJoin sends the sign-up. Selection is kept in two places that must stay in step: each
 * item's check flag, and liAddNum, the list of checked user ids that roundAllCb and roundAll
 * rebuild. A sign-up reply with code 1 returns RESULT_OK to the caller and closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.WorkEnrollAdapter;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 作用————军团报名
 */

public class WorkEnrollAct extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener, WorkEnrollAdapter.EnlistItemInterface {
    private SmartRefreshLayout refreshLayout;
    private ListView lv;
    private TextView txtJoin;
    private CheckBox cbStateAll;
    private TextView txtNum;
    /**
     * getResult compares reply tags against these two strings, so each must stay distinct from the
     * other and from TAG_SECRET.
     */
    private String TAG_WORK_ENROLL_SIGN_ACT = "TAG_WORK_ENROLL_SIGN_ACT";
    private String TAG_WORK_ENROLL_ACT = "TAG_WORK_ENROLL_ACT";
    private WorkEnrollAdapter workEnrollAdapter;
    /**
     * inPage and nodeId form the paging cursor sent by loadData; nodeId holds the user id of the
     * last loaded member, or "0" when nothing is loaded, and onRefresh resets both.
     */
    private int inPage = 1;
    private boolean isHasMore = true;
    private String nodeId = "0";
    private String workId;
    private List<InviteBean.InfoBean> liEnlist = new ArrayList<>();
    private String userId;
    /**
     * Holds Integer user ids parsed from the items, serialized by loadJoin into the selectusers
     * field as a JSON array such as [12,34].
     */
    private List liAddNum = new ArrayList();//已选中的队员id
    private String inType = "1";//报名类型
    private String teamId;
    /**
     * Set this before every loadSecret call, because jsonScrect reads it only when the secret
     * reply arrives.
     */
    private int index = 1;//获取密钥后：1 加载列表，2 提交报名

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        teamId = getIntent().getStringExtra("teamId");
        // Overwrites the default "1" with the intent extra, so a caller that omits inType sends a
        // null type.
        inType = getIntent().getStringExtra("inType");
        initHead(this);
        setTextTitle("军团报名");
        setTextTitleColor(UIUtil.getColor(R.color.white));
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        lv = (ListView) findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        cbStateAll = (CheckBox) findViewById(R.id.cb_state_all);
        txtJoin = (TextView) findViewById(R.id.txt_join);
        txtNum = (TextView) findViewById(R.id.txt_num);
        initRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        workEnrollAdapter = new WorkEnrollAdapter(this, liEnlist, this);
        lv.setAdapter(workEnrollAdapter);
        index = 1;
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtJoin.setOnClickListener(this);
        cbStateAll.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(WorkEnrollAct.this, PersonDetailAct.class);
                // Passes the member's user id under the key "workId".
                in.putExtra("workId", liEnlist.get(position).getUserId() + "");
                startActivity(in);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cb_state_all:
                roundAllCb(cbStateAll.isChecked());
                break;
            case R.id.txt_join:
                // Stops an empty sign-up before any secret request is made.
                if (liAddNum.size() == 0) {
                    ToastUtil.showShort("请选择报名人员");
                    return;
                }
                // index 2 makes the coming secret reply trigger loadJoin instead of reloading the
                // list.
                index = 2;
                loadSecret();
                break;
        }

    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
    }

    public void loadData() {
        // The TreeMap keeps keys sorted. sign is computed from the map as it stands, so it must be
        // put last; any entry added after it would not be covered by the signature.
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        // Requests up to 1000 members at once, while jsonEnlist still uses 10 as its end-of-data
        // threshold.
        map.put("pageSize", "1000");
        map.put("id", teamId);
        map.put("projectid", workId);
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_WORK_ENROLL_ACT, ApiUtil.URL_USER_TEAM_LIST_V2, map, NetLinkerMethod.JSON, json);
    }

    /**
     * 报名接口
     */
    public void loadJoin() {
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("id", workId + "");
        map.put("type", inType);
        map.put("selectusers", GsonUtil.toJson(liAddNum));
        map.put("secret", SECRET);
        // Sent as the fixed value "100" on every sign-up.
        map.put("quote", "100");
        map.put("teamid", teamId);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_WORK_ENROLL_SIGN_ACT, ApiUtil.URL_PROJECT_SIGN_UP, map, NetLinkerMethod.JSON, json);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String response) {
        super.getResult(isSuccess, tag, response);
        // Failed or null replies are dropped without any message to the user.
        if (isSuccess && response != null) {
            if (TAG_WORK_ENROLL_ACT.equals(tag)) {
                jsonEnlist(response);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(response);
            } else if (TAG_WORK_ENROLL_SIGN_ACT.equals(tag)) {
                jsonSign(response);

            }
        }

    }


    public void jsonSign(String response) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(response, SecrctBean.class);
            ToastUtil.showShort(secrctBean.getMsg());
            // The server message is shown whatever the code; only code 1 closes the screen.
            if (secrctBean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String response) {
        try {
            SecrctBean secret = GsonUtil.toObj(response, SecrctBean.class);
            // Stores the secret in the shared SECRET field, which the request built next reads.
            SECRET = secret.getInfo();
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                loadJoin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsonEnlist(String response) {
        try {
            List<InviteBean.InfoBean> info = GsonUtil.toObj(response, InviteBean.class).getInfo();
            // Example: a reply with 12 members advances inPage to 2 and keeps isHasMore true; a
            // reply with 7 leaves inPage unchanged and sets isHasMore false.
            if (info.size() >= 10) {
                inPage = inPage + 1;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }
            // Appends rather than replaces, so onRefresh must clear liEnlist before asking again.
            liEnlist.addAll(info);
            if (liEnlist.size() > 0) {
                nodeId = liEnlist.get(liEnlist.size() - 1).getUserId() + "";
            } else {
                nodeId = "0";
            }
            workEnrollAdapter.refreshView(liEnlist);
            // Refreshes the "selected n/total" counter, since the total has just changed.
            txtNum.setText("已选择" + liAddNum.size() + "/" + liEnlist.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more spinner is closed right away rather than when the reply arrives.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            index = 1;
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = "0";
        // Both the items and the selected ids are cleared, because ids left in liAddNum would
        // point at rows no longer shown.
        liEnlist.clear();
        liAddNum.clear();
        index = 1;
        loadSecret();
    }

    @Override
    public void enlistItemInterface(int one) {
        // Called by the adapter when a row's check changes; the id list is rebuilt from the item
        // flags rather than patched.
        liAddNum.clear();
        roundAll();
    }

    /**
     * 报名人员列表，全选
     */
    public void roundAllCb(boolean flag) {
        // Sets every item's flag to the box state. Example with 5 items: checking collects 5 ids
        // and shows 5/5, while unchecking collects none and shows 0/5.
        liAddNum.clear();
        for (InviteBean.InfoBean infoBean : liEnlist) {

            if (flag) {
                infoBean.setCheck(flag);
                liAddNum.add(Integer.valueOf(infoBean.getUserId()));
            } else {
                infoBean.setCheck(flag);
            }
        }
        txtNum.setText("已选择" + liAddNum.size() + "/" + liEnlist.size());
        LogUtil.i("点击全选按钮", liAddNum.size() + "   ");
        if (!flag) {
            liAddNum.clear();
        }
        // Redraws the rows so their checkboxes show the new flags.
        workEnrollAdapter.notifyDataSetChanged();

    }

    /**
     * 报名队员列表点击，单个反选
     */
    public void roundAll() {
        // Rebuilds liAddNum from the item flags, then syncs the select-all box.
        liAddNum.clear();
        for (InviteBean.InfoBean infoBean : liEnlist) {
            if (infoBean.isCheck()) {
                liAddNum.add(Integer.valueOf(infoBean.getUserId()));
            }
        }
        LogUtil.i("点击单个反选", liAddNum.toString() + "   ");
        txtNum.setText("已选择" + liAddNum.size() + "/" + liEnlist.size());
        // The first unchecked item clears the select-all box and returns. If the list is empty,
        // the loop never runs and the box ends up checked.
        for (int i = 0; i < liEnlist.size(); i++) {
            InviteBean.InfoBean infoBean = liEnlist.get(i);
            LogUtil.i("当前位置的check", infoBean.isCheck() + "");
            if (!infoBean.isCheck()) {
                cbStateAll.setChecked(false);
                return;
            }
        }
        cbStateAll.setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_free_user;
    }
}
