/*
 * One page of the job list, filtered by the status passed to its constructor and loaded ten rows
 * at a time through RecruitPresenter. loadData sends the page index and nodeId. The presenter
 * returns rows to successRecruitMake, which stores them, advances the page and toggles the
 * empty-state panel; complete re-checks that panel. Pull-to-refresh and onResume restart from the
 * first page, and load-more requests only while the last reply was full. initData must run before
 * onResume, because both use the adapter it creates.
 */
package com.obtato.live.mvp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.HomeJobAct;
import com.obtato.live.mvp.adapter.JobItemAd;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.mvp.presenter.RecruitPresenter;
import com.obtato.live.mvp.viewmodel.IRecruitViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 招工
 */
@SuppressLint("ValidFragment")
public class JobItemFm extends BaseFragment<RecruitPresenter> implements IRecruitViewModel {

    @Bind(R.id.lv_job)
    ListView lvJob;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_default)
    ImageView ivDefault;
    @Bind(R.id.iv_default_v2)
    ImageView ivDefaultV2;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.bt_default)
    TextView btDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;

    private JobItemAd jobItemFmAd;
    /**
     * Page index for the next request; while it is 1, the next reply replaces the list instead of
     * appending to it.
     */
    private int inPage = 1;
    /**
     * Id of the last row held, sent as nodeId; 0 when the list is empty or paging was reset.
     */
    private int nodeId;
    /**
     * Set to false once a reply has fewer than ten rows, after which load-more only shows a toast.
     */
    private boolean isHasMore = true;
    private List<RecruitMake> list = new ArrayList<>();
    /**
     * Status filter sent as the status parameter; value 1 also turns on the empty panel's link to
     * HomeJobAct.
     */
    private int inType;

    @SuppressLint("ValidFragment")
    public JobItemFm(int inType) {
        this.inType = inType;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new RecruitPresenter(this, this);
    }

    /**
     * Description: 初始化数据
     */
    @Override
    protected void initData() {
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // For status 1 the empty panel links to HomeJobAct. For other statuses the link is hidden,
        // the text is replaced and the second image is shown in place of the first.
        if (inType == 1) {
            btDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HomeJobAct.class);
                    startActivity(intent);
                }
            });
        } else {
            btDefault.setVisibility(View.INVISIBLE);
            btDefault.setVisibility(View.INVISIBLE);
            tvDefault.setText("没有相关信息");
            ivDefault.setVisibility(View.GONE);
            ivDefaultV2.setVisibility(View.VISIBLE);
        }
        jobItemFmAd = new JobItemAd(mContext, list);
        jobItemFmAd.setIs(true);
        lvJob.setAdapter(jobItemFmAd);
        initRefresh();
    }

    @Override
    protected void initListener() {
        lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ClauseAct.class);
                // The position indexes the same list the adapter was last given. Id and type are
                // converted to strings, while enrollid and name are passed as RecruitMake returns
                // them.
                intent.putExtra("workId", list.get(position).getId() + "");
                intent.putExtra("type", list.get(position).getType() + "");
                intent.putExtra("enrollid", list.get(position).getEnrollid());
                intent.putExtra("sTitle", list.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void success(String msg) {
    }

    @Override
    public void successRecruitMake(List<RecruitMake> msg) {
        LogUtil.e("TESTS", "msg-----" + msg.size());
        // A first-page reply replaces the held rows; later pages append to them.
        if (inPage == 1) {
            list.clear();
        }
        // Ten matches pageSize in loadData: a full page means more may follow, so the page
        // advances. For example, replies of 10 and then 4 rows leave inPage at 2, isHasMore false
        // and 14 rows listed.
        if (msg.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else if (msg.size() < 10) {
            isHasMore = false;
        }
        list.addAll(msg);
        // The last row's id is stored so the next request sends it as nodeId; an empty list resets
        // it to 0.
        if (list.size() > 0) {
            nodeId = list.get(list.size() - 1).getId();
        } else {
            nodeId = 0;
        }
        jobItemFmAd.refreshView(list);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String msg) {
        // Decides the empty panel from the rows currently held, regardless of what the finished
        // request returned.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored userId, the list is cleared locally and no request is sent. Otherwise
        // paging restarts and the first page is requested, and its reply replaces the list.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("userId", ""))) {
            inPage = 1;
            nodeId = 0;
            list.clear();
            jobItemFmAd.refreshView(list);
        } else {
            inPage = 1;
            nodeId = 0;
            loadData();
        }
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more animation ends at once, before any request goes out, so the
                // indicator never waits for the reply.
                refreshlayout.finishLoadMore();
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
                // Resetting inPage to 1 makes successRecruitMake clear the old rows when the first
                // page arrives.
                refreshlayout.finishRefresh();
                inPage = 1;
                nodeId = 0;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("status", inType + "");
        map.put("pageIndex", inPage + "");
        map.put("nodeId", nodeId + "");
        // This page size and the threshold of ten in successRecruitMake must stay equal, or
        // isHasMore cannot tell when the last page has been reached.
        map.put("pageSize", 10 + "");
        mPresenter.GetMineProjecList(map);
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_item_job;
    }
}
