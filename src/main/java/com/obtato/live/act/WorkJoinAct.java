/*
 * Lists the teams the user has joined, ten per page, with pull-to-refresh and load-more. Each page
 * load starts with loadSecret. jsonScrect stores SECRET from the TAG_SECRET reply and calls
 * loadData, which sends a signed POST; jsonData then merges the reply into liTeam. After every
 * reply, getResult shows the llDefault placeholder whenever liTeam is empty. Tapping a team opens
 * WorkDetailAct unless the team's flag is 5.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.WorkTeamAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.WorkTeamBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 作用————我加入的军团列表
 */

public class WorkJoinAct extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener {

    private String TAG_WORK_JOIN_FM = "TAG_WORK_JOIN_FM";
    private String userId;
    private List<WorkTeamBean.InfoBean> liTeam = new ArrayList<>();
    private ListView lv;
    private WorkTeamAd workTeamAd;
    private int inPage = 1;
    /**
     * Stays false until jsonData parses a page, so a load-more before the first reply only shows
     * the no-more toast.
     */
    private boolean isHasMore;
    /**
     * Id of the last loaded team, sent as the nodeId cursor; it is 0 before the first load and
     * after a refresh.
     */
    private int nodeId;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llDefault;

    @Override
    public void initView() {
        initHead(this);
        setTextTitle("我加入的军团");
        userId = SpUtils.getStringConfig("userId", "");
        lv = (ListView) findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llDefault = (LinearLayout) findViewById(R.id.ll_default);
        initRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        workTeamAd = new WorkTeamAd(this, liTeam);
        lv.setAdapter(workTeamAd);
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int flag = liTeam.get(position).getFlag();
                // Rows whose flag is 5 do not respond to taps.
                if (flag == 5) {
                    return;
                }
                Intent in = new Intent(mContext, WorkDetailAct.class);
                in.putExtra("workId", liTeam.get(position).getId() + "");
                // Marks the detail screen as opened from this list with the value "2".
                in.putExtra("inTypeFm", "2");
                startActivity(in);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_join) {
            Intent in = new Intent(mContext, FormWorkAct.class);
            startActivity(in);
        }
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public void loadData() {
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        // Must match the 10 used in jsonData, which treats a full page as a sign that more data
        // may exist.
        map.put("pageSize", "10");
        map.put("secret", SECRET);
        // The signature covers every entry put before it, so new request fields must be added
        // above this line.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_JOIN_FM, ApiUtil.URL_USER_TEAM_JOIN, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String response) {
        // Failed or null replies skip parsing, but the placeholder check below still runs.
        if (isSuccess && response != null) {
            if (TAG_WORK_JOIN_FM.equals(tag)) {
                jsonData(response);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(response);
            }
        }
        // Runs after every reply, including the secret reply and failures, so the placeholder
        // reflects liTeam at that moment.
        if (liTeam.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
        }
    }

    public void jsonScrect(String response) {
        try {
            SecrctBean secret = GsonUtil.toObj(response, SecrctBean.class);
            SECRET = secret.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String response) {
        try {
            List<WorkTeamBean.InfoBean> info = GsonUtil.toObj(response, WorkTeamBean.class).getInfo();
            // Clearing on page 1 lets a refresh replace the list. Example: the page-1 reply has 10
            // teams, so the list is cleared and refilled, inPage becomes 2 and nodeId is set to
            // the 10th team's id. The next reply has 4 teams, which are appended; isHasMore
            // becomes false and inPage stays at 2.
            if (inPage == 1) {
                liTeam.clear();
            }
            if (info.size() >= 10) {
                inPage = inPage + 1;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }
            liTeam.addAll(info);
            if (liTeam.size() > 0) {
                // Moves the cursor to the last team so the next page continues after it.
                nodeId = liTeam.get(liTeam.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            workTeamAd.refreshView(liTeam);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The spinner is closed before the request is sent, so it does not wait for the reply.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The old rows stay visible until the new page-1 reply replaces them.
        refreshLayout.finishRefresh();
        // Page number and cursor are reset here; the list is cleared when the page-1 reply is parsed.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_join;
    }
}
