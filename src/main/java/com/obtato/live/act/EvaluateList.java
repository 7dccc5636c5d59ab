/*
 * Lists the enrollments of one project so that each can be evaluated. initData builds the adapter
 * from the "type" and "projecttypeid" extras, sets up pull-to-refresh and calls loadSecret. The
 * secret response goes to jsonScrect, which stores SECRET and calls loadRecomend. The enrollment
 * response then replaces beanList in place. Each restart, refresh or load-more runs the whole
 * secret-then-list chain again, and every result toggles the empty placeholder.
 */
package com.obtato.live.act;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.EvaluateAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.EnlistAllBean;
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

public class EvaluateList extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv)
    ListView lv;

    private EvaluateAd evaluateAd;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String TAG_ENLIST = "TAG_ENLIST";
    private String workId;
    /**
     * Only onLoadMore reads this; the class never changes it after it is set, so onLoadMore always
     * takes the reload branch.
     */
    private boolean isHasMore = true;
    /**
     * The adapter shares this list, and jsonEnlist replaces its contents in place.
     */
    private List<EnlistAllBean.InfoBean> beanList = new ArrayList<EnlistAllBean.InfoBean>();

    @Override
    protected void initView() {
        super.initView();
        // The project id used as "projectId" in every list request.
        workId=getIntent().getStringExtra("workId");

        initHead(this);
        setTextTitle("查看评价");
    }

    @Override
    protected void initData() {
        super.initData();

        evaluateAd=new EvaluateAd(this,beanList,getIntent().getStringExtra("type"),getIntent().getStringExtra("projecttypeid"));
        lv.setAdapter(evaluateAd);


        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        loadSecret();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_evaluate_list;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity comes back to the foreground.
        loadSecret();
    }

    /**
     * 项目报名列表
     */
    public void loadRecomend(){
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("key", ApiUtil.KEY);
        // The key, timestamp, user id and secret all go into the hashed map, so a fresh timestamp
        // gives a different sign on every call.
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectId", workId);
        map.put("nodeId", "0");
        map.put("flag", "13");
        // Always asks for page 1 with up to 1000 entries, so a single response carries the whole
        // list.
        map.put("pageIndex", "1");
        map.put("pageSize", "1000");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        // The JSON body includes "sign", because it is built after the signature has been added to
        // the map.
        String params = GsonUtil.toJson(map);
        sendRequestByJson(TAG_ENLIST, ApiUtil.URL_PROJECT_ENROLL, map, NetLinkerMethod.JSON, params);
    }

    /**
     * 接收返回的数据
     */
    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        // Unlike the detail screen, this does not call super.getResult.
        if (isSuccess && (result != null)) {
            if (TAG_ENLIST.equals(tag))
                jsonEnlist(result);
            else if (TAG_SECRET.equals(tag))
                jsonScrect(result);
        }
        // Runs after every response, including failures and the secret reply, so an empty list
        // shows llDefault even while the list request is still pending.
        if (beanList.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    private void jsonEnlist(String result) {
        try {
            EnlistAllBean bean = GsonUtil.toObj(result, EnlistAllBean.class);
            List<EnlistAllBean.InfoBean> list = bean.getInfo();
            // Clearing before adding keeps repeated loads from duplicating rows; if info is null,
            // addAll throws after the clear, and the list stays empty.
            beanList.clear();
            beanList.addAll(list);
            evaluateAd.refreshView(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析密钥
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            // Every successful secret parse starts a new list request.
            loadRecomend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Ends the load-more animation at once, before any data comes back.
        refreshlayout.finishLoadMore();
        if (isHasMore) {
            loadSecret();
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Stops the pull indicator at once and reloads the whole chain from the secret onward.
        refreshLayout.finishRefresh();
        loadSecret();

    }


}
