/*
 * Shows a paged list of team messages. Each load starts with loadSecret. The TAG_SECRET reply goes
 * to jsonScrect, which stores SECRET and then sends the signed page request from loadData. The
 * page reply is merged into liNews, the list shared with WorkNewsAd, by jsonRecommend. That method
 * also moves the inPage and nodeId cursor forward. Every resume and every pull-to-refresh restarts
 * from page 1, and load-more asks for the next page only while isHasMore holds.
 */
package com.obtato.live.fm;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.WorkNewsAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.WorkNewsBean;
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

/**
 * 军团消息列表
 */
public class WrokNewsFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llDefault;
    private String TAG_WORK_NEWS_LIST_FM = "TAG_WORK_NEWS_LIST_FM";
    private String userId;
    /**
     * inPage starts at 0 as a field, but onResume sets it to 1 before the first request is sent.
     */
    private int inPage, nodeId;
    private boolean isHasMore;
    private WorkNewsAd workNewsAd;
    /**
     * Passed to WorkNewsAd in initData and changed only in place, so the adapter keeps the same
     * list.
     */
    private List<WorkNewsBean.InfoBean> liNews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fm_work_news;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llDefault = view.findViewById(R.id.ll_default);
        initRefresh();

    }


    @Override
    protected void initData() {
        super.initData();
        workNewsAd = new WorkNewsAd(mContext, liNews);
        lv.setAdapter(workNewsAd);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("--->","onResume");
        // Every resume reloads from page 1 with the cursor cleared, so returning to this screen
        // replaces the list.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    public void initRefresh() {
        //设置 Header 为经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        //设置 Footer 为经典风格
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));


        //加载更多监听
        refreshLayout.setOnLoadMoreListener(this);

        //刷新监听
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);

        // A fixed status value of 3 is sent with every message-list request.
        map.put("status", 3 + "");

        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", 10 + "");


        // The secret is put before the sign, and the TreeMap keeps the keys sorted, so the signed
        // JSON has a fixed key order.
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_NEWS_LIST_FM, ApiUtil.URL_MSG_LIST, map, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        if (isSuccess && result != null) {
            if (TAG_WORK_NEWS_LIST_FM.equals(tag)) {
                jsonRecommend(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }
        }

        // This runs after every reply, including failures, and shows the default view whenever
        // liNews is empty.
        if (liNews.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }


    public void jsonRecommend(String result) {
        try {
            WorkNewsBean bean = GsonUtil.toObj(result, WorkNewsBean.class);
            List<WorkNewsBean.InfoBean> liInfo = bean.getInfo();
            // The list is cleared only for page 1 with a non-null list. A null list throws at
            // size() below and ends in the catch, which shows the load-failure toast.
            if (inPage==1 && liInfo != null) {
                liNews.clear();
            }

            // For example, 10 messages on page 1 move inPage to 2 and set isHasMore. If the next
            // reply has 3, isHasMore becomes false and inPage stays 2.
            if (liInfo.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (liInfo.size() < 10) {
                isHasMore = false;
            }

            liNews.addAll(liInfo);
            if (liNews.size()>0) {
                // The id of the last message becomes nodeId for the next request. It is 0 when the
                // list is empty.
                nodeId = liNews.get(liNews.size() - 1).getId();
            }else {
                nodeId = 0;
            }

            workNewsAd.refreshView(liNews);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("加载失败");
        }
    }


    public void jsonScrect(String result) {
        try {

            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();

            // The page request is sent only after the new secret is stored. If parsing throws,
            // nothing is requested.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes at once, before the reload reply arrives.
        this.refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more indicator closes at once. With no more pages, a toast is shown instead of
        // a request.
        refreshLayout.finishLoadMore();
        if (isHasMore) {

            loadSecret();
        }else {
            ToastUtil.showShort("没有更多数据");
        }
    }
}
