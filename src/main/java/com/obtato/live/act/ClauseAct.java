/*
 * Shows a project detail screen with two tabbed fragments, both built from the "type" extra, and
 * lets a logged-in user share it. initView reads the extras before initData builds the pager, so
 * type is set before the fragments are created. Sharing is a two-request chain: the share icon
 * asks for a secret, the TAG_SECRET response stores it in SECRET, and loadShare then sends a
 * signed request whose TAG_SHARE response opens the share sheet. getResult routes both responses
 * by tag.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.obtato.live.R;
import com.obtato.live.adapter.JobFmAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.ShareBean;
import com.obtato.live.fm.ClauseBasicInfoFm;
import com.obtato.live.fm.ClauseBasicWorkFm;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.ShareUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClauseAct extends YiBaseAct implements TabLayout.OnTabSelectedListener{
    private List<YiBaseFm> liFm = new ArrayList<>();
    public int enrollid;
    public String workId;
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private JobFmAd jobFmAd;
    private String type;
    public int hasEnroll=0;
    private String TAG_SHARE = "TAG_SHARE";

    @Override
    protected void initView() {
        super.initView();
        // A missing string extra leaves its field null, while enrollid and hasEnroll fall back to
        // 0.
        workId = getIntent().getStringExtra("workId");
        enrollid = getIntent().getIntExtra("enrollid",0);
        String sTitle = getIntent().getStringExtra("sTitle");
        hasEnroll = getIntent().getIntExtra("HasEnroll", 0);
        type = getIntent().getStringExtra("type");
        initHead(this);
        setTextTitle("项目详情");
        LogUtil.e("---->",sTitle);
        tabLayout =  findViewById(R.id.tabLayout);
        vpContent = findViewById(R.id.vp_content);
    }
    @Override
    protected void initData() {
        super.initData();
        initViewPager();
    }

    public void initViewPager(){
        // Fragment order must match the tab titles below: index 0 is basic info and index 1 is
        // hiring info.
        liFm.add(new ClauseBasicInfoFm(type));
        liFm.add(new ClauseBasicWorkFm(type));
        String[] sTab = {"基本信息","招工信息"};
        jobFmAd = new JobFmAd(getSupportFragmentManager(),liFm,sTab);
        vpContent.setAdapter(jobFmAd);
        // This must follow setAdapter, since the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(vpContent);//将TabLayout和ViewPager关联起来。
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_clause;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.view_simple_title_img_right) {
            // 分享
            String userId = SpUtils.getStringConfig("userId","");
            // A user counts as logged in when the stored userId is neither empty nor "0";
            // otherwise the login screen opens instead of the share chain.
            if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                loadSecret(false);
            } else {
                ToastUtil.showShort("请先登入");
                Intent intent = new Intent(this, LoginAct.class);
                Config.BACKLOGIN = false;
                startActivity(intent);
            }

        }
    }

    public void loadShare() {
        // TreeMap keeps keys sorted, so the signing JSON always lists them in the same order: key,
        // outid, platform, secret, sharetype, systemuserid, timestamp.
        Map<String,String> map = new TreeMap<>();
        map.put("key",ApiUtil.KEY);
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("systemuserid", SpUtils.getStringConfig("userId",""));
        map.put("sharetype",1+"");
        map.put("platform",2+"");
        map.put("outid",0+"");

        map.put("secret",SECRET);
        // The sign covers every entry put so far, secret included, and is added only afterwards,
        // so it is not part of its own input.
        map.put("sign",MD5Util.MD5(GsonUtil.toSignJson(map)));
        String params = GsonUtil.toJson(map);
        sendRequestByJson(TAG_SHARE,ApiUtil.URL_GET_SHARE,map,NetLinkerMethod.JSON,params);
    }

    @Override
    public void getResult(boolean isResponse, String tag, String result) {
        super.getResult(isResponse, tag, result);
        // A failed or null secret response ends the chain by closing the dialog; on success the
        // dialog stays up until the share response arrives.
        if (TAG_SECRET.equals(tag)) {
            if (isResponse && result != null) {
                jsonScrect(result);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        // Any share response, good or bad, closes the loading dialog before its body is parsed.
        if (TAG_SHARE.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isResponse && result != null) {
                //分享
                jsonShare(result);
            }
        }
    }

    /**
     * A parse failure here, including a null bean, stops the chain before loadShare and closes the
     * dialog.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            // 加载分享的链接
            loadShare();
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void jsonShare(String json) {
        try {
            HttpResult<ShareBean> result = GsonUtil.toObj(json,new TypeToken<HttpResult<ShareBean>>(){}.getType());
            // Code 1 hands the ShareBean to ShareUtil; any other code shows the server's message,
            // and parse errors are only printed.
            if (result.getCode() == 1) {

                ShareUtil.showShare(this,result.getInfo());
            } else {
                ToastUtil.showShort(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtil.i("选中的数字",tab.getTag()+"");
        tab.getTag();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
