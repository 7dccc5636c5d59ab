/*
 * Loads a paged message list into a ListView with pull-to-refresh and load-more. Each fetch has
 * two steps: loadSecret starts it, a TAG_SECRET response goes to jsonScrect, which stores SECRET
 * and calls loadData, and that signed request's response is parsed by jsonRecommend. liNews is
 * shared with the adapter, and inPage, nodeId and isHasMore carry the paging state between calls.
 * Each resume and each refresh restarts at page 1, and load-more continues from the saved cursor.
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

public class SystemNewsFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private String userId;
    private String TAG_WORK_NEWS_LIST_FM = "TAG_WORK_NEWS_LIST_FM";
    private List<WorkNewsBean.InfoBean> liNews = new ArrayList<WorkNewsBean.InfoBean>();
    private WorkNewsAd workNewsAd;
    /**
     * Next page index; it stays 0 until onResume sets it to 1, and advances when a full page of 10
     * items arrives.
     */
    private int inPage;
    /**
     * Id of the last item held, sent as nodeId; 0 asks for the list from its start.
     */
    private int nodeId;
    /**
     * False until a full page is parsed, so a load-more before then shows the toast without making
     * a request.
     */
    private boolean isHasMore;
    private LinearLayout llDefault;

    /**
     * 方法
     * 加载视图
     * initView
     */
    @Override
    public void initView(View view) {
        // userId is read only here, so requests use the value stored when the view was built.
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llDefault = view.findViewById(R.id.ll_default);
        initRefresh();
    }

    /**
     * 方法
     * 加载数据
     * initData
     */
    @Override
    protected void initData() {
        super.initData();
        workNewsAd = new WorkNewsAd(mContext, liNews);
        lv.setAdapter(workNewsAd);
    }

    /**
     * 声明周期
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, without checking for a stored user id.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    /**
     * 方法
     * 初始化刷新
     * initRefresh
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    public void loadData() {
        Map<String, String> mapC = new TreeMap<>();
        mapC.put("key", ApiUtil.KEY);
        mapC.put("timestamp", System.currentTimeMillis() + "");
        mapC.put("systemuserid", userId);
        // status is always sent as "1".
        mapC.put("status", "1");
        mapC.put("nodeId", nodeId+"");
        mapC.put("pageIndex", inPage+"");
        mapC.put("pageSize", "10");
        mapC.put("secret", SECRET);
        // The signature is taken over the sorted map before sign is added, so sign covers every
        // other field, secret included.
        mapC.put("sign", MD5Util.MD5(GsonUtil.toSignJson(mapC)));
        // Sent with NetLinkerMethod.POST using the map alone, with no separate JSON body string.
        sendRequest(TAG_WORK_NEWS_LIST_FM, ApiUtil.URL_MSG_LIST, mapC, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String strJson) {
        if (isSuccess && strJson != null) {
            if (TAG_WORK_NEWS_LIST_FM.equals(tag)) {
                jsonRecommend(strJson);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(strJson);
            }
        }
        // The empty-state panel follows the list size after every response, including failed ones.
        if (liNews.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonRecommend(String strJson) {
        List<WorkNewsBean.InfoBean> li = null;
        try {
            WorkNewsBean bean = GsonUtil.toObj(strJson, WorkNewsBean.class);
            li = bean.getInfo();
            // Page 1 replaces the list only when the response carries an info list.
            if (inPage == 1 && li != null) {
                liNews.clear();
            }
            // Example: 10 items advance inPage and keep isHasMore true; 4 items set isHasMore to
            // false and leave inPage unchanged. A null info list throws here, is caught, and
            // leaves the list and cursor as they were.
            if (li.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (li.size() < 10) {
                isHasMore = false;
            }
            liNews.addAll(li);
            if (liNews.size() > 0) {
                // The cursor becomes the id of the last item now held, or 0 when the list is
                // empty.
                nodeId = liNews.get(liNews.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            workNewsAd.refreshView(liNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonScrect(String strJson) {
        try {
            SecrctBean bean = GsonUtil.toObj(strJson, SecrctBean.class);
            SECRET = bean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the header at once, then restarts from page 1 with a fresh secret.
        this.refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Closes the footer at once; a new request is made only while isHasMore is true.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_work_news;
    }
}
