/*
 * Hosts a two-tab pager titled 待确认 and 待支付. It builds a FragmentAd adapter on the child fragment
 * manager, sets it on the ViewPager and links the TabLayout to that pager.
 */
package com.obtato.live.mvp.shopping.Fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.FragmentAd;
import com.obtato.live.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认   待支付     列表
 */
public class ShoppingOrderListPaymentFm extends BaseFragment {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    private FragmentAd jobFmAd;
    private List<BaseFragment> liFm = new ArrayList<>();

    @Override
    protected void getPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fm_shopping_order_list_payment;
    }

    @Override
    protected void initData() {
        String[] title = {"待确认", "待支付"};
        // The child fragment manager is used because the pages sit inside this fragment.
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter is set
        // first.
        jobFmAd = new FragmentAd(getChildFragmentManager(), liFm, title);
        vpContent.setAdapter(jobFmAd);
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    protected void initListener() {

    }
}
