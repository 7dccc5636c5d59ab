/*
 * Hosts a tabbed pager of enrolment lists for one job, using the workId, type and mode extras from
 * the launching intent. initView reads those extras and finds the pager and tab strip. initData
 * then builds one EnlistFm per tab and links the tabs to the pager. Selecting a page asks that
 * page's fragment to reload, and activity results are passed to the fragment at list position 2.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obtato.live.R;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.fm.EnlistFm;
import com.obtato.live.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EnlistAct extends YiBaseAct implements ViewPager.OnPageChangeListener, TabLayout.BaseOnTabSelectedListener {

    private ViewPager vpContent;
    private TabLayout tabLayout;
    private List<YiBaseFm> liFm = new ArrayList<>();
    private JobFmAd jobFmAd;
    private String workId;
    /**
     * Index of the page shown first when the pager is built. It is public and starts at 0, the
     * first tab.
     */
    public int inCurrentPage = 0;
    private int type;
    private int mode;

    @Override
    public void initView() {
        initHead(this);
        workId = getIntent().getStringExtra("workId");
        type = getIntent().getIntExtra("type", 1);
        mode = getIntent().getIntExtra("mode", 1);
        setTextTitle("报名管理");
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initData() {
        super.initData();
        initViewPager();
    }

    /**
     * Type 1 gets three pages (EnlistFm 1, 3, 4) and any other type gets four (1, 2, 3, 4). Each
     * branch keeps its title count equal to its fragment count. This method relies on initView
     * having set workId, type, mode and both views.
     */
    public void initViewPager() {
        liFm.add(new EnlistFm(1, workId, type, mode));
        String[] titles;
        if (type == 1) {
            titles = new String[]{"已报名", "已录用", "已结束"};
        } else {
            liFm.add(new EnlistFm(2, workId, type, mode));
            titles = new String[]{"已报名", "预录用", "已录用", "已结束"};
        }
        liFm.add(new EnlistFm(3, workId, type, mode));
        liFm.add(new EnlistFm(4, workId, type, mode));
        jobFmAd = new JobFmAd(getSupportFragmentManager(), liFm, titles);
        vpContent.setAdapter(jobFmAd);
        // With at most four pages, a limit of 4 keeps every page of either layout alive while
        // swiping.
        vpContent.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(inCurrentPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_enlist;
    }

    @Override
    protected void initListener() {
        super.initListener();
        vpContent.setOnPageChangeListener(this);
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs each time the user lands on a page, so that page's fragment reloads on every visit.
        liFm.get(position).loadSecret(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("---->", "requestCode" + requestCode);
        // Position 2 is EnlistFm(4) when type is 1 and EnlistFm(3) otherwise, so results reach a
        // different list page depending on the type.
        liFm.get(2).onActivityResult(requestCode, resultCode, data);
    }
}
