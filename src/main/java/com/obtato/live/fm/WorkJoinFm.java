/*
 * Shows a paged list of teams the user has joined. Every load starts with loadSecret. When
 * getResult receives the reply tagged TAG_SECRET, jsonScrect stores it in SECRET and then calls
 * loadData. loadData sends a signed POST for one page. Its reply goes through jsonData, which
 * merges the page into liTeam, the same list the adapter holds, and advances inPage and nodeId for
 * the next page. The first page loads once, in initData. Pull-to-refresh resets the paging state,
 * and load-more continues from it.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.act.FormWorkAct;
import com.obtato.live.act.WorkDetailAct;
import com.obtato.live.adapter.WorkTeamAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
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
 * 我参与人项的军团列表
 */
public class WorkJoinFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private TextView txtJoin, txtTitle;
    private LinearLayout llDefault;
    private String TAG_WORK_JOIN_FM = "TAG_WORK_JOIN_FM";
    private String userId;
    private WorkTeamAd workTeamAd;
    /**
     * This list is handed to WorkTeamAd in initData and is only ever cleared and appended in
     * place, so the adapter and this fragment keep sharing one list object.
     */
    private List<WorkTeamBean.InfoBean> liTeam = new ArrayList<>();
    /**
     * 1-based page sent as pageIndex. It only moves forward when a full page of 10 comes back.
     */
    private int inPage = 1;
    /**
     * Id of the last item currently in liTeam, sent as nodeId with the next page request. It is 0
     * when the list is empty or reset.
     */
    private int nodeId;
    /**
     * Set by jsonData. onLoadMore reads it to decide whether to request another page or show the
     * no-more-data toast.
     */
    private boolean isHasMore;

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv);
        refreshLayout = view.findViewById(R.id.refreshLayout);



        emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_work_team_empty,null);
        txtJoin = emptyView.findViewById(R.id.txt_join);
        txtJoin.setVisibility(View.GONE);
        txtTitle = emptyView.findViewById(R.id.txt_title);
        txtTitle.setText("您还没有加入任何军团\n快去搜索加入吧");

        llDefault = view.findViewById(R.id.ll_default);

        initRefresh();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_work_join;
    }

    @Override
    protected void initData() {
        super.initData();

        workTeamAd = new WorkTeamAd(mContext, liTeam);
        lv.setAdapter(workTeamAd);


        // The first load happens here, after the adapter is attached, so the reply always finds
        // workTeamAd ready.
        loadSecret();
    }


    @Override
    protected void initListener() {
        super.initListener();
        txtJoin.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose flag is 5 ignore taps and do not open the detail screen.
                if (liTeam.get(position).getFlag() == 5) {
                    return;
                }

                Intent intent = new Intent(mContext, WorkDetailAct.class);
                // The numeric id is turned into a String by concatenation. The detail screen
                // receives it together with inTypeFm "2".
                intent.putExtra("workId", "" + liTeam.get(position).getId());
                intent.putExtra("inTypeFm", "2");
                startActivity(intent);

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_join) {
            startActivity(new Intent(mContext, FormWorkAct.class));
        }
    }

    public void initRefresh() {
        //设置 Header 为经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        //刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    public void loadData() {
        // TreeMap iterates its keys in sorted order, so the map given to toSignJson always has the
        // same key order, whatever the put order.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);

        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", 10 + "");


        map.put("secret", SECRET);
        // The secret is put before the sign is computed, so the sign covers it. The sign is added
        // afterwards, so it is not part of its own input.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_JOIN_FM, ApiUtil.URL_USER_TEAM_JOIN, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        if (isSuccess && result != null) {
            if (TAG_WORK_JOIN_FM.equals(tag)) {
                jsonData(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }
        }

        // This check runs after every reply, including failures and the secret reply, so the
        // default view follows whatever liTeam currently holds.
        if (liTeam.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
        }
    }

    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            // The page request is sent only after SECRET has been replaced. If parsing the secret
            // throws, no page request is made.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String result) {
        try {
            WorkTeamBean workTeamBean = GsonUtil.toObj(result, WorkTeamBean.class);
            List<WorkTeamBean.InfoBean> liInfo = workTeamBean.getInfo();
            // Page 1 replaces the list, which covers the first load and refresh. Later pages
            // append.
            if (inPage==1) {
                liTeam.clear();
            }

            // For example, with 10 items on page 1, inPage becomes 2 and isHasMore becomes true.
            // If page 2 then returns 4 items, inPage stays 2, isHasMore becomes false and liTeam
            // holds 14 items.
            if (liInfo.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (liInfo.size() < 10) {
                isHasMore = false;
            }

            liTeam.addAll(liInfo);
            if (liTeam.size()>0) {
                // The last merged item's id becomes the cursor for the next request.
                nodeId = liTeam.get(liTeam.size() - 1).getId();
            }else {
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
        // The load-more indicator closes at once and does not wait for the network reply.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        }else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Both paging values go back to their start, so jsonData treats the next reply as page 1
        // and clears the list.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }


}
