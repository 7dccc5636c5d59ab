/*
 * Shows the current user's insurance certification records and refreshes them on every onResume,
 * so the list updates when SafeAct closes. Each refresh fetches a secret, then requests page 1
 * with up to 200 records in a signed POST. Tapping a rejected record (state 3) opens
 * EnterPriseFailAct with its remark; tapping any other record opens SafeAct read-only. The add
 * icon opens SafeAct in create mode.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obtato.live.R;
import com.obtato.live.adapter.SafeListAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InsuranceBean;
import com.obtato.live.bean.SecrctBean;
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

public class SafeListAct extends YiBaseAct {

    private ListView listView;
    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";
    private SafeListAd listAd;
    /**
     * The adapter holds this same list, so jsonData refills it in place and then notifies the
     * adapter instead of swapping in a new list.
     */
    private List<InsuranceBean.InfoBean> list = new ArrayList<>();
    private LinearLayout llDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("保险认证");
        listView = (ListView) findViewById(R.id.lv_list);
        llDefault = (LinearLayout) findViewById(R.id.ll_default);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_add);
        // Opens SafeAct without a "key" extra, so it starts in editable create mode.
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeListAct.this, SafeAct.class);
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
        listAd = new SafeListAd(this, list);
        listView.setAdapter(listAd);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State 3 is the rejected state, which has its own screen that shows the remark.
                if (list.get(position).getApprovalState() == 3) {
                    Intent intent = new Intent(SafeListAct.this, EnterPriseFailAct.class);
                    intent.putExtra("index", 5);
                    intent.putExtra("remark", list.get(position).getRemark());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SafeListAct.this, SafeAct.class);
                    // The bean is passed as Serializable with key 1, which puts SafeAct into
                    // read-only mode.
                    intent.putExtra("obg", (Serializable) list.get(position));
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so changes made in SafeAct show up when
        // the user comes back.
        loadSecret();
    }

    private void loadData() {
        Map<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("key", ApiUtil.KEY);
        requestMap.put("timestamp", "" + System.currentTimeMillis());
        requestMap.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        requestMap.put("nodeId", "0");
        requestMap.put("pageIndex", "1");
        requestMap.put("pageSize", "200");
        requestMap.put("secret", SECRET);
        // The sign covers all parameters, including the secret, and is added last.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(requestMap));
        requestMap.put("sign", sign);
        sendRequest(TAG_SAFE_ACT, ApiUtil.URL_GET_INSURANCE_LIST, requestMap, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isOk, String tag, String json) {
        super.getResult(isOk, tag, json);
        // Failed responses are ignored silently. The empty-state view is still updated after every
        // response, including the secret reply.
        if (isOk && json != null) {
            if (TAG_SECRET.equals(tag)) {
                jsonScrect(json);
            } else if (TAG_SAFE_ACT.equals(tag)) {
                jsonData(json);
            }
        }
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonData(String json) {
        try {
            InsuranceBean bean = GsonUtil.toObj(json, InsuranceBean.class);
            // On a non-1 code the server message is shown and the previous items stay in the list.
            if (bean.getCode() == 1) {
                list.clear();
                list.addAll(bean.getInfo());
                listAd.notifyDataSetChanged();
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
