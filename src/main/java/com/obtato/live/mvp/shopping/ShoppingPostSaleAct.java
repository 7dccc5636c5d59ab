/*
 * Shows the after-sales list screen. getLayoutId supplies the layout and initView sets the title.
 * initData attaches a vertical RecyclerView to a BaseAdapter over the string list. The adapter
 * holds this same list instance, so items added to list appear once the adapter is notified.
 */
package com.obtato.live.mvp.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后列表
 */

public class ShoppingPostSaleAct extends BaseAct {
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    private BaseAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place; assigning a new list
     * here would not change what the adapter shows.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_post_sale;
    }

    /**
     * This screen creates no presenter.
     */
    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("售后列表");
    }

    @Override
    protected void initData() {

        // rvView is filled in by the view binder, so this must run after binding.
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseAdapter<String>(mContext, list, R.layout.item_shopping_post_sale) {
            @Override
            public void setViewInfo(ViewHolder holder, String data, int position) {

            }
        };
        rvView.setAdapter(adapter);
    }
}
