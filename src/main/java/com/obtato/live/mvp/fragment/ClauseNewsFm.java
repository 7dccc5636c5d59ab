/*
 * Shows messages in a ListView through MessageListAd, with SmartRefreshLayout for pull-to-refresh
 * and load-more. inPage, nodeId and isHasMore hold the paging state. onResume and refresh reset it
 * to page 1 and nodeId 0, then loadData sends it with status 2 and page size 10 to
 * ClauseNewsPresenter.GetMessageList. success(List) clears the list on page 1, appends the reply,
 * moves to the next page after a full page and sets nodeId to the last message's id.
 * complete(String) and success(List) both toggle the empty view llDefault.
 */
package com.obtato.live.mvp.fragment;

import android.os.Bundle;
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
import com.obtato.live.mvp.adapter.MessageListAd;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.model.Message;
import com.obtato.live.mvp.presenter.ClauseNewsPresenter;
import com.obtato.live.mvp.viewmodel.IMessageViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 项目消息: paged list of messages with status 2, like WrokNewsFm (3) and SystemNewsFm (1).
 */
public class ClauseNewsFm extends BaseFragment<ClauseNewsPresenter> implements IMessageViewModel {
    private LinearLayout llDefault;
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    /**
     * MessageListAd and success(List) share this list; the adapter is refreshed with it after each
     * change.
     */
    private List<Message> liNews = new ArrayList<>();
    /**
     * inPage is the page loadData asks for next. nodeId is the id of the last message shown, 0
     * when the list is empty.
     */
    private int nodeId, inPage;
    private String userId;
    /**
     * Stays false until a full page arrives, so a load-more before any reply only shows the
     * no-more toast.
     */
    private boolean isHasMore;
    private MessageListAd workNewsAd;

    @Override
    protected int getLayout() {
        return R.layout.fm_work_news;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ClauseNewsPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Read once, when initData runs; every request after that sends this value.
        userId = SpUtils.getStringConfig("userId", "");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llDefault = (LinearLayout) view.findViewById(R.id.ll_default);
        lv = (ListView) view.findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        initRefresh();
        workNewsAd = new MessageListAd(getActivity(), liNews);
        lv.setAdapter(workNewsAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so success(List) clears the old messages before adding
        // the new ones.
        inPage = 1;
        nodeId = 0;
        loadData();
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer closes at once; the list itself updates later, when the reply
                // arrives.
                refreshLayout.finishLoadMore();
                if (isHasMore) {
                    loadData();
                } else {
                    ToastUtil.showShort("没有更多数据");
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Paging is reset before loading, so success(List) sees inPage 1 and replaces the
                // list rather than appending.
                refreshLayout.finishRefresh();
                inPage = 1;
                nodeId = 0;
                loadData();
            }
        });
    }

    public void loadData() {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("status", "2");
        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        // Must equal the 10 checked in success(List).
        map.put("pageSize", "10");
        mPresenter.GetMessageList(map);
    }

    @Override
    public void complete(String str) {
        // Shows the empty view whenever the list holds nothing, whatever the request returned.
        llDefault.setVisibility(liNews.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void success(String str) {

    }

    @Override
    public void success(List<Message> list) {
        // The check comes before inPage is advanced, so only the reply to a first-page request
        // clears the list.
        if (inPage == 1) {
            liNews.clear();
        }
        // A full page means there may be more; the next request asks for the following page.
        if (list.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else {
            isHasMore = false;
        }
        liNews.addAll(list);
        // If the last of the shown messages has id 22, nodeId becomes 22 for the next request. An
        // empty list sets it back to 0.
        nodeId = liNews.size() > 0 ? liNews.get(liNews.size() - 1).getId() : 0;
        workNewsAd.refreshView(liNews);
        llDefault.setVisibility(liNews.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
