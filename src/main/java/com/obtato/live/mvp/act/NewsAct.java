/*
 * Shows the message centre as three swipeable pages, one fragment each, with a tab strip linked to
 * the pager.
 */
package com.obtato.live.mvp.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.FragmentAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.fragment.ClauseNewsFm;
import com.obtato.live.mvp.fragment.SystemNewsFm;
import com.obtato.live.mvp.fragment.WrokNewsFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class NewsAct extends BaseAct {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    private List<BaseFragment> liFm = new ArrayList<>();

    private FragmentAd jobFmAd;

    @Override
    protected int getLayoutId() {
        return R.layout.act_news;
    }


    @Override
    protected void initView() {
        setTextTitle("消息中心");
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {
        liFm.add(new WrokNewsFm());
        liFm.add(new ClauseNewsFm());
        liFm.add(new SystemNewsFm());
        // Titles pair with liFm by index, so adding or reordering a page means changing both lists
        // in the same order.
        String[] strings = {"军团消息", "项目消息", "系统消息"};
        jobFmAd = new FragmentAd(getSupportFragmentManager(), liFm, strings);
        vpContent.setAdapter(jobFmAd);
        tabLayout.setupWithViewPager(vpContent);
        // With only three pages, a limit of 3 keeps every page's fragment alive while swiping, so
        // none is rebuilt when it comes back into view.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setCurrentItem(0);
    }
}
