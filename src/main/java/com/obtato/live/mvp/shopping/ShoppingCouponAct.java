/*
 * Sets up the coupon screen: it gives the screen the title 优惠券 and shows a vertical list of String
 * items, each drawn with the item_shopping_coupon row layout.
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
 * 优惠卷 Act
 */
public class ShoppingCouponAct extends BaseAct {

    @Bind(R.id.rv_view)
    RecyclerView rvView;

    private List<String> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_coupon;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTextTitle("优惠券");
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter takes the list field and the row layout; its setViewInfo override receives a
        // holder, the item and its position, and sets no view from them.
        adapter = new BaseAdapter<String>(mContext, list, R.layout.item_shopping_coupon){
            @Override
            public void setViewInfo(ViewHolder viewHolder, String s, int i) {

            }
        };

        rvView.setAdapter(adapter);


    }
}
