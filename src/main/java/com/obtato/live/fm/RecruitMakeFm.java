/*
 * Shows the signed-in user's recruitment list with pull-to-refresh and load-more paging. Each
 * fetch has two steps: loadSecret starts it, a response tagged TAG_SECRET goes to jsonScrect,
 * which stores SECRET and calls loadRecomend, and the signed page request that follows is parsed
 * by jsonRecruit. liRecruit is the list shared with the adapter and the item click handler, while
 * inPage, nodeId and isHasMore carry the paging cursor between calls. onResume and onRefresh
 * restart from page 1, and onLoadMore continues from the saved cursor. When no user id is stored,
 * the list is emptied and the empty-state panel is shown instead.
 */
package com.obtato.live.fm;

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
import com.obtato.live.R;
import com.obtato.live.act.BuildDetaliAct;
import com.obtato.live.act.ChoiceItemAct;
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

public class RecruitMakeFm extends YiBaseFm implements OnRefreshListener, OnLoadMoreListener {
    private ListView lv;
    private SmartRefreshLayout refreshLayout;
    private String userId;
    private String TAG_RECRUIT_MAKE_FM = "TAG_RECRUIT_MAKE_FM";
    /**
     * Next page index to request, starting at 1; it advances only when a full page of 10 items
     * arrives.
     */
    private int inPage = 1;
    /**
     * Becomes false when a page returns fewer than 10 items; onLoadMore then shows a toast instead
     * of requesting.
     */
    private boolean isHasMore = true;
    /**
     * Backing list shared with the adapter and read by position in the item click handler, so it
     * must match what the list view shows.
     */
    private List<RecruitMakeBean.InfoBean> liRecruit = new ArrayList<RecruitMakeBean.InfoBean>();
    private RecruitAd recruitMakeAd;
    private LinearLayout llDefault;
    private ImageView ivDefault;
    private TextView tvDefault;
    private TextView btDefault;
    private ImageView ivInfoWhite;
    /**
     * Id of the last loaded item, sent as nodeId; 0 asks for the list from its start.
     */
    int nodeId = 0;
    /**
     * Sent as the flag request parameter and kept at 1 in this class.
     */
    int inFlag = 1;

    /**
     * 方法
     * 加载视图
     * initView
     */
    @Override
    public void initView(View view) {
        userId = SpUtils.getStringConfig("userId", "");
        lv = view.findViewById(R.id.lv_recruit_make);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llDefault = view.findViewById(R.id.ll_default);
        ivDefault = view.findViewById(R.id.iv_default);
        tvDefault = view.findViewById(R.id.tv_default);
        btDefault = view.findViewById(R.id.bt_default);
        // Underlines the empty-state action text.
        btDefault.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The refresh header and footer are attached here because refreshLayout has only just been
        // found.
        initRefresh();
    }


    /**
     * 方法
     * EventBus接收事件
     * onGetStickyEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MessageWrap message) {
        // The sticky event is only logged; it does not change the list.
        String msg = "Sticky event: " + message.message;
        LogUtil.e("--->1", ":" + msg);
    }

    /**
     * 方法
     * 加载数据
     * initData
     */
    @Override
    protected void initData() {
        super.initData();
        // The adapter gets the same liRecruit instance, and refreshView later passes it in again
        // after each change.
        recruitMakeAd = new RecruitAd(mContext,liRecruit);
        lv.setAdapter(recruitMakeAd);
    }

