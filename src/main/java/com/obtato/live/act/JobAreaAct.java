/*
 * Shows the user's job areas in a pull-to-refresh list and links to screens for adding an area or
 * changing one. Every load starts with loadSecret; its TAG_SECRET reply passes through getResult
 * to jsonScrect, which stores the secret and calls loadOrder. The reply to loadOrder then replaces
 * the whole list in jsonOrder. The list is loaded when the screen is first set up, again whenever
 * the activity restarts after another screen, and on each pull to refresh.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.JobAreaAdapter;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public class JobAreaAct extends YiBaseAct implements OnRefreshListener {

    private JobAreaAdapter jobAreaAdapter;
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    /**
     * TAG_JOB_AREA_ACT marks the area-list reply so getResult can tell it apart from the secret
     * reply.
     */
    private String userId, TAG_JOB_AREA_ACT = "TAG_JOB_AREA_ACT";
    /**
     * Backing list for the adapter; jsonOrder clears and refills it, so repeated loads never
     * duplicate rows.
     */
    private List<JobAreaBean.InfoBean> liJob = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        initHead(this);
        setTextTitle("找活区域");
        setmImgRightShow(0, R.mipmap.ic_add_black);

        lv = (ListView) findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        initRefresh();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JobAreaAct.this, AreaChangeAct.class);
                // Passes code 1 and the tapped item as extra "obg" to AreaChangeAct; position
                // indexes liJob directly, so the list must stay in step with the adapter.
                intent.putExtra("code", 1);
                intent.putExtra("obg", liJob.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        jobAreaAdapter = new JobAreaAdapter(this, liJob);
        lv.setAdapter(jobAreaAdapter);
        loadSecret();//com.obtato.live.base.YiBaseAct.loadSecret()
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from AreaAddAct or AreaChangeAct restarts this activity, so reloading here
        // shows any change made there.
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // mImgRight belongs to the header set up by initHead, and its id is the one matched in
        // onClick.
        mImgRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_simple_title_img_right:
                startActivity(new Intent(this, AreaAddAct.class));
                break;
        }
    }

    public void loadOrder() {
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("key", ApiUtil.KEY);
        treeMap.put("timestamp", "" + System.currentTimeMillis());
        treeMap.put("systemuserid", userId);
        // SECRET must already be set by jsonScrect; sign is the MD5 of the sorted map with the
        // secret included.
        treeMap.put("secret", SECRET);
        treeMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(treeMap)));
        sendRequest(TAG_JOB_AREA_ACT, ApiUtil.URL_USER_AREA, treeMap, NetLinkerMethod.POST);
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void getResult(boolean success, String tag, String s) {
        // The base class sees every reply first, and then this class routes the reply by tag.
        super.getResult(success, tag, s);
        if (success && s != null) {
            if (TAG_JOB_AREA_ACT.equals(tag)) {
                jsonOrder(s);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(s);
            }
        }
    }

    public void jsonScrect(String s) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(s, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            loadOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonOrder(String s) {
        try {
            JobAreaBean bean = GsonUtil.toObj(s, JobAreaBean.class);
            // Only code 1 replaces the list; any other code leaves the rows already shown.
            if (bean.getCode() == 1) {
                liJob.clear();
                liJob.addAll(bean.getInfo());
                jobAreaAdapter.refreshView(liJob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once rather than when the reply arrives, and the
        // reload then goes through loadSecret like every other load.
        refreshLayout.finishRefresh();
        loadSecret();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_job_area;
    }
}
