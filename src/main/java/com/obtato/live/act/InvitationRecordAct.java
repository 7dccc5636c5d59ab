/*
 * Shows the user's invitation records in pages, and lets the user share an invite, add members
 * through a web page, or start creating a team. Every server call first fetches a secret through
 * loadSecret. jsonScrect then uses the field index to choose the follow-up request: 1 leads to
 * loadData, 2 to loadShare, 3 to loadIsHas. The paging state (inPage, nodeId, isHasMore) is
 * advanced by jsonData and reset by refresh and onRestart. After every response, getResult sets
 * the create button's text and colour from how many records are loaded.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.live.R;
import com.obtato.live.adapter.InvitationRecordAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.CkTeam;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.InvitationRecordBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.ShareBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.ShareUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DiaTypeMake;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InvitationRecordAct extends YiBaseAct implements DiaTypeMake.DiaTypeInterface {
    private TextView tv_add;
    private TextView tv_establish;
    private TextView tv_text;
    private ListView lv;
    private SmartRefreshLayout refreshLayout;

    private String TAG_WORK_TEAM_IS_HAS_ACT = "TAG_WORK_TEAM_IS_HAS_ACT";
    private String TAG_DATA = "TAG_DATA";
    private String TAG_SHARE = "TAG_SHARE";

    private InvitationRecordAd recordAd;
    private List<InvitationRecordBean.InfoBean> list = new ArrayList<>();

    /**
     * Chooses which request jsonScrect sends once the secret arrives. Every path that reloads
     * records sets it back to 1 first.
     */
    private int index = 1;

    private DiaTypeMake diaType;
    private CkTeam.InfoBean info;

    /**
     * Page number sent as pageIndex. A value of 1 makes jsonData replace the list rather than
     * append to it.
     */
    private int inPage = 1;
    private boolean isHasMore = true;
    /**
     * Id of the last loaded record, sent as nodeId with the next page request. 0 means start from
     * the beginning.
     */
    private int nodeId;
    private TextView tv_see;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("邀请记录");
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_see = (TextView) findViewById(R.id.tv_see);
        tv_establish = (TextView) findViewById(R.id.tv_establish);
        tv_text = (TextView) findViewById(R.id.tv_text);
        lv = (ListView) findViewById(R.id.lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_share_v2);
        mImgRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        diaType = new DiaTypeMake(this, this);
        recordAd = new InvitationRecordAd(this, list);
        lv.setAdapter(recordAd);

        loadSecret();

    }

    /**
     * Coming back to this screen reloads the first page, and it also resets index, so an earlier
     * share click does not lead to another share.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        index = 1;
        inPage = 1;
        nodeId = 0;
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_add.setOnClickListener(this);
        tv_establish.setOnClickListener(this);
        tv_see.setOnClickListener(this);
        initRefresh();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_simple_title_img_right:
                // Setting index to 2 makes the secret response trigger loadShare instead of a
                // record load.
                index = 2;
                loadSecret(false);
                break;
            case R.id.tv_add:

                Intent intent = new Intent(mContext, WebViewActV3.class);
                // The URL is built from the small-program base, URL_INVITE, the stored userId and
                // the suffix "&&tap=2", joined in that order.
                intent.putExtra("url", ApiUtil.getSmallProgramUrl(1) + ApiUtil.URL_INVITE + SpUtils.getStringConfig("userId", "") + "&&tap=2");
                intent.putExtra("title", "添加军团成员");
                startActivity(intent);
                break;
            case R.id.tv_establish:
                //创建军团
                if (list.size() >= 2) {
                    Intent intent1 = new Intent(mContext, FormWorkAct.class);
                    intent1.putExtra("inType", "1");
                    startActivityForResult(intent1, 101);
                }
                break;

            case R.id.tv_see:
                startActivity(new Intent(mContext, WorkJoinAct.class));
                break;


        }
    }

    public void initRefresh() {
        final ClassicsHeader classicsHeader = new ClassicsHeader(this);

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more spinner is stopped straight away, before the request has finished.
                refreshLayout.finishLoadMore();

                // Load more keeps the current inPage and nodeId, so jsonData appends the next
                // page. Once a short page has cleared isHasMore, the user only sees a toast.
                if (isHasMore){
                    index = 1;
                    loadSecret();
                }else {
                    ToastUtil.showShort("没有更多数据");
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting inPage to 1 and nodeId to 0 makes the next jsonData clear the list and
                // reload it from the start.
                refreshLayout.finishRefresh();
                index = 1;
                inPage = 1;
                nodeId = 0;
                loadSecret();
            }
        });

    }

    /**
     * Builds the share request the same way as the other requests, with sorted TreeMap keys and a
     * sign over every entry put before it. Unlike the others, it is sent as JSON through
     * sendRequestByJson.
     */
    public void loadShare() {
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("sharetype", "1");
        maps.put("platform", "2");
        maps.put("outid", "0");
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        String j = GsonUtil.toJson(maps);
        sendRequestByJson(TAG_SHARE, ApiUtil.URL_GET_SHARE, maps, NetLinkerMethod.JSON, j);
    }

    /**
     * Asks for a page of 20 records starting after nodeId. The sign covers pageIndex and nodeId,
     * so a new sign is computed for every page.
     */
    private void loadData() {
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("pageIndex", inPage + "");
        maps.put("nodeId", nodeId + "");
        maps.put("pageSize", "20");
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        sendRequest(TAG_DATA, ApiUtil.URL_GET_USER_RECOMMENDER_LOG, maps,  NetLinkerMethod.POST);
    }

    public void loadIsHas() {
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        sendRequest(TAG_WORK_TEAM_IS_HAS_ACT, ApiUtil.URL_TEAM_CKUSER_TEAM, maps,  NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean result, String tag, String response) {
        if (TAG_SECRET.equals(tag)) {


            if (result && response != null) {
                jsonScrect(response);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        if (TAG_DATA.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (result && response != null) {
                jsonData(response);
            }
        }

        if (TAG_WORK_TEAM_IS_HAS_ACT.equals(tag)) {//判断是否是军团长
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (result && response != null) {
                jsonIsHas(response);
            }
        }


        if (TAG_SHARE.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (result && response != null) {
                jsonShare(response);
            }
        }


        // With fewer than 2 records the create button gets the ash background and the first text.
        // With 2 or more it turns red and shows the second text.
        if (list.size() < 2) {
            tv_text.setText("满3人，可创建自己的军团。");
            tv_establish.setBackgroundResource(R.drawable.shape_corner_ash_5_v2
            );
        } else {
            tv_text.setText("已满3人，可创建自己的军团。");
            tv_establish.setBackgroundResource(R.drawable.shape_corner_red_5);
        }
    }

    public void jsonIsHas(String response) {
        try {
            CkTeam type = GsonUtil.toObj(response, CkTeam.class);
            // Code 1 stores the team info and shows the DiaTypeMake dialog. Any other code shows
            // the server's message in a toast.
            if (type.getCode() == 1) {
                info = type.getInfo();
                diaType.show();
            } else {
                ToastUtil.showShort(type.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void jsonShare(String response) {
        try {
            // The anonymous TypeToken carries the full HttpResult<ShareBean> type, so Gson parses
            // info as a ShareBean and not as a generic map.
            HttpResult<ShareBean> type = (HttpResult<ShareBean>) GsonUtil.toObj(response, new TypeToken<HttpResult<ShareBean>>() {
            }.getType());
            if (type.getCode() == 1) {
                ShareUtil.showShare(this, type.getInfo());
            } else {
                ToastUtil.showShort(type.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 密钥
     */
    public void jsonScrect(String response) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(response, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            // An index value other than 1, 2 or 3 stores the secret and sends nothing.
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                loadShare();
            } else if (index == 3) {
                loadIsHas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String response) {
        try {
            InvitationRecordBean bean = GsonUtil.toObj(response, InvitationRecordBean.class);
            List<InvitationRecordBean.InfoBean> info = bean.getInfo();
            // The list is cleared only on the first page. Later pages are appended to what is
            // already loaded.
            if (inPage == 1){
                list.clear();
            }
            // A reply with at least 10 items moves inPage on and keeps isHasMore true. For
            // example, 20 items take inPage from 1 to 2, while 5 items set isHasMore to false and
            // leave inPage as it is.
            if (info.size()>=10){
                inPage++;
                isHasMore = true;
            }else if (info.size()<10){
                isHasMore = false;
            }

            list.addAll(bean.getInfo());
            if (list.size()>0){
                // The next request continues after the id of the last record in the whole
                // accumulated list, not just the last one in this reply.
                nodeId = list.get(list.size()-1).getId();
            }else {
                nodeId = 0;
            }
            recordAd.refreshView(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void leak(String data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the team form started from tv_establish returns RESULT_OK, this screen closes as
        // well.
        if (requestCode == 101 && resultCode == RESULT_OK) {

            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invitation_record;
    }
}
