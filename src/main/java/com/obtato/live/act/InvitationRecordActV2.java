/*
 * Shows the people the current user has invited in a pull-to-refresh list, and lets the user share
 * an invite or form a team. Every server call takes two steps: loadSecret runs first, and when the
 * TAG_SECRET reply reaches getResult, jsonScrect stores SECRET and uses index to choose loadData
 * (index 1) or loadShare (any other value). Record pages arrive under TAG_DATA and are appended by
 * jsonData, which advances inPage and nodeId; share details arrive under TAG_SHARE. Every
 * response, whether it succeeded or failed, also refreshes the three-member team hint.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InvitationRecordActV2 extends YiBaseAct {
    private String TAG_WORK_TEAM_IS_HAS_ACT = "TAG_WORK_TEAM_IS_HAS_ACT";
    /**
     * Request tags are passed to the send methods and matched again in getResult to tell which
     * reply has arrived.
     */
    private String TAG_DATA = "TAG_DATA";
    private String TAG_SHARE = "TAG_SHARE";
    private InvitationRecordAd recordAd;
    /**
     * Backing list shared with recordAd; jsonData clears and refills it, and its size gates team
     * creation in onClick and picks the hint text in getResult.
     */
    private List<InvitationRecordBean.InfoBean> list = new ArrayList<InvitationRecordBean.InfoBean>();
    private LinearLayout ll_button;
    private TextView tv_add, tv_see, tv_establish,tv_text;
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    /**
     * Chooses the call jsonScrect makes once the secret arrives: 1 loads records, and any other
     * value (the share button sets 2) loads share data.
     */
    private int index = 1;
    /**
     * Next page number to request; pull-to-refresh resets it to 1, and jsonData advances it only
     * when a page returns at least 10 items.
     */
    private int inPage = 1;
    /**
     * Id of the last record in list, sent with each page request; it is 0 when the list is empty
     * and after a refresh.
     */
    private int nodeId;
    /**
     * Set by jsonData from the size of the last page; load-more sends a request only while it is
     * true.
     */
    private boolean isHasMore = true;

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
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        // The bottom buttons and the hint text start hidden, and the right title image becomes the
        // share trigger handled in onClick.
        ll_button.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_share_v2);
        mImgRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        recordAd = new InvitationRecordAd(this, list);
        lv.setAdapter(recordAd);
        // Fetches the secret first; because index starts at 1, the reply leads to loading the
        // first page.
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

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes at once; new rows appear later, when jsonData refreshes the
                // adapter.
                refreshLayout.finishLoadMore();
                if (isHasMore) {
                    // index is reset because the share button may have left it at 2, which would
                    // make the secret reply load share data instead of the next page.
                    index = 1;
                    loadSecret();
                } else {
                    ToastUtil.showShort("没有更多数据");
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Resetting inPage and nodeId makes jsonData clear list before it adds the first
                // page again.
                index = 1;
                inPage = 1;
                nodeId=0;
                loadSecret();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(mContext, WebViewActV3.class);
                intent.putExtra("url", ApiUtil.getSmallProgramUrl(1) + ApiUtil.URL_INVITE + SpUtils.getStringConfig("userId", "") + "&&tap=2");
                intent.putExtra("title", "添加");
                startActivity(intent);
                break;
            case R.id.tv_establish:
                // a team can only be formed once at least 3 people joined
                if (list.size() >= 3) {
                    Intent intent1 = new Intent(mContext, FormWorkAct.class);
                    intent1.putExtra("inType", "1");
                    // Team formation opens FormWorkAct with inType "1", and its result returns
                    // through onActivityResult.
                    startActivityForResult(intent1, 101);
                }
                break;
            case R.id.tv_see:
                startActivity(new Intent(mContext, WorkJoinAct.class));
                break;
            case R.id.view_simple_title_img_right:
                // Setting index to 2 makes jsonScrect call loadShare once the new secret arrives.
                index=2;
                loadSecret();
                break;
        }
    }

    public void loadShare() {
        // A TreeMap keeps its keys sorted, so the map handed to toSignJson always has the same key
        // order; sign is added last because it is computed over every other entry, secret
        // included.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        params.put("sharetype", "1");
        params.put("platform", "2");
        params.put("outid", "0");
        params.put("secret", SECRET);
        params.put("sign", MD5Util.MD5(GsonUtil.toSignJson(params)));
        // Unlike loadData, this call also sends the whole map, sign included, as a JSON body.
        String json = GsonUtil.toJson(params);
        sendRequestByJson(TAG_SHARE, ApiUtil.URL_GET_SHARE, params, NetLinkerMethod.JSON, json);
    }


    private void loadData() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("pageIndex", inPage + "");
        // nodeId sends the id of the last loaded record along with the page number.
        map.put("nodeId", nodeId + "");
        map.put("pageSize", "20");
        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_DATA, ApiUtil.URL_GET_USER_RECOMMENDER_LOG, map, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean isSuccess, String tag, String json) {
        if (isSuccess) {
            if (json != null) {
                if (TAG_DATA.equals(tag)) {
                    jsonData(json);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(json);
                } else if (TAG_SHARE.equals(tag)) {
                    jsonShare(json);
                }
            }
        }
        // Runs after every response, including failures and null bodies, so the hint and the
        // establish button's background follow list.size(); at 3 or more, the red background
        // matches the size check in onClick.
        if (list.size() < 3) {
            tv_text.setText("满3人，可创建自己的军团。");
            tv_establish.setBackgroundResource(R.drawable.shape_corner_ash_5_v2);
        }else {
            tv_text.setText("已满3人，可创建自己的军团。");
            tv_establish.setBackgroundResource(R.drawable.shape_corner_red_5);
        }
    }

    public void jsonShare(String json) {
        try {
            Type type = new TypeToken<HttpResult<ShareBean>>() {
            }.getType();
            HttpResult result = (HttpResult) GsonUtil.toObj(json, type);
            // A code of 1 is treated as success and opens the share sheet with the parsed
            // ShareBean; any other code shows the server message, and parse errors are only
            // printed.
            if (result.getCode() == 1) {
                ShareUtil.showShare(this, (ShareBean) result.getInfo());
            } else {
                ToastUtil.showShort(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET is stored before the follow-up call so that the request it triggers can
            // include it in its signed parameters.
            SECRET = bean.getInfo();
            if (index == 1) {
                loadData();
            }else {
                loadShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String json) {
        try {
            InvitationRecordBean state = GsonUtil.toObj(json, InvitationRecordBean.class);
            List<InvitationRecordBean.InfoBean> info = state.getInfo();

            // Only a first-page response replaces the list; later pages are appended to it.
            if (inPage == 1) {
                list.clear();
            }
            // Example: a first page of 20 rows sets inPage to 2 and keeps isHasMore true. A next
            // page of 4 rows leaves inPage at 2, sets isHasMore false and grows list to 24, so
            // later load-more attempts only show a toast.
            if (info.size() >= 10) {
                inPage++;
                isHasMore = true;
            } else if (info.size() < 10) {
                isHasMore = false;
            }
            list.addAll(state.getInfo());
            // nodeId follows the last record; after those 24 rows, for example, it holds the id of
            // the 24th row, and an empty result resets it to 0.
            if (list.size()>0){
                nodeId=list.get(list.size()-1).getId();
            }else {
                nodeId=0;
            }
            recordAd.refreshView(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 101, the team-formation request, closes this screen;
        // a cancelled or other result keeps the record list open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invitation_record;
    }
}