    /**
     * 声明周期
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = SpUtils.getStringConfig("userId", "");
        // Without a stored user id no request is made: the page resets to 1 and the list is
        // emptied, so nothing from an earlier load stays visible.
        if(TextUtils.isEmpty(userId)){
            inPage = 1;
            liRecruit.clear();
            recruitMakeAd.refreshView(liRecruit);
            llDefault.setVisibility(View.VISIBLE);
        }else{
            inPage = 1;
            // Resetting both cursor values makes the next response replace the list, because
            // jsonRecruit clears it when inPage is 1.
            nodeId = 0;
            loadSecret();
        }
    }

    /**
     * 方法
     * 初始化刷新
     * initRefresh
     */
    public void initRefresh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }
    /**
     * 方法
     * 初始化监听
     * initListener
     */
    @Override
    protected void initListener() {
        super.initListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecruitMakeBean.InfoBean bean=liRecruit.get(position);
                // Type 1 opens the house detail screen and types 2 and 3 open the build detail
                // screen, each given the item id as a string under "workId"; any other type does
                // nothing.
                if(bean.getType()==1){
                    Intent intent=new Intent(mContext, HouseDetaliAct.class);
                    intent.putExtra("workId",bean.getId()+"");
                    startActivity(intent);
                }else if(bean.getType()==2||bean.getType()==3){
                    Intent intent=new Intent(mContext, BuildDetaliAct.class);
                    intent.putExtra("workId",bean.getId()+"");
                    startActivity(intent);
                }

            }
        });
        btDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ChoiceItemAct.class);
                startActivity(intent);
            }
        });
    }


    public void loadRecomend(){
        // A TreeMap iterates its keys in sorted order, so the JSON hashed for the signature has a
        // fixed field order whatever the insertion order.
        Map<String, String> mapC = new TreeMap<>();
        mapC.put("key", ApiUtil.KEY);
        mapC.put("timestamp", System.currentTimeMillis() + "");
        mapC.put("systemuserid", userId);
        mapC.put("nodeId", nodeId+"");
        mapC.put("flag", inFlag+"");
        mapC.put("keyword", "");
        mapC.put("pageIndex", inPage+"");
        mapC.put("pageSize", "10");
        // SECRET must already hold the fetched value; in this class loadRecomend is called only
        // from jsonScrect, right after that value is assigned.
        mapC.put("secret", SECRET);
        // sign is added last, so it covers every other field, secret included, and is not part of
        // the hashed JSON itself.
        mapC.put("sign", MD5Util.MD5(GsonUtil.toSignJson(mapC)));
        // The body that is sent includes both secret and sign.
        String strJson = GsonUtil.toJson(mapC);
        sendRequestByJson(TAG_RECRUIT_MAKE_FM, ApiUtil.URL_PROJECT_RECRUITMENT, mapC, NetLinkerMethod.JSON, strJson);
    }

    /**
     * 方法
     * getResult
     * 获得网络请求
     */
    @Override
    public void getResult(boolean isSuccess, String tag, String strJson) {
        // On failure nothing is parsed, but the empty-state check below still runs.
        if (isSuccess && strJson != null) {
            if (TAG_RECRUIT_MAKE_FM.equals(tag)) {
                jsonRecruit(strJson);
            }else if (TAG_SECRET.equals(tag)) {
                jsonScrect(strJson);
            }
        }
        LogUtil.e("-->",""+liRecruit.size());
        // Panel visibility follows the list size after every response of any tag; after a secret
        // response the list is unchanged, so the panel reflects the items already held.
        if(liRecruit.size()>0){
            llDefault.setVisibility(View.GONE);
        }else{
            llDefault.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 方法
     * jsonScrect
     */
    public void jsonScrect(String strJson){
        try {
            SecrctBean bean = GsonUtil.toObj(strJson,SecrctBean.class);
            // Only the info field is kept; if parsing throws, the exception is caught and
            // loadRecomend is not called.
            SECRET = bean.getInfo();
            loadRecomend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 方法
     * jsonRecruit
     */
    public void jsonRecruit(String strJson){
        try {
            RecruitMakeBean recruitMakeBean = GsonUtil.toObj(strJson, RecruitMakeBean.class);
            // Any code other than 1 leaves both the list and the cursor unchanged.
            if (recruitMakeBean.getCode() == 1) {
                List<RecruitMakeBean.InfoBean> li = recruitMakeBean.getInfo();
                // Page 1 replaces the list; later pages are appended to it.
                if (inPage == 1) {
                    liRecruit.clear();
                }
                // Example: 10 items on page 1 set inPage to 2 and isHasMore to true; 7 items leave
                // inPage at 1 and set isHasMore to false.
                if(li.size()>=10){
                    inPage++;
                    isHasMore=true;
                }else if(li.size()<10){
                    isHasMore=false;
                }
                liRecruit.addAll(li);
                if (liRecruit.size() > 0) {
                    // The cursor becomes the id of the last item now held; for example, if the
                    // appended page ends with id 57, nodeId becomes 57.
                    nodeId = liRecruit.get(liRecruit.size() - 1).getId();
                } else {
                    nodeId = 0;
                }
                recruitMakeAd.refreshView(liRecruit);
            }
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
        // Closes the footer animation right away, before any response arrives.
        refreshLayout.finishLoadMore();
        if(isHasMore){
            // Continues from the inPage and nodeId left by the last page, and fetches a fresh
            // secret first.
            loadSecret();
        }else{
            ToastUtil.showShort("没有更多数据");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Closes the header right away, then refetches page 1 from scratch with a fresh secret.
        refreshLayout.finishRefresh();
        inPage=1;
        nodeId=0;
        loadSecret();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_recruit_make;
    }
}
