/*
 * Shows a paged, pull-to-refresh list of recruitment items for the signed-in user and opens a
 * detail screen when an item is tapped. Each page load first calls loadSecret; the TAG_SECRET
 * reply goes to jsonScrect, which stores SECRET and calls loadRecomend. jsonRecruit merges each
 * page into liRecruit, which backs the adapter, and advances inPage and nodeId. getResult then
 * shows the empty-state block whenever the list is empty. onResume, refresh and load-more all feed
 * the same chain; refresh and resume restart at page 1.
 */
package com.obtato.live.fm;

import android.content.Intent;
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
import com.obtato.live.R;
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.HouseDetaliAct;
import com.obtato.live.adapter.RecruitAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.bean.SecrctBean;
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

public class RecruitEndFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {

    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llDefault;
    private ImageView ivDefault;
    private ImageView ivDefaultV2;
    private TextView tvDefault;
    private TextView btDefault;

    private String TAG_RECRUIT_MAKE_FM = "TAG_RECRUIT_MAKE_FM";
    private String userId;
    /**
     * Page index starting at 1; jsonRecruit increments it only after a full page comes back.
     */
    private int inPage = 1;
    /**
     * Set by jsonRecruit from the page size; onLoadMore checks it before requesting again.
     */
    private boolean isHasMore = true;
    /**
     * Shared backing list. The adapter shows it and the item click handler indexes into it, so the
     * two stay in step.
     */
    private List<RecruitMakeBean.InfoBean> liRecruit = new ArrayList<>();
    private RecruitAd recruitAd;

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv_recruit_make);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        llDefault = view.findViewById(R.id.ll_default);
        ivDefault = view.findViewById(R.id.iv_default);
        ivDefaultV2 = view.findViewById(R.id.iv_default_v2);
        tvDefault = view.findViewById(R.id.tv_default);
        btDefault = view.findViewById(R.id.bt_default);

        // Sets up the empty-state block once; getResult only toggles its visibility afterwards.
        btDefault.setVisibility(View.INVISIBLE);
        tvDefault.setText("没有相关信息");
        ivDefault.setVisibility(View.GONE);
        ivDefaultV2.setVisibility(View.VISIBLE);

        initRefresh();
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap messageWrap) {
        String s="Sticky event: " + messageWrap.message;
        LogUtil.e("--->1",":"+s);
    }

    @Override
    protected void initData() {
        super.initData();
        recruitAd = new RecruitAd(mContext, liRecruit);
        recruitAd.setIs(true);
        lv.setAdapter(recruitAd);

    }

    @Override
    public void onResume() {
        super.onResume();
        userId = SpUtils.getStringConfig("userId", "");
        // Without a user id the list is emptied and the empty state shown with no request.
        // Otherwise paging restarts at page 1 with nodeId 0.
        if (TextUtils.isEmpty(userId)) {
            inPage = 1;
            liRecruit.clear();
            recruitAd.refreshView(liRecruit);
            llDefault.setVisibility(View.VISIBLE);
        } else {
            nodeId = 0;
            inPage = 1;
            loadSecret();
        }
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);//加载监听
        refreshLayout.setOnRefreshListener(this);//刷新监听
    }

    @Override
    protected void initListener() {
        super.initListener();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 opens HouseDetaliAct and types 2 and 3 open BuildDetaliAct, each with the
                // item id as a string extra; other types do nothing.
                RecruitMakeBean.InfoBean infoBean = liRecruit.get(position);
                if (infoBean.getType() == 1) {
                    Intent intent = new Intent(mContext, HouseDetaliAct.class);
                    intent.putExtra("workId", infoBean.getId() + "");
                    startActivity(intent);
                } else if (infoBean.getType() == 2 || infoBean.getType() == 3) {
                    Intent intent = new Intent(mContext, BuildDetaliAct.class);
                    intent.putExtra("workId", infoBean.getId() + "");
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_recruit_make;
    }


    /**
     * Id of the last item in liRecruit, sent as nodeId with the next page request; 0 when paging
     * restarts.
     */
    int nodeId = 0;

    public void setInFlag(int inFlag) {
        // Stores 1 when given 0 and 2 for any other value.
        this.inFlag = inFlag == 0 ? 1 : 2;
    }

    int inFlag = 1;

    public void loadRecomend() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("nodeId", nodeId + "");
        map.put("flag", 2+"");
        map.put("keyword", "");
        map.put("pageIndex", inPage + "");
        // The page size 10 is the same count jsonRecruit compares against to decide whether more
        // pages exist.
        map.put("pageSize", 10 + "");
        map.put("secret", SECRET);
        LogUtil.e("---->", ":" + GsonUtil.toJson(map));
        // The signature covers the sorted map before sign is added. The body sent is the JSON of
        // the map with sign included.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String s = GsonUtil.toJson(map);

        sendRequestByJson(TAG_RECRUIT_MAKE_FM, ApiUtil.URL_PROJECT_RECRUITMENT, map, NetLinkerMethod.JSON, s);
    }


    @Override
    public void getResult(boolean issuess, String tag, String resultMsg) {
        // Failures are ignored, but the empty-state check below still runs after every response,
        // including the secret reply.
        if (!issuess || resultMsg == null) {
        } else if (TAG_RECRUIT_MAKE_FM.equals(tag)) {
            jsonRecruit(resultMsg);
        } else if (TAG_SECRET.equals(tag)) {
            jsonScrect(resultMsg);

        }
        if (liRecruit.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonScrect(String msg) {
        try {
            SECRET = GsonUtil.toObj(msg, SecrctBean.class).getInfo();
            loadRecomend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonRecruit(String msg) {
        try {
            List<RecruitMakeBean.InfoBean> recruitBeen = GsonUtil.toObj(msg, RecruitMakeBean.class).getInfo();
            // Page 1 replaces the list; later pages append to it.
            if (inPage == 1) {
                liRecruit.clear();
            }
            // For example, 10 items on page 1 move inPage to 2 and keep load-more on. 7 items
            // leave inPage at 1 and turn it off.
            if (recruitBeen.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (recruitBeen.size() < 10) {
                isHasMore = false;
            }
            liRecruit.addAll(recruitBeen);
            if (liRecruit.size() > 0) {
                // nodeId follows the last item shown, so the next request continues after it.
                nodeId = liRecruit.get(liRecruit.size() - 1).getId();
            } else {
                nodeId = 0;
            }
            recruitAd.refreshView(liRecruit);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer closes immediately; the data arrives later through the secret chain.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so jsonRecruit clears the list when page 1 comes back.
        refreshLayout.finishRefresh();
        nodeId = 0;
        inPage = 1;
        loadSecret();
    }

}
