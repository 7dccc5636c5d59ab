/*
 * Hosts a two-page tabbed pager, a RecruitMakeFm followed by a RecruitEndFm, with the tab strip
 * bound to the pager. initView finds the views, initData builds the pager and initListener
 * registers this fragment as page, tab and click listener, so the views must be found before
 * either of the other two runs. The add button opens RecruitTypeAct. Responses tagged
 * TAG_RECRUIT_FM are passed to jsonWether.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obtato.live.R;
import com.obtato.live.act.RecruitTypeAct;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WorkFm extends YiBaseFm implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private ImageView ivAdd;
    private String userId;
    /**
     * Compared in getResult to pick the responses this fragment parses.
     */
    private String TAG_RECRUIT_FM = "TAG_RECRUIT_FM";
    private JobFmAd jobFmAd;
    /**
     * Pages in tab order, filled by initViewPager; the page at index i is paired with titles[i].
     */
    private List<YiBaseFm> liFm = new ArrayList<YiBaseFm>();
    /**
     * Last tab position from onTabSelected, 0 by default; initViewPager opens the pager on it.
     */
    private int inCurrentPage = 0;

    /**
     * 方法
     * 加载视图
     * initView
     */
    @Override
    public void initView(View view) {
        vpContent = view.findViewById(R.id.vp_content);
        tabLayout = view.findViewById(R.id.tabLayout);
        ivAdd = view.findViewById(R.id.iv_add);
    }

    /**
     * 方法
     * 加载数据
     * initData
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void initData() {
        super.initData();
        initViewPager();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume; an empty string when no user id is stored.
        userId = SpUtils.getStringConfig("userId", "");

    }

    /**
     * 方法
     * 初始化viewPager
     * initViewPager
     */
    public void initViewPager() {
        // Insertion order fixes the tab order: RecruitMakeFm first, RecruitEndFm second.
        liFm.add(new RecruitMakeFm());
        liFm.add(new RecruitEndFm());
        String[] titles = {"正在进行", "已结束"};
        // Pages go through the child fragment manager, so this fragment owns them.
        jobFmAd = new JobFmAd(getChildFragmentManager(), liFm, titles);
        vpContent.setAdapter(jobFmAd);
        // Builds the tabs from the adapter, so the adapter must already be set on the pager.
        tabLayout.setupWithViewPager(vpContent);
        // Opens the remembered tab, 0 on the first build.
        vpContent.setCurrentItem(inCurrentPage);
    }

    /**
     * 事件
     * 初始化监听
     * initListener
     */
    @Override
    protected void initListener() {
        super.initListener();
        vpContent.setOnPageChangeListener(this);
        tabLayout.setOnTabSelectedListener(this);
        // Clicks reach onClick, which picks the action by view id.
        ivAdd.setOnClickListener(this);
    }

    /**
     * 事件
     * onClick
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the add button is handled here; it opens the activity using mContext.
        if(view.getId()== R.id.iv_add){
            Intent intent=new Intent(mContext, RecruitTypeAct.class);
            startActivity(intent);
        }
    }

    /**
     * 方法
     * 获得网络数据
     * getResult
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void getResult(boolean isSuccess, String tag, String strJson) {
        // Failed responses and null bodies are ignored.
        if (isSuccess && strJson != null) {
            if (TAG_RECRUIT_FM.equals(tag)) {
                jsonWether(strJson);
            }

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fm_recruit;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void jsonWether(String strJson) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Kept so that a later pager build reopens the same tab.
        inCurrentPage = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    interface JobFmInterface {
        void setTagFm(int inTag);
    }
}
