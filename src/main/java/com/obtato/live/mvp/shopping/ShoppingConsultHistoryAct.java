/*
 * Shows the consult history screen as a vertical list of Business items in rvView, which initView
 * sets up with a linear layout manager and an adapter.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.Business;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询记录 Act
 */

public class ShoppingConsultHistoryAct extends BaseAct {

    @Bind(R.id.rv_view)
    RecyclerView rvView;

    private List<Business> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_consult_history;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // rvView must already be bound when initView runs, because it is used here without a null
        // check.
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over the list field and the item_shopping_consult_history row
        // layout; its setViewInfo override takes a holder, a Business and a position and fills no
        // views from them.
        adapter = new BaseAdapter<Business>(mContext, list, R.layout.item_shopping_consult_history) {
            @Override
            public void setViewInfo(ViewHolder vh, Business business, int position) {


            }
        };

        rvView.setAdapter(adapter);
    }
}
