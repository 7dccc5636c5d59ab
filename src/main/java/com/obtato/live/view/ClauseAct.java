/*
 * Shows a detail screen with two swipeable tabs, basic info and hiring info, each a fragment built
 * from the "type" extra of the launching intent. initView reads the intent extras and finds the
 * tab bar and pager, and initData then builds the pages, so those views must already exist when
 * initViewPager runs. The title bar's right button opens a share panel only when a user id is
 * stored; otherwise it shows a toast and opens the login screen.
 */
package com.obtato.live.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obtato.live.R;
import com.obtato.live.act.LoginAct;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.fm.ClauseBasicInfoFm;
import com.obtato.live.fm.ClauseBasicWorkFm;
import com.obtato.live.util.Config;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClauseAct extends YiBaseAct implements TabLayout.OnTabSelectedListener {
    private List<YiBaseFm> liFm = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager vpContent;
    private JobFmAd jobFmAd;

    private int inPosition = 0;
    private String type;// 标志类型
    public int enrollid;
    public int hasEnroll=0;

    public String workId;

    @Override
    protected void initView() {
        super.initView();
        // Extras missing from the intent come back as null for strings and as the given default 0
        // for ints.
        workId = getIntent().getStringExtra("workId");

        enrollid = getIntent().getIntExtra("enrollid", 0);
        String sTItle = getIntent().getStringExtra("sTitle");
         hasEnroll=getIntent().getIntExtra("HasEnroll", 0);
        initHead(this);
        setTextTitle("项目详情");


        LogUtil.e("---->", sTItle);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpContent = (ViewPager) findViewById(R.id.vp_content);


    }

    @Override
    protected void initData() {
        super.initData();
        initViewPager();
    }

    public void initViewPager() {
        type = getIntent().getStringExtra("type");
        // Fragment order must match the title array below: index 0 is basic info, index 1 is
        // hiring info.
        liFm.add(new ClauseBasicInfoFm(type));
        liFm.add(new ClauseBasicWorkFm(type));

        String[] title = {"基本信息", "招工信息"};
        jobFmAd = new JobFmAd(getSupportFragmentManager(), liFm, title);
        vpContent.setAdapter(jobFmAd);
        // Links the tabs to the pager so each adapter page gets a tab, and swiping and tapping
        // stay in step.
        tabLayout.setupWithViewPager(vpContent);

        vpContent.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.txt_phone:

                break;
            case R.id.txt_sign_up:

                break;
            case R.id.view_simple_title_img_right:
                String id =  SpUtils.getStringConfig("userId","");
                // An empty or "0" stored id counts as not logged in.
                if(TextUtils.isEmpty(id)||"0".equals(id)){
                    ToastUtil.showShort("请先登入");
                    Intent intent = new Intent(ClauseAct.this, LoginAct.class);
                    Config.BACKLOGIN=false;
                    startActivity(intent);
                }else{
                    showShare();
                }
                break;

        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Concatenating with "" turns a null tag into the text "null" instead of failing.
        LogUtil.i("选中的数字", tab.getTag() + "");
        tab.getTag();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_clause;
    }
    private void showShare() {
        // A new share object is configured on every tap, and show then opens the share panel over
        // this activity.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("示例应用·防水产业链");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.hao123.com");
        // text是分享文本
        oks.setText("我是分享文本");
        oks.setImageUrl("https://img.alicdn.com/tfs/TB1fPGnpkzoK1RjSZFlXXai4VXa-256-256.png");
        oks.setUrl("http://www.hao123.com");
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");

        // 启动分享GUI
        oks.show(this);
    }



}
