/*
 * Lists the user's waterproofing-worker certificates and shows an empty-state view when there are
 * none. Each time the screen resumes, it fetches a secret and then requests the first page of up
 * to 200 cards. The result replaces the list in place. Tapping a rejected card (state 3) opens the
 * failure screen with its remark; tapping any other card opens WaterProofAct in view mode. The
 * header add icon opens a blank WaterProofAct.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.WaterProofListAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 防水工证书列表
 */
public class WaterProofListAct extends YiBaseAct {

    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";
    /**
     * Shared with the adapter by reference, so jsonData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<UserCardBean.InfoBean> list = new ArrayList<>();
    private WaterProofListAd listAd;
    private ListView listView;
    private LinearLayout llDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("防水工证书认证");
        listView = (ListView) findViewById(R.id.lv_list);
        llDefault = (LinearLayout) findViewById(R.id.ll_default);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_add);
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterProofListAct.this, WaterProofAct.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();


    }

    @Override
    protected void initData() {
        super.initData();
        listAd = new WaterProofListAd(this, list);
        listView.setAdapter(listAd);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // State 3 means rejected here. That card goes to the failure screen with index 4
                // and the server remark instead of the detail form.
                if (list.get(i).getApprovalState() == 3) {
                    Intent intent = new Intent(WaterProofListAct.this, EnterPriseFailAct.class);
                    intent.putExtra("index", 4);
                    intent.putExtra("remark", list.get(i).getRemark());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WaterProofListAct.this, WaterProofAct.class);
                    // key 1 makes WaterProofAct read-only and cast obg back to
                    // UserCardBean.InfoBean.
                    intent.putExtra("obg", (Serializable) list.get(i));
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadSecret();
    }

    /**
     * Requests a single page, pageIndex 1 with pageSize 200, so no more than 200 cards are loaded.
     * The request is signed over the sorted parameters plus the secret.
     */
    private void loadData() {
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        params.put("nodeId", "0");
        params.put("pageIndex", "1");
        params.put("pageSize", "200");
        params.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(params));
        params.put("sign", sign);
        sendRequest(TAG_SAFE_ACT, ApiUtil.URL_GET_USER_CARD_LIST, params, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean flag, String tag, String msg) {
        super.getResult(flag, tag, msg);
        if (flag && msg != null) {
            if (TAG_SECRET.equals(tag)) {
                jsonScrect(msg);
            } else if (TAG_SAFE_ACT.equals(tag)) {
                jsonData(msg);
            }
        }
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The secret must be stored before loadData signs with it. A parse failure is only logged, and
     * the list is left as it was.
     */
    public void jsonScrect(String msg) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(msg, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 1 replaces the list; any other code shows the server message and keeps the old
     * entries.
     */
    public void jsonData(String msg) {
        try {
            UserCardBean userCardBean = GsonUtil.toObj(msg, UserCardBean.class);
            if (userCardBean.getCode() == 1) {
                list.clear();
                list.addAll(userCardBean.getInfo());
                listAd.notifyDataSetChanged();
            } else {
                ToastUtil.showShort(userCardBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
