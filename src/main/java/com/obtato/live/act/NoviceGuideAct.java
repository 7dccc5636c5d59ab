/*
 * Beginner-guide screen with two tabs, one for finding work and one for posting it. initView
 * builds both pages as NoviceGuideFm instances, created with 1 and 2 respectively. It then ties
 * the TabLayout to the ViewPager through JobFmAd with the matching titles.
 */
package com.obtato.live.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obtato.live.R;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.fm.NoviceGuideFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指南
 */
public class NoviceGuideAct extends YiBaseAct {
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private JobFmAd jobFmAd;
    private List<YiBaseFm> liFm = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("新手引导");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    public void initViewPager() {
        liFm.add(new NoviceGuideFm(1));
        liFm.add(new NoviceGuideFm(2));
        String[] title = new String[]{"找活", "发活"};
        jobFmAd = new JobFmAd(getSupportFragmentManager(), liFm, title);
        vpContent.setAdapter(jobFmAd);
        tabLayout.setupWithViewPager(vpContent);
        // Opens on the first tab; no offscreen limit is set here, so the pager keeps its default.
        vpContent.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_novice_guide;
    }
}
