/*
 * Shows a paged list of the user's own works. The same list also starts a check on whether the
 * user is in a team. Each request is preceded by loadSecret. When the TAG_SECRET reply arrives,
 * jsonScrect stores SECRET and uses the shared field index to choose the follow-up: 1 sends the
 * page request through loadData, and 2 sends the team check through loadIsHas. List replies are
 * merged into liTeam by jsonData. A successful team check stores its info and shows the
 * DiaTypeMake dialog. onResume reloads page 1 each time the fragment resumes, and refresh and
 * load-more reset index to 1 so a secret reply never triggers a leftover team check.
 */
package com.obtato.live.fm;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.act.WorkDetailAct;
import com.obtato.live.adapter.WorkTeamAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.CkTeam;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.WorkTeamBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaTypeMake;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我创建的作品列表
 */
public class WorkTeamFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener, DiaTypeMake.DiaTypeInterface {
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private TextView txtJoin;
    private LinearLayout llDefault, viewEmpty;
    private String TAG_WORK_TEAM_FM = "TAG_WORK_TEAM_FM";
    private String TAG_WORK_TEAM_IS_HAS_ACT = "TAG_WORK_TEAM_IS_HAS_ACT";
    private String userId;
    private WorkTeamAd workTeamAd;
    private List<WorkTeamBean.InfoBean> liTeam = new ArrayList<>();
    private int inPage = 1;
    private int nodeId;
    private boolean isHasMore;

    /**
     * Chooses the request jsonScrect sends once the secret arrives: 1 for the list page, 2 for the
     * team check. Any other value sends nothing.
     */
    private int index = 1;

    /**
     * Filled from a successful team-check reply just before the dialog is shown.
     */
    private CkTeam.InfoBean info;

    /**
     * Created in initData with this fragment as its callback, and shown from jsonIsHas.
     */
    private DiaTypeMake diaType;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_work_team;
    }

    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewEmpty = view.findViewById(R.id.view_empty);
        txtJoin = view.findViewById(R.id.txt_join);
        llDefault = view.findViewById(R.id.ll_default);


        initRefresh();

    }

    @Override
    protected void initData() {
        super.initData();
        diaType = new DiaTypeMake(mContext, this);
        workTeamAd = new WorkTeamAd(mContext, liTeam);
        lv.setAdapter(workTeamAd);
    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the first and the return from the detail screen, so
        // the list always restarts from page 1 with the cursor cleared.
        index = 1;
        inPage = 1;
        nodeId = 0;
        loadSecret();

    }

    @Override
    protected void initListener() {
        super.initListener();
        txtJoin.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, WorkDetailAct.class);
                intent.putExtra("workId", "" + liTeam.get(position).getId());
                // The item's captain value is passed as the teamId extra, again as a String.
                intent.putExtra("teamId", "" + liTeam.get(position).getCaptain());
                // The request is started on the hosting activity rather than the fragment, so the
                // result for code 101 goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 101);

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_join) {
            // Sets index to 2 so that, once the secret arrives, the reply leads to loadIsHas
            // instead of a list page.
            index = 2;
            loadSecret(false);
        }
    }

    public void initRefresh() {
        //设置 Header 为经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        //刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);

        map.put("nodeId", nodeId + "");
        map.put("pageIndex", inPage + "");
        map.put("pageSize", 10 + "");
        // The request is the same as the joined-list request except for this extra type value and
        // the endpoint.
        map.put("type", "0");


        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_TEAM_FM, ApiUtil.URL_USER_TEAM_MINE, map, NetLinkerMethod.POST);
    }

    /**
     * 查询是否加入军团
     */
    public void loadIsHas() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // The user id is read from preferences again here instead of using the userId field.
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("secret", SECRET);
        // The sign is computed after secret is put and before sign is added, so it covers the
        // secret but not itself.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        GsonUtil.toJson(map);
        sendRequest(TAG_WORK_TEAM_IS_HAS_ACT, ApiUtil.URL_TEAM_CKUSER_TEAM, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        // A failed secret request sends no follow-up, so the loading dialog is dismissed here.
        // Otherwise the list or team-check reply dismisses it.
        if (TAG_SECRET.equals(tag)) {
            if (isSuccess && result != null) {
                jsonScrect(result);
            }else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }

        if (TAG_WORK_TEAM_FM.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isSuccess && result != null) {
                jsonData(result);
            }
        }

        if (TAG_WORK_TEAM_IS_HAS_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isSuccess && result != null) {
                jsonIsHas(result);
            }
        }


        // This runs for every tag and outcome, so the default view follows the current contents of
        // liTeam.
        if (liTeam.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
        }
    }


    /**
     * 是否加入军团
     */
    public void jsonIsHas(String result) {
        try {
            CkTeam ckTeam = GsonUtil.toObj(result, CkTeam.class);
            // Only code 1 stores info and opens the dialog. Any other code shows the server's msg
            // as a toast. Parse errors are only printed.
            if (ckTeam.getCode()==1) {
                //正常回调

                info = ckTeam.getInfo();

                diaType.show();
            }else {
                ToastUtil.showShort(ckTeam.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            // If the secret parse throws, neither follow-up is sent, and the loading dialog is not
            // dismissed on this path.
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                loadIsHas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String result) {
        try {
            WorkTeamBean workTeamBean = GsonUtil.toObj(result, WorkTeamBean.class);
            List<WorkTeamBean.InfoBean> liInfo = workTeamBean.getInfo();
            // Page 1 replaces the list. Later pages append to it.
            if (inPage==1) {
                liTeam.clear();
            }

            // For example, 10 items move inPage from 1 to 2 and allow load-more. A following reply
            // of 7 items leaves inPage at 2 and sets isHasMore to false.
            if (liInfo.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (liInfo.size() < 10) {
                isHasMore = false;

            }

            liTeam.addAll(liInfo);


            if (liTeam.size() > 0) {
                // The last item's id becomes nodeId for the next page request.
                nodeId = liTeam.get(liTeam.size() - 1).getId();
            } else {
                nodeId = 0;
            }

            workTeamAd.refreshView(liTeam);

            //判断是否空白
            if (liTeam.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        // Resets index so that a team check started earlier does not make this secret reply call
        // loadIsHas.
        index = 1;
        if (isHasMore) {
            loadSecret();
        }else {
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Refresh restarts paging from page 1 with the cursor cleared, which makes jsonData clear
        // the list.
        index = 1;
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    public void leak(String type) {

    }
}
