/*
 * Message-centre screen with three swipeable tabs. initView finds the TabLayout and ViewPager and
 * builds the pages at once. The team, project and system message fragments go into liFm in that
 * order, and JobFmAd receives them together with the titles. The TabLayout is then tied to the
 * pager so its tabs follow the adapter.
 */
package com.obtato.live.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obtato.live.R;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.fm.ClauseNewsFm;
import com.obtato.live.fm.SystemNewsFm;
import com.obtato.live.fm.WrokNewsFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class NewsAct extends YiBaseAct {
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private JobFmAd jobFmAd;
    private List<YiBaseFm> liFm = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("消息中心");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void initViewPager() {
        liFm.add(new WrokNewsFm());
        liFm.add(new ClauseNewsFm());
        liFm.add(new SystemNewsFm());
        // Titles are listed in the same order as the fragments above.
        String[] title = new String[]{"军团消息", "项目消息", "系统消息"};
        jobFmAd = new JobFmAd(getSupportFragmentManager(), liFm, title);
        vpContent.setAdapter(jobFmAd);
        tabLayout.setupWithViewPager(vpContent);
        // With three pages, a limit of 3 keeps the other two tabs' fragments alive whichever tab
        // is showing.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_news;
    }
}
