/*
 * Lists message notifications in pages of ten, with pull-to-refresh and load-more handled by
 * SmartRefreshLayout. Each load calls loadSecret first. When the TAG_SECRET reply reaches
 * getResult, jsonScrect stores SECRET and loadData requests the page given by inPage and nodeId.
 * jsonRecommend merges that reply into liNews, moves inPage and nodeId on and sets isHasMore.
 * Resume and refresh restart from page 1, while load-more continues from the last item, guarded by
 * isLoadingMore. llDefault is shown while the list is empty.
 */
package com.obtato.live.fm;

import android.support.annotation.NonNull;
import android.view.View;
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
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描    述：工作台-消息通知
 */
public class ClauseNewsFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {
    private String TAG_WORK_NEWS_LIST_FM = "TAG_WORK_NEWS_LIST_FM";
    private ListView lv;
    private SmartRefreshLayout refreshLayout;//下拉加载
    private LinearLayout llDefault;
    private String userId;
    private WorkNewsAd workNewsAd;
    private List<WorkNewsBean.InfoBean> liNews = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on resume and refresh.
     */
    private int inPage;
    /**
     * True when the last page came back with at least ten items.
     */
    private boolean isHasMore;
    /**
     * Blocks a second load-more until a reply or a failure arrives.
     */
    private boolean isLoadingMore;
    /**
     * Id of the last loaded item, sent with each request; 0 when starting from the first page.
     */
    private int nodeId;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_work_news;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = (ListView) view.findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        llDefault = (LinearLayout) view.findViewById(R.id.ll_default);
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
        // Runs on every resume, so returning to the screen reloads from the first page.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);//加载更多
        refreshLayout.setOnRefreshListener(this);
    }

    public void loadData() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("status", "2");
        map.put("nodeId", "" + nodeId);
        map.put("pageIndex", "" + inPage);
        // Page size 10 matches the >= 10 test in jsonRecommend that decides whether more pages
        // exist.
        map.put("pageSize", "10");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_NEWS_LIST_FM, ApiUtil.URL_MSG_LIST, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String TAG, String json) {
        // Clears the flag on a list reply or on any failure; a successful secret reply leaves it
        // set because the list request is still pending.
        if (TAG_WORK_NEWS_LIST_FM.equals(TAG) || !isSuccess || json == null) {
            isLoadingMore = false;
        }
        if (isSuccess && json != null) {
            if (TAG_WORK_NEWS_LIST_FM.equals(TAG)) {
                jsonRecommend(json);
            } else if (TAG_SECRET.equals(TAG)) {
                jsonScrect(json);
            }
        }
        // Runs after every reply, so the empty view follows the current list size.
        if (liNews.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonRecommend(String json) {
        try {
            WorkNewsBean workHomeTop = GsonUtil.toObj(json, WorkNewsBean.class);
            List<WorkNewsBean.InfoBean> info = workHomeTop.getInfo();
            // Page 1 replaces the list instead of appending to it.
            if (inPage == 1 && info != null) {
                liNews.clear();
            }
            // Example: ten items on page 1 move inPage to 2 and set isHasMore; seven items leave
            // inPage at 1 and clear isHasMore.
            if (info.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }
            liNews.addAll(info);
            if (liNews.size() > 0) {
                // The last item's id becomes the nodeId for the next page request.
                nodeId = liNews.get(liNews.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            workNewsAd.refreshView(liNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            loadData();
        } catch (Exception e) {
            isLoadingMore = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The indicator is closed at once; the data arrives later through getResult.
        refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Closes the footer at once, and only starts a new load when more pages exist and none is
        // pending.
        refreshlayout.finishLoadMore();
        if (isHasMore) {
            if (!isLoadingMore) {
                isLoadingMore = true;
                loadSecret();
            }
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }
}
