/*
 * Shows a paged list of idle workers for one project (workId) and sends invitations for the rows
 * the user checks. Every request first fetches a secret. The shared field index records which
 * request should follow: 1 for the next list page, 2 for the invitation. getResult routes the
 * secret reply to jsonScrect, which stores SECRET and sends that request. List replies are
 * appended to liEnlist, the list handed to the adapter, while inPage, nodeId and isHasMore track
 * paging; pull-to-refresh resets them and load-more reuses them.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.EnlistAllAdapter;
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

/**
 * Description: 空闲中的防水工
 */
@Deprecated
public class FreeUserAct extends YiBaseAct implements OnRefreshListener, OnLoadMoreListener, EnlistAllAdapter.EnlistItemInterface {
    private String TAG_FREE_USER_ACT = "TAG_FREE_USER_ACT";  //空闲中的防水工标识
    private String TAG_FREE_USER_JOIN = "TAG_FREE_USER_JOIN";  //邀请标识
    private String userId; //用户id
    private SmartRefreshLayout refreshLayout;//上拉下拉刷新控件
    /**
     * Sent as pageIndex. It moves forward only when a reply holds a full page of 10 rows, and
     * onRefresh sets it back to 1.
     */
    private int inPage = 1;//加载更多设置的标识
    private boolean isHasMore = true;//判断是否有更多
    private String nodeId = "0";//首次传参为0,后期传最后一条信息的nodeID
    private List<EnlistAllBean.InfoBean> liEnlist = new ArrayList<>(); //报名总适配器集合
    private EnlistAllAdapter enlistAllAdapter;    //报名总适配器
    private ListView lv;                          //ListView控件
    private CheckBox cbStateAll;                 //全选框
    private TextView txtJoin;               //邀请

    private String workId;         //工地id
    private int index = 1;                  //访问加密接口中间变量，1:请求数据的加密接口，2：邀请的加密接口
    //************* 重写以及初始化的方法 *************//

