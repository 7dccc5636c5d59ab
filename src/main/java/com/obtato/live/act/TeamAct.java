/*
 * Shows the current user's team members in a paged list with pull-to-refresh and load-more. Each
 * load first asks for a signing secret through the inherited loadSecret. getResult routes that
 * answer to jsonScrect, which stores SECRET and only then calls loadTeam, so the request is signed
 * with the secret just received. Each response is appended to liInfo, which the adapter shares,
 * and the paging cursor (inPage, nodeId) moves on from what arrived. onRefresh resets the cursor
 * and the list; onLoadMore keeps them.
 */
package com.obtato.live.act;

import android.support.annotation.NonNull;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.InviteAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 邀请
 */
@Deprecated
public class TeamAct extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener {

    private String userId;
    private String TAG_TEAM_ACT = "TAG_TEAM_ACT";
    private SmartRefreshLayout refreshLayout;
    private ListView lv;
    /**
     * The page number starts at 1 and moves on only after a full page of 10 arrives.
     */
    private int inPage = 1;
    /**
     * json sets this from the size of the last page, and onLoadMore reads it to decide whether to
     * request more.
     */
    private boolean isHasMore = true;
    /**
     * This is the userId of the last member held. It is reset to 0 on refresh.
     */
    private int nodeId;  //这一次加载开始id
    /**
     * The adapter is given this same list instance, so clearing it or adding to it changes what
     * the adapter holds.
     */
    private List<InviteBean.InfoBean> liInfo = new ArrayList<>();
    private InviteAd inviteAd;

    @Override
    protected int getLayoutId() {
        return R.layout.act_team;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");

        initHead(this);
        setTextTitle("队员");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lv = (ListView) findViewById(R.id.lv);
        initRefresh();
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        inviteAd = new InviteAd(this, liInfo, 1);
        lv.setAdapter(inviteAd);

        loadSecret();
    }

    public void loadTeam() {

        // A TreeMap keeps its keys in ascending order, so toSignJson always sees the parameters in
        // the same order, whatever order they are put in.
        Map<String, String> m = new TreeMap<String, String>();
        m.put("key", ApiUtil.KEY);
        m.put("timestamp", System.currentTimeMillis() + "");
        m.put("systemuserid", userId);
        m.put("nodeId", nodeId + "");
        m.put("status", "0");
        m.put("pageIndex", inPage + "");
        m.put("pageSize", "10");
        m.put("secret", SECRET);

        // The MD5 covers every parameter put above, secret included. sign is added last so it is
        // not part of its own input.
        m.put("sign", MD5Util.MD5(GsonUtil.toSignJson(m)));

        GsonUtil.toJson(m);
        sendRequest(TAG_TEAM_ACT, ApiUtil.URL_USER_TEAM_LIST, m, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean b, String tag, String result) {

        // Failed or null responses are dropped without a message. The refresh and load-more
        // spinners were already closed in the listeners.
        if (b && result != null) {
            if (TAG_TEAM_ACT.equals(tag)) {
                json(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            loadTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void json(String json) {
        try {
            InviteBean bean = GsonUtil.toObj(json, InviteBean.class);

            List<InviteBean.InfoBean> info = bean.getInfo();

            // Example: 10 items move inPage from 1 to 2 and allow more. 7 items leave inPage as it
            // is and set isHasMore to false, so the next load-more only shows a toast. A last page
            // of exactly 10 costs one more request.
            if (info.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }

            liInfo.addAll(info);

            // On an empty list nodeId keeps its previous value, which is 0 after a refresh.
            if (!liInfo.isEmpty()) {
                nodeId = liInfo.get(liInfo.size() - 1).getUserId();
            }

            inviteAd.refreshView(liInfo);

        } catch (Exception e) {
            // A null info list throws at info.size() and lands here. The list and the cursor stay
            // unchanged.
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer spinner closes at once, before the request is sent, so it does not follow the
        // network call.
        refreshLayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        inPage = 1;
        nodeId = 0;
        // The list is emptied so the next response replaces the old rows instead of adding to
        // them. The adapter still shows the old rows until that response calls refreshView.
        liInfo.clear();
        loadSecret();
    }
}
