/*
 * Shows a paged list of the user's jobs, filtered by the status given to the constructor, with
 * pull-to-refresh and load-more. Every load takes two requests: a secret fetch whose reply
 * (jsonScrect) sends the signed list request, and that reply (jsonData) fills the shared list and
 * the adapter. inPage, nodeId and isHasMore carry the paging state between calls, and refresh and
 * resume reset them to the first page. After every response, the empty-state panel is shown or
 * hidden according to the list size. The adapter's start callback asks for camera, audio and
 * storage permissions before opening the streaming screen.
 */
package com.obtato.live.fm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.act.ClauseAct;
import com.obtato.live.act.HomeJobAct;
import com.obtato.live.adapter.JobItemAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.mvp.diy.StreamingByCameraActivity;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class JobItemFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    private ListView lvJob;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llDefault;
    private ImageView ivDefault;
    private ImageView ivDefaultV2;
    private TextView tvDefault;
    private TextView btDefault;
    private ImageView ivInfoWhite;

    private JobItemAd jobItemFmAd;

    private String TAG_JOB_ITEM = "TAG_JOB_ITEM";
    private String TAG_START_LIVE = "TAG_START_LIVE";
    private String userId;

    /**
     * Next page to request; it advances only when a full page of 10 rows arrives.
     */
    private int inPage = 1;
    /**
     * Turns false once a page comes back with fewer than 10 rows; load-more then only shows a
     * toast.
     */
    private boolean isHasMore = true;

    /**
     * Backing list shared with the adapter; onItemClick indexes it directly.
     */
    private List<RecruitMakeBean.InfoBean> list = new ArrayList<>();
    private int inPosition;
    /**
     * Id of the last row loaded, sent as nodeId with the next page; 0 starts from the top.
     */
    private int nodeId;
    private int inType;//1:项目未开始 2:项目工作中 3:项目已结束

    @SuppressLint("ValidFragment")
    public JobItemFm(int inType) {
        // Sent as the status parameter. In initView it also decides whether the empty panel offers
        // the job-search button (type 1) or a plain message.
        this.inType = inType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_item_job;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lvJob = view.findViewById(R.id.lv_job);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llDefault = view.findViewById(R.id.ll_default);
        ivDefault = view.findViewById(R.id.iv_default);
        ivDefaultV2 = view.findViewById(R.id.iv_default_v2);
        tvDefault = view.findViewById(R.id.tv_default);
        btDefault = view.findViewById(R.id.bt_default);

        // Underlines the text of the empty-state button.
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Types 2 and 3 hide the button and show the alternate image with a "no related
        // information" message.
        if (inType != 1) {
            btDefault.setVisibility(View.INVISIBLE);
            btDefault.setVisibility(View.INVISIBLE);
            tvDefault.setText("没有相关信息");
            ivDefault.setVisibility(View.GONE);
            ivDefaultV2.setVisibility(View.VISIBLE);
        } else {
            btDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 wires up the button, which opens the job screen.
                    Intent in = new Intent(mContext, HomeJobAct.class);
                    startActivity(in);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        jobItemFmAd = new JobItemAd(mContext, list);
        jobItemFmAd.setIs(true);
        lvJob.setAdapter(jobItemFmAd);
        // Reference the lambdas below use to reach the activity, the context and startActivity.
        JobItemFm fm = this;
        // The adapter calls back with the row's bean. RxPermissions emits true only when all three
        // permissions are granted, and only then does the streaming screen open, receiving the
        // project name and the id as strings.
        jobItemFmAd.setOnWatchJobStartClickListener((RecruitMakeBean.InfoBean bean) ->
                new RxPermissions(fm.getActivity())
                        .request(Manifest.permission.CAMERA
                                , Manifest.permission.RECORD_AUDIO
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(fm.mContext, StreamingByCameraActivity.class);
                                intent.putExtra("ProjectName", bean.getName());
                                intent.putExtra("ProjectId", String.valueOf(bean.getId()));
                                fm.startActivity(intent);
                            }
                        }));
        initRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap message) {
        // Only logs the sticky MessageWrap; EventBus delivers it on the main thread once this
        // object is registered.
        String iseGetSticky = "Sticky event: " + message.message;
        LogUtil.e("--->1", ":" + iseGetSticky);
    }


    @Override
    public void onResume() {
        super.onResume();
        userId = SpUtils.getStringConfig("userId", "");
        // With no user id, the list is emptied and nothing is requested, so rows loaded for an
        // earlier user are not kept.
        if (TextUtils.isEmpty(userId)) {
            inPage = 1;
            nodeId = 0;
            list.clear();
            jobItemFmAd.refreshView(list);
        } else {
            // Returning to the fragment always reloads from page 1; jsonData clears the old rows
            // when that page arrives.
            inPage = 1;
            nodeId = 0;
            loadSecret();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        lvJob.setOnItemClickListener(this);
    }

    /**
     * 初始化刷新
     */
    public void initRefresh() {
        // The header triggers onRefresh and the footer triggers onLoadMore.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载非推荐项目
     */
    private void loadData() {
        Map<String, String> parmsMap = new TreeMap<>();
        parmsMap.put("key", ApiUtil.KEY);
        parmsMap.put("timestamp", "" + System.currentTimeMillis());
        parmsMap.put("systemuserid", userId);
        // inType filters by project status; pageIndex and nodeId carry the paging state from the
        // previous reply.
        parmsMap.put("status", inType + "");
        parmsMap.put("pageIndex", "" + inPage);//页数
        parmsMap.put("nodeId", nodeId + "");
        // This has to match the 10 that jsonData uses to decide whether more pages exist.
        parmsMap.put("pageSize", "10");//每页的数量
        parmsMap.put("secret", SECRET);
        // MD5 over the sorted parameters, secret included; it is added after hashing, so it does
        // not sign itself.
        parmsMap.put("sign", MD5Util.MD5(GsonUtil.toSignJson(parmsMap)));
        LogUtil.i("找活", GsonUtil.toJson(parmsMap));
        sendRequest(TAG_JOB_ITEM, ApiUtil.URL_JOB_PROJECT, parmsMap, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean ts, String url, String response) {
        if (ts && response != null) {
            if (TAG_JOB_ITEM.equals(url)) {
                jsonData(response);
            } else if (TAG_SECRET.equals(url)) {
                jsonScrect(response);
            }
        }
        // Runs after every response, including secret replies and failures, so the empty panel
        // always follows the current list size.
        LogUtil.e("--->1", "list.size():" + list.size());
        if (list.size() > 0) {
            LogUtil.e("--->2", "list.size():" + list.size());

            llDefault.setVisibility(View.GONE);
        } else {
            LogUtil.e("--->3", "list.size():" + list.size());
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonScrect(String response) {
        try {
            SecrctBean scBean = GsonUtil.toObj(response, SecrctBean.class);
            // Stores the fresh secret, then builds the list request with it; a parse failure ends
            // the chain with nothing requested.
            SECRET = scBean.getInfo();
            loadData();//加载非推荐活
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jsonData(String response) {
        try {
            // Parse failures and a null info list end in the catch before the adapter is
            // refreshed.
            RecruitMakeBean lBean = GsonUtil.toObj(response, RecruitMakeBean.class);
            List<RecruitMakeBean.InfoBean> listTemp = lBean.getInfo();
            // A page-1 reply, after a refresh or resume, replaces the rows; later pages append.
            if (inPage == 1) {
                list.clear();
            }

            // A full page of 10 means more may follow. For example, 10 rows on page 1 set inPage
            // to 2, while 4 rows stop paging and leave inPage unchanged.
            if (listTemp.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (listTemp.size() < 10) {
                isHasMore = false;
            }
            list.addAll(lBean.getInfo());
            if (list.size() > 0) {
                // The id of the last row becomes the cursor for the next request.
                nodeId = list.get(list.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            jobItemFmAd.refreshView(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops the footer animation at once; the secret and list requests finish later in
        // getResult.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            // inPage was already advanced by the last full page, so this fetches the next one.
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Only the paging cursor is reset here; the old rows stay until jsonData clears them on
        // the page-1 reply.
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//跳转介绍
        Intent in = new Intent(mContext, ClauseAct.class);
        // position indexes the shared list directly; the job id, type, enrollment id and name go
        // to the detail screen.
        in.putExtra("workId", "" + list.get(position).getId());
        in.putExtra("type", "" + list.get(position).getType());
        in.putExtra("enrollid", list.get(position).getEnrollid());
        in.putExtra("sTitle", list.get(position).getName());
        startActivity(in);

    }
}
