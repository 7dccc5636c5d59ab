/*
 * Shows a paged list of recruitment projects with pull-to-refresh and load-more, falling back to
 * an empty-state panel when there is nothing to show. loadRecomend sends the current page index
 * and nodeId to RecruitPresenter in pages of 10; successRecruitMake merges each page into
 * liRecruit, advances the paging state and refreshes RecruitAd, while complete only syncs the
 * empty panel. onResume and pull-to-refresh both restart from page 1, and a signed-out user gets
 * an emptied list without a request. Tapping a row opens a house or build detail screen depending
 * on the item's type.
 */
package com.obtato.live.mvp.fragment;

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

public class RecruitEndFm extends BaseFragment<RecruitPresenter> implements IRecruitViewModel {
    @Bind(R.id.lv_recruit_make)
    ListView lv;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.bt_default)
    TextView btDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.iv_default)
    ImageView ivDefault;
    @Bind(R.id.iv_default_v2)
    ImageView ivDefaultV2;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    /**
     * Paging state: inPage is the next page to request, isHasMore says whether the last page was
     * full, and nodeId carries the id of the last loaded item; all three are shared by onResume,
     * the refresh listeners and successRecruitMake.
     */
    private RecruitAd recruitAd;
    private int inPage = 1;
    private boolean isHasMore = true;
    /**
     * Backing list shared with the adapter and the row click handler, so row positions index
     * straight into it.
     */
    private List<RecruitMake> liRecruit = new ArrayList<>();
    int nodeId = 0;

    @Override
    protected int getLayout() {
        return R.layout.fm_recruit_make;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new RecruitPresenter(this, this);
    }

    @Override
    public void success(String info) {

    }

    @Override
    protected void initListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type 1 opens the house detail screen; every other type opens the build detail
                // screen, both with the item id passed as a string.
                RecruitMake recruitMake = liRecruit.get(position);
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

    @Override
    protected void initData() {
        // Setting the flags replaces all paint flags with underline only; the button is then
        // hidden with INVISIBLE, so it still keeps its place in the layout.
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btDefault.setVisibility(View.INVISIBLE);
        tvDefault.setText("没有相关信息");
        ivDefault.setVisibility(View.GONE);
        ivDefaultV2.setVisibility(View.VISIBLE);
        initRefresh();
        recruitAd = new RecruitAd(mContext, liRecruit);
        recruitAd.setIs(true);
        lv.setAdapter(recruitAd);
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no stored userId the list and paging state are reset and the empty panel shown
        // without a request; this relies on initData having already created recruitAd.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("userId", ""))) {
            inPage = 1;
            nodeId = 0;
            liRecruit.clear();
            recruitAd.refreshView(liRecruit);
            llDefault.setVisibility(View.VISIBLE);
            return;
        }
        // Each resume reloads from the first page, so returning to the screen replaces rather than
        // extends the list; isHasMore keeps its old value until the next response sets it.
        inPage = 1;
        nodeId = 0;
        loadRecomend();
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The loading footer is closed right away; the request runs independently, and
                // once a short page has been seen only a toast is shown.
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
                // A pull refresh restarts paging at page 1 with nodeId 0, so the next response
                // clears the list before adding items.
                refreshlayout.finishRefresh();
                inPage = 1;
                nodeId = 0;
                loadRecomend();
            }
        });
    }

    public void loadRecomend() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // nodeId and pageIndex together select the page; pageSize 10 must stay equal to the
        // threshold in successRecruitMake or paging stops early or never stops.
        map.put("nodeId", nodeId + "");
        map.put("flag", "2");
        map.put("keyword", "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", "10");
        mPresenter.GetProjecList(map);
    }

    @Override
    public void successRecruitMake(List<RecruitMake> listProjects) {
        // Page 1 replaces the list, later pages append to it.
        if (inPage == 1) {
            liRecruit.clear();
        }
        // A full page of 10 or more moves to the next page and keeps load-more on; a shorter page
        // turns it off. E.g. pages of 10 then 4 give inPage 2 after the first, 14 items and
        // isHasMore false after the second.
        if (listProjects.size() >= 10) {
            inPage++;
            isHasMore = true;
        } else if (listProjects.size() < 10) {
            isHasMore = false;
        }
        liRecruit.addAll(listProjects);

        if (liRecruit.size() > 0) {
            // The last item's id becomes the next nodeId; an empty list sends 0 again.
            nodeId = liRecruit.get(liRecruit.size() - 1).getId();
        } else {
            nodeId = 0;
        }
        recruitAd.refreshView(liRecruit);
        if (liRecruit.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String info) {
        // Called apart from the data callback, it only re-syncs the empty panel with the current
        // list size: shown when empty, hidden otherwise.
        if (liRecruit.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }
}
