/*
 * Shows the recommended-project list with pull-to-refresh and paged load-more, and loads the first
 * page as soon as its data is set up. Each load fetches a secret first; jsonScrect then sends the
 * signed project request, and jsonRecommend appends that reply to the shared list. isLoadingMore
 * spans the whole two-step chain, so a second load-more cannot start until the project reply
 * arrives or the chain fails. A refresh clears the list and restarts from page 1.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.adapter.JobRecomAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.JobRecomBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JobItemRecomFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    private ListView lvJob;
    private SmartRefreshLayout refreshLayout;

    private JobRecomAd jobRecomAd;

    private String TAG_JOB_ITEM_RECOMMEND = "TAG_JOB_ITEM_RECOMMEND";
    private String userId;

    private int inPage = 1;
    private boolean isHasMore = true;
    /**
     * Set when load-more starts a chain. It is cleared by any project reply, by a failed secret
     * request or by a secret parse error.
     */
    private boolean isLoadingMore = false;
    /**
     * Id of the last row, sent as nodeId with the next page; 0 for the first page.
     */
    private int nodeId = 0;

    private List<JobRecomBean.InfoBean> list = new ArrayList<>();

    private int inPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_item_job;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lvJob = view.findViewById(R.id.lv_job);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initData() {
        super.initData();
        jobRecomAd = new JobRecomAd(mContext, list);
        lvJob.setAdapter(jobRecomAd);
        initRefresh();
        // Starts the first load once the adapter and the refresh handlers are in place; a resume
        // does not reload this list.
        loadSecret();
    }


    @Override
    protected void initListener() {
        super.initListener();
        lvJob.setOnItemClickListener(this);
    }


    /**
     * Stores the position handed in and logs it.
     */
    public void getTagFm(int inPosition) {
        this.inPosition = inPosition;
        LogUtil.i("变化后的位置", "" + this.inPosition);
    }

    /**
     * 初始化刷新
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载推荐项目
     */
    private void loadData() {
        Map<String, String> parmsMap = new TreeMap<>();
        parmsMap.put("key", ApiUtil.KEY);
        parmsMap.put("timestamp", "" + System.currentTimeMillis());
        // The filter and order parameters are sent as empty strings but still take part in the
        // sign.
        parmsMap.put("orderparameter", "");
        parmsMap.put("typeparameter", "");
        parmsMap.put("screeningparameter", "");
        parmsMap.put("userareasparameter", "");
        parmsMap.put("userid", userId);
        parmsMap.put("nodeId", nodeId + "");
        parmsMap.put("pageIndex", "" + inPage);//页数
        parmsMap.put("pageSize", "10");//每页的数量
        parmsMap.put("secret", SECRET);
        // MD5 over all the parameters above, secret included, in TreeMap key order.
        parmsMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(parmsMap)));
        GsonUtil.toJson(parmsMap);
        sendRequest(TAG_JOB_ITEM_RECOMMEND, ApiUtil.URL_PROJECT, parmsMap, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean ts, String url, String response) {
        // Any project reply, failed or not, releases the load-more guard.
        if (TAG_JOB_ITEM_RECOMMEND.equals(url)) {
            isLoadingMore = false;
        }
        if (ts && response != null) {
            if (TAG_JOB_ITEM_RECOMMEND.equals(url)) {
                jsonRecommend(response);
            } else if (TAG_SECRET.equals(url)) {
                jsonScrect(response);
            }
        } else if (TAG_SECRET.equals(url)) {
            isLoadingMore = false;
        }
    }

    public void jsonRecommend(String response) {
        try {
            JobRecomBean lBean = GsonUtil.toObj(response, JobRecomBean.class);
            List<JobRecomBean.InfoBean> listTemp = lBean.getInfo();
            // A full page of 10 advances inPage and keeps paging on. Fewer rows, for example 6,
            // mark the end, and load-more then only shows a toast.
            if (listTemp.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (listTemp.size() < 10) {
                isHasMore = false;
            }

            // Always appends; starting over from an empty list happens in onRefresh.
            list.addAll(listTemp);
            if (list.size() > 0) {
                // The id of the last row becomes the cursor for the next page.
                nodeId = list.get(list.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            jobRecomAd.refreshView(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String response) {
        try {
            SecrctBean scBean = GsonUtil.toObj(response, SecrctBean.class);
            SECRET = scBean.getInfo();
            loadData();
        } catch (Exception e) {
            // With a bad secret reply loadData never runs, so the guard is released here.
            isLoadingMore = false;
            e.printStackTrace();
        }

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        // Ignores further pulls while a secret-then-project chain is still in flight.
        if (isLoadingMore) {
            return;
        }
        if (isHasMore) {
            isLoadingMore = true;
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Paging and rows are reset before the page-1 request, so jsonRecommend's append starts
        // from an empty list.
        inPage = 1;
        nodeId = 0;
        list.clear();
        loadSecret();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//跳转介绍
        Intent in = new Intent(mContext, ClauseAct.class);
        in.putExtra("workId", "" + list.get(position).getId());
        in.putExtra("type", "" + list.get(position).getType());
        // Passes hasEnroll as inTag, together with the id, type and name.
        in.putExtra("inTag", list.get(position).getHasEnroll());
        in.putExtra("sTitle", list.get(position).getName());
        startActivity(in);

    }
}