    @Override
    protected void initView() {
        super.initView();
        // Reads the stored user id, or an empty string when none is saved; it is sent as
        // systemuserid in both requests.
        userId = SpUtils.getStringConfig("userId", "");
        // Project id from the launching intent, sent as projectId; it is null if the caller passed
        // no workId extra.
        workId = getIntent().getStringExtra("workId");
        initHead(this);
        setTextTitle("空闲中的防水工");
        setmImgLeftShow(View.VISIBLE, R.mipmap.ic_back_white);
        setmImgRightShow(View.VISIBLE, R.mipmap.ic_add);
        lv = (ListView) findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        cbStateAll = (CheckBox) findViewById(R.id.cb_state_all);
        txtJoin = (TextView) findViewById(R.id.txt_join);
        // Must run after refreshLayout has been looked up, since initRefresh attaches the header,
        // footer and listeners to it.
        initRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter gets this activity twice, as context and as the EnlistItemInterface
        // callback, and is given the same liEnlist instance that jsonEnlist later grows.
        enlistAllAdapter = new EnlistAllAdapter(this, liEnlist, this);
        lv.setAdapter(enlistAllAdapter);
        // Setting index to 1 before loadSecret makes the secret reply lead to loadData, which
        // loads the first page.
        index = 1;
        loadSecret();//请求加密接口
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Handled by onClick below, since the listener is this activity.
        txtJoin.setOnClickListener(this);
        //ListView每一项被点击后调用的方法
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FreeUserAct.this, PersonDetailAct.class);
                // Passes the row's user id to PersonDetailAct under the extra key workId; the
                // empty-string prefix turns the id into a String.
                intent.putExtra("workId", "" + liEnlist.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_free_user;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //点击邀请
            case R.id.txt_join:
                // Index 2 makes the secret reply lead to loadJoin instead of another page request.
                index = 2;
                loadSecret();//请求加密接口
                break;
        }
    }

    //************* 下拉刷新以及上拉加载的方法 *************//

    /**
     * 初始化下拉刷新
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置上拉加载更多
        refreshLayout.setOnLoadMoreListener(this);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载空闲中的防水工的数据
     */
    public void loadData() {
        // TreeMap keeps the keys sorted, so the map handed to toSignJson has the same key order on
        // every call.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("projectId", workId);
        map.put("nodeId", nodeId);
        // Page size 10 matches the full-page test in jsonEnlist.
        map.put("pageSize", "10");
        map.put("pageIndex", inPage + "");
        map.put("secret", SECRET);
        // The MD5 signature covers every entry put so far, secret included; sign itself is added
        // only after it is computed.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_FREE_USER_ACT, ApiUtil.URL_PROJECT_FREE_USER, null, NetLinkerMethod.JSON, json);
    }

    /**
     * 加载选中用户邀请的网络请求
     */
    public void loadJoin() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("projectId", workId);
        StringBuilder ids = new StringBuilder();
        for (EnlistAllBean.InfoBean bean : liEnlist) {
            if (bean.isCheck()) {
                // Builds a comma-separated list of the ids of checked rows with no leading comma.
                // Checked rows with ids 5 and 9 give 5,9, and no checked rows give an empty IdStr.
                ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
            }
        }
        map.put("IdStr", ids.toString());
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_FREE_USER_JOIN, ApiUtil.URL_PROJECT_INVITE, null, NetLinkerMethod.JSON, json);
    }


    //************* 网络访问回掉的方法 *************//

    @Override
    public void getResult(boolean result, String tag, String info) {
        // This class acts only on successful replies with a body, matching each reply to its
        // request by tag.
        super.getResult(result, tag, info);
        if (result && info != null) {
            if (TAG_FREE_USER_ACT.equals(tag)) {
                jsonEnlist(info);
            } else if (TAG_FREE_USER_JOIN.equals(tag)) {
                // The invite reply is parsed with EnlistAllBean only to read its msg for the
                // toast; the list is not changed.
                ToastUtil.showShort(GsonUtil.toObj(info, EnlistAllBean.class).getMsg());
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(info);
            }
        }
    }

    /**
     * 解析加密的密钥KEY
     */
    public void jsonScrect(String ary) {
        try {
            SecrctBean b = GsonUtil.toObj(ary, SecrctBean.class);
            // SECRET must be set before loadData or loadJoin run, since both put it into the map
            // and sign with it.
            SECRET = b.getInfo();
            // Index picks the follow-up request; any other value stores the secret and sends
            // nothing.
            if (index == 1) {
                loadData();//请求空闲中的防水工的数据
            } else if (index == 2) {
                loadJoin();//加载邀请的网络请求
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析空闲中防水工的数据
     */
    private void jsonEnlist(String ary) {
        try {
            EnlistAllBean b = GsonUtil.toObj(ary, EnlistAllBean.class);
            List<EnlistAllBean.InfoBean> liEnlistAll = b.getInfo();
            // Worked case: 10 rows at inPage 1 raise inPage to 2 and keep isHasMore true. 7 rows
            // leave inPage at 1 and set isHasMore to false, so onLoadMore stops requesting.
            if (liEnlistAll.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (liEnlistAll.size() < 10) {
                isHasMore = false;
            }
            liEnlist.addAll(liEnlistAll);
            // nodeId becomes the id of the last row held, so the next page request continues after
            // it.
            nodeId = liEnlist.get(liEnlist.size() - 1).getId() + "";
            // The adapter is refreshed with the whole accumulated list, not just the new page.
            enlistAllAdapter.refreshView(liEnlist);
        } catch (Exception e) {
            // A parse or lookup failure is only printed. The list and paging fields keep whatever
            // changes were made before the failing step.
            e.printStackTrace();
        }
    }

    //************* 刷新加载的方法 *************//

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The footer animation is closed at once, before any request, so it does not wait for the
        // network.
        refreshlayout.finishLoadMore();
        // isHasMore reflects the last list reply. When that reply was short, no request is sent
        // and only the toast shows.
        if (isHasMore) {
            index = 1;
            loadSecret();//请求加密接口
        } else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh();
        // Paging state is reset and the list cleared before the request, so the first page
        // replaces the old rows instead of being appended after them.
        inPage = 1;
        nodeId = "0";
        liEnlist.clear();
        index = 1;
        loadSecret();//请求加密接口
    }

    //************* 回掉的方法 *************//

    /**
     * 接口回调刷新总选择框的方法，全部选中时勾选总选择框
     */
    @Override
    public void enlistItemInterface(int position) {
        // Returns as soon as any row is unchecked, so the box is checked only when every row is
        // checked. With an empty list the loop finds nothing unchecked, so the box is checked too.
        // This method only ever sets the box to checked and never clears it.
        for (int i = 0; i < liEnlist.size(); i++) {
            if (!liEnlist.get(i).isCheck()) {
                return;
            }
        }
        cbStateAll.setChecked(true);
    }
}
