/*
 * Builds a two-tab screen on the act_news layout: initView binds the tab strip and the pager,
 * fills liFm with a WorkTeamFm and then a WorkJoinFm, hands that list and the matching titles to a
 * JobFmAd, and links the tabs to the pager.
 */
package com.obtato.live.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obtato.live.R;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.fm.WorkJoinFm;
import com.obtato.live.fm.WorkTeamFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的军团: the teams the user created and the teams the user joined, one tab each.
 */
public class WorkAct extends YiBaseAct {
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private List<YiBaseFm> liFm = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_news;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("我的军团");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        // The titles follow the fragment order.
        liFm.add(new WorkTeamFm());
        liFm.add(new WorkJoinFm());
        String[] titles = new String[]{"我创建的", "我参与的"};
        vpContent.setAdapter(new JobFmAd(getSupportFragmentManager(), liFm, titles));
        // setupWithViewPager takes its tab labels from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(vpContent);
        // Opens on page 0, the WorkTeamFm tab titled 我创建的.
        vpContent.setCurrentItem(0);
    }
}
