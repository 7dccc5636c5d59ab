/*
 * Lists the current user's ongoing recruitment projects in a pull-to-refresh, load-more list, with
 * an empty panel whose underlined button opens ChoiceItemAct. loadRecomend sends the request
 * through RecruitPresenter, and successRecruitMake receives each page, replacing or extending
 * liRecruit, advancing inPage and storing the last row's id as nodeId. onResume, refresh and
 * load-more share that paging state: setting inPage to 1 before a load is what makes the next page
 * replace the list.
 */
package com.obtato.live.mvp.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.ChoiceItemAct;
import com.obtato.live.act.HouseDetaliAct;
import com.obtato.live.mvp.adapter.RecruitAd;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.mvp.presenter.RecruitPresenter;
import com.obtato.live.mvp.viewmodel.IRecruitViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecruitMakeFm extends BaseFragment<RecruitPresenter> implements IRecruitViewModel {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.lv_recruit_make)
    ListView lv;
    @Bind(R.id.bt_default)
    TextView btDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    /**
     * The same list object that RecruitAd displays, so the click handler can look up a row by its
     * list position.
     */
    private List<RecruitMake> liRecruit = new ArrayList<>();
    private RecruitAd recruitMakeAd;
    private int inPage = 1;
    /**
     * Id of the last loaded row, sent as nodeId; it is reset to 0 whenever inPage goes back to 1.
     */
    int nodeId = 0;
    /**
     * Starts true, so load-more is allowed before any page arrives; a page of fewer than 10 rows
     * turns it off.
     */
    private boolean isHasMore = true;

    @Override
    protected int getLayout() {
        return R.layout.fm_recruit_make;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new RecruitPresenter(this, this);

    }

    @Override
    protected void initData() {
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下滑线
        initRefresh();
        recruitMakeAd = new RecruitAd(mContext, liRecruit);
        lv.setAdapter(recruitMakeAd);

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored userId, the list is emptied and the empty panel is shown without any
        // request; otherwise paging restarts at page 1 and reloads.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("userId", ""))) {
            inPage = 1;
            nodeId = 0;
            liRecruit.clear();
            recruitMakeAd.refreshView(liRecruit);
            llDefault.setVisibility(View.VISIBLE);
        } else {
            inPage = 1;
            nodeId = 0;
            loadRecomend();
        }
    }

    /**
     * 初始化刷新
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Ends the footer animation first, so it stops even when no request is sent.
                refreshlayout.finishLoadMore();
                if (isHasMore) {
                    loadRecomend();
                } else {
                    ToastUtil.showShort("没有更多数据");
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 and nodeId 0 makes successRecruitMake discard the old rows
                // when the new page arrives.
                refreshlayout.finishRefresh();
                inPage = 1;
                nodeId = 0;
                loadRecomend();
            }
        });
    }

    @Override
    protected void initListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecruitMake recruitMake = liRecruit.get(position);
                // A type of 1 opens HouseDetaliAct and any other type opens BuildDetaliAct, each
                // given the row id as the workId string extra.
                if (recruitMake.getType() == 1) {
                    Intent intent = new Intent(mContext, HouseDetaliAct.class);
                    intent.putExtra("workId", recruitMake.getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BuildDetaliAct.class);
                    intent.putExtra("workId", recruitMake.getId() + "");
                    startActivity(intent);
                }


            }
        });
        btDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ChoiceItemAct.class);
                startActivity(intent);
            }
        });
    }

    /*
 加载正在进行的工作
 */
    public void loadRecomend() {
        // TreeMap orders the parameters by key; pageSize 10 matches the threshold
        // successRecruitMake uses to set isHasMore.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("nodeId", nodeId + "");
        map.put("flag", "1");
        map.put("keyword", "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", "10");

        mPresenter.GetProjecList(map);
    }

    @Override
    public void complete(String str) {
        // Only syncs the empty panel with the current list; paging state is left unchanged.
        if (liRecruit.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void success(String str) {

    }

    @Override
    public void successRecruitMake(List<RecruitMake> liList) {
        if (inPage == 1) {
            liRecruit.clear();
        }

        // A full page means more may follow: 10 rows on page 1 move inPage to 2, while 7 rows
        // leave inPage at 1 and stop load-more.
        if (liList.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else if (liList.size() < 10) {
            isHasMore = false;
        }
        liRecruit.addAll(liList);
        // nodeId takes the id of the last shown row, for example the tenth row after one full
        // page; an empty list resets it to 0.
        if (liRecruit.size() > 0) {
            nodeId = liRecruit.get(liRecruit.size() - 1).getId();
        } else {
            nodeId = 0;
        }
        recruitMakeAd.refreshView(liRecruit);
        if (liRecruit.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }
}
