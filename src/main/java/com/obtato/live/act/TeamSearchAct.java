/*
 * Searches teams by the entered text and shows the results in a paged list with refresh and
 * load-more. Tapping the search label with non-empty text resets paging and calls the inherited
 * loadSecret. getResult passes the secret answer to jsonScrect, which stores SECRET and calls
 * loadData; jsonData then merges the response into liTeam. Tapping a result opens GccDetailAct
 * with that team's id. Pages hold 10 teams: inPage moves on after a full page, and nodeId follows
 * the id of the last team held.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.WorkTeamAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.WorkTeamBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 搜索团队
 */
@Deprecated
public class TeamSearchAct extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener {

    private String userId;
    private TextView txtSearch;
    private MyEditText edSearch;
    private SmartRefreshLayout refreshLayout;
    private ListView lv;
    private WorkTeamAd workTeamAd;
    private List<WorkTeamBean.InfoBean> liTeam = new ArrayList<>();
    private String TAG_SEARCH_ACT = "TAG_SEARCH_ACT";
    private int inPage = 1;
    /**
     * This starts false, so a load-more before any search only shows the toast.
     */
    private boolean isHasMore;
    /**
     * This is set from the id of the last team held. It is reset to 0 for a new search, a refresh
     * or an empty result.
     */
    private int nodeId;  //这一次加载开始id

    @Override
    protected int getLayoutId() {
        return R.layout.act_team_search;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        userId = "5";

        txtSearch = (TextView) findViewById(R.id.txt_search);
        edSearch = (MyEditText) findViewById(R.id.ed_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lv = (ListView) findViewById(R.id.lv);

        initRefresh();
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener; onClick reacts only to txt_search.
        txtSearch.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeamSearchAct.this, GccDetailAct.class);
                // The team id is passed under the workId key.
                intent.putExtra("workId", liTeam.get(position).getId() + "");
                startActivity(intent);
            }
        });


        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘动作没有按键事件时 event 为 null
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The Enter key event is consumed but starts no search; only tapping txtSearch
                    // searches. Other editor actions return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        workTeamAd = new WorkTeamAd(this, liTeam);
        lv.setAdapter(workTeamAd);
    }


    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.txt_search) {
            // Empty text does nothing and shows no message. Only the cursor is reset here;
            // jsonData clears the old results when page 1 arrives, so they stay visible until
            // then.
            if (!TextUtils.isEmpty(edSearch.getText().toString())) {
                inPage = 1;
                nodeId = 0;
                loadSecret();
            }
        }
    }

    public void loadData() {

        Map<String, String> m = new TreeMap<String, String>();
        m.put("key", ApiUtil.KEY);
        m.put("timestamp", System.currentTimeMillis() + "");
        // The user id is read from stored config each time a request is built.
        m.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // The text is read when the request is built, so edits made after the tap but before the
        // secret arrives are what get sent.
        m.put("searchinfo", edSearch.getText().toString());
        m.put("nodeId", nodeId + "");
        m.put("pageIndex", inPage + "");
        m.put("pageSize", "10");
        m.put("secret", SECRET);


        // The sign is an MD5 over all parameters in TreeMap key order, secret included. It is
        // added last so it is not part of its own input.
        m.put("sign", MD5Util.MD5(GsonUtil.toSignJson(m)));

        GsonUtil.toJson(m);
        sendRequest(TAG_SEARCH_ACT, ApiUtil.URL_USER_TEAM_SEARCH, m, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean b, String tag, String result) {
        // The base class sees each result before this screen's own tags are checked.
        super.getResult(b, tag, result);
        if (b && result != null) {
            if (TAG_SEARCH_ACT.equals(tag)) {
                jsonData(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();

            loadData();
        } catch (Exception e) {
            // A secret that cannot be parsed shows a toast, and no search is sent.
            ToastUtil.showShort("数据异常");
            e.printStackTrace();
        }
    }



    public void jsonData(String json) {

        try {
            WorkTeamBean bean = GsonUtil.toObj(json, WorkTeamBean.class);

            List<WorkTeamBean.InfoBean> info = bean.getInfo();
            // Only a page-1 response replaces the list, as after a new search or a refresh. Later
            // pages are appended.
            if (inPage == 1) {
                liTeam.clear();
            }
            // Example: 10 teams on page 1 move inPage to 2 and allow more. 4 teams set isHasMore
            // to false, so the next load-more only shows a toast.
            if (info.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }

            liTeam.addAll(info);
            // An empty result resets nodeId to 0 and shows the no-data toast.
            if (liTeam.size() > 0) {
                nodeId = liTeam.get(liTeam.size() - 1).getId();
            } else {
                nodeId = 0;
                ToastUtil.showShort("没有数据");
            }

            workTeamAd.refreshView(liTeam);

        } catch (Exception e) {
            // The inner try keeps a failing toast from throwing out of the handler.
            try {
                ToastUtil.showShort("数据异常");
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer spinner closes at once and does not wait for the request.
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
        // A refresh keeps the current text and sends it even when it is empty, because the
        // empty-text check only runs in onClick.
        loadSecret();
    }
}
