/*
 * Shows a user's orders as five swipeable pages under a tab strip. initData builds one
 * ShoppingOrderListFm per tab from the "id" extra and a per-tab code. It then hands the fragments
 * and titles to FragmentAd, links the tabs to the pager, and opens the page named by the "status"
 * extra.
 */
package com.obtato.live.mvp.shopping;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.FragmentAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.shopping.Fragment.ShoppingOrderListFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单列表 Act
 */
public class ShoppingOrderListAct extends BaseAct {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    private FragmentAd jobFmAd;
    private List<BaseFragment> liFm = new ArrayList<>();
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_order_list;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("我的订单");

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // The fragments here and the titles in ss are passed to FragmentAd in matching positions,
        // so the two lists must be kept in the same order; for example, the fragment built with 5
        // sits under 支付中.
        liFm.add(new ShoppingOrderListFm(id, 0));
        liFm.add(new ShoppingOrderListFm(id, 5));
        liFm.add(new ShoppingOrderListFm(id, 10));
        liFm.add(new ShoppingOrderListFm(id, 11));
        liFm.add(new ShoppingOrderListFm(id, 6));


        String[] ss = new String[]{"全部", "支付中", "待发货", "待收货", "待评价"};
        jobFmAd = new FragmentAd(getSupportFragmentManager(), liFm, ss);
        vpContent.setAdapter(jobFmAd);

        // setupWithViewPager runs after setAdapter so the tabs are built from the adapter's pages.
        // With five pages, an offscreen limit of 4 keeps every page alive whichever page is
        // current.
        tabLayout.setupWithViewPager(vpContent);
        vpContent.setOffscreenPageLimit(4);

        // "status" is a page index from 0 to 4, as sent by ShoppingMy, and defaults to 0, the 全部
        // tab; ViewPager clamps a value outside that range to the nearest page.
        vpContent.setCurrentItem(getIntent().getIntExtra("status",0));
    }

}
