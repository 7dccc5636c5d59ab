/*
 * Hosts two tab pages of recruitment lists, an in-progress page and an ended page, in a ViewPager
 * linked to a TabLayout, and opens ChoiceItemAct from its add button. initData builds the page
 * list and its titles, passes them to FragmentAd with the child fragment manager, and connects the
 * tabs to the pager.
 */
package com.obtato.live.mvp.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.act.ChoiceItemAct;
import com.obtato.live.mvp.adapter.FragmentAd;
import com.obtato.live.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RecruitFm extends BaseFragment {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    private List<BaseFragment> liFm = new ArrayList<>();
    private FragmentAd jobFmAd;

    @Override
    protected int getLayout() {
        return R.layout.fm_recruit;
    }

    @Override
    protected void initData() {
        liFm.add(new RecruitMakeFm());
        liFm.add(new RecruitEndFm());
        String[] sTitle = {"正在进行", "已结束"};
        // The child fragment manager is used because the pages are nested inside this fragment;
        // titles are listed in the same order as the pages in liFm.
        jobFmAd = new FragmentAd(getChildFragmentManager(), liFm, sTitle);
        vpContent.setAdapter(jobFmAd);
        tabLayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);

    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ChoiceItemAct.class));

    }
}
