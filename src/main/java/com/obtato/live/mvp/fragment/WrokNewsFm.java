/*
 * Shows a paged, pull-to-refresh list of messages requested with status 3, loaded through
 * ClauseNewsPresenter into MessageListAd, with an empty-state panel when nothing is loaded.
 * loadData sends inPage and nodeId. success(List) then either replaces the list (page 1) or
 * appends to it, moves to the next page after a full page of 10, and keeps the last message's id
 * as nodeId. onResume and pull-to-refresh both restart paging from page 1.
 */
package com.obtato.live.mvp.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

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

public class WrokNewsFm extends BaseFragment<ClauseNewsPresenter> implements IMessageViewModel {
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<Message> liNews = new ArrayList<>();
    /**
     * Both start at 0; onResume sets them to page 1 and node 0 before the first request is sent.
     */
    private int nodeId, inPage;
    /**
     * Taken once in initData; requests made later reuse this value rather than rereading the
     * stored userId.
     */
    private String userId;
    /**
     * False until a page of at least 10 messages arrives, so an early load-more only shows the
     * no-more-data toast.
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
        userId = SpUtils.getStringConfig("userId", "");
        initRefresh();
        workNewsAd = new MessageListAd(getActivity(), liNews);
        lv.setAdapter(workNewsAd);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        inPage = 1;
        nodeId = 0;
        loadData();
    }

    /**
     * 初始化刷新
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Ends the footer right away; a request is sent only when isHasMore is true.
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
                refreshLayout.finishRefresh();
                // Going back to page 1 and node 0 makes the next success(List) replace the list
                // instead of appending to it.
                inPage = 1;
                nodeId = 0;
                loadData();
            }
        });
    }

    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("status", "3");
        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", "10");
        mPresenter.GetMessageList(map);
    }

    @Override
    public void complete(String str) {
        if (liNews.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String str) {

    }

    @Override
    public void success(List<Message> list) {
        // For example, a first page of 10 messages moves inPage from 1 to 2 and keeps load-more
        // enabled; a reply of 3 messages keeps inPage and disables further loads.
        if (inPage == 1) {
            liNews.clear();
        }
        if (list.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else if (list.size() < 10) {
            isHasMore = false;
        }
        liNews.addAll(list);
        // nodeId follows the last message in the list, and falls back to 0 when the list is empty.
        if (liNews.size() > 0) {
            nodeId = liNews.get(liNews.size() - 1).getId();
        } else {
            nodeId = 0;
        }
        workNewsAd.refreshView(liNews);
        if (liNews.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }
}
