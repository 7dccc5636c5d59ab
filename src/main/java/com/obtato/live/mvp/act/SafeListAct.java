/*
 * Lists the user's insurance certificates and routes to detail, rejection or upload screens.
 * initData sends SafeListPresenter a TreeMap request for page 1 with a page size of 200.
 * successInsurance refills the list shown by SafeListAd, and complete toggles the empty
 * placeholder. onResume calls initData again, so returning from SafeAct after an upload shows the
 * new entry.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.SafeListAd;
import com.obtato.live.bean.InsuranceBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.SafeListPresenter;
import com.obtato.live.mvp.viewmodel.ISafeListViewModel;
import com.obtato.live.util.ApiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Desc:保险认证列表
 */

public class SafeListAct extends BaseAct<SafeListPresenter> implements ISafeListViewModel {

    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    ListView lvList;
    private SafeListAd listAd;
    private List<InsuranceBean.InfoBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe_list;
    }

    @Override
    protected void initView() {
        setTextTitle("保险认证");
        lvList = (ListView) findViewById(R.id.lv_list);
        llDefault = (LinearLayout) findViewById(R.id.ll_default);
        // The right-hand title image becomes an add button that opens SafeAct without a key extra,
        // so SafeAct starts in editable upload mode.
        viewSimpleTitleImgRight.setVisibility(View.VISIBLE);
        viewSimpleTitleImgRight.setImageResource(R.mipmap.ic_add);
        viewSimpleTitleImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent=new Intent(SafeListAct.this,SafeAct.class);
            startActivity(intent);
            }
        });
        listAd = new SafeListAd(this, list);
        lvList.setAdapter(listAd);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejected entries (state 3) open EnterPriseFailAct with index 5 and the rejection
                // remark. Every other entry opens SafeAct in read-only mode 1, with the bean
                // passed as Serializable under 'obg'.
                if(list.get(position).getApprovalState()==3){
                    Intent intent=new Intent(SafeListAct.this,EnterPriseFailAct.class);
                    intent.putExtra("index",5);
                    intent.putExtra("remark",list.get(position).getRemark());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SafeListAct.this, SafeAct.class);
                    intent.putExtra("obg", (Serializable) list.get(position));
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Map<String, String> mapTree = new TreeMap<String, String>();
        mapTree.put("key", ApiUtil.KEY);
        mapTree.put("timestamp", System.currentTimeMillis() + "");
        mapTree.put("systemuserid", getSystemUserId());
        // Only page 1 is requested, with pageSize 200, so the screen shows a single page of
        // results.
        mapTree.put("nodeId", "0");
        mapTree.put("pageIndex", "1");
        mapTree.put("pageSize", "200");
        mPresenter.GetInsuranceList(mapTree);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new SafeListPresenter(this, this);
    }

    @Override
    public void success(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen returns to the foreground, for example after SafeAct
        // finishes.
        initData();
    }

    @Override
    public void successInsurance(List<InsuranceBean.InfoBean> object) {
        // The list is refilled in place, keeping the same object that was handed to SafeListAd,
        // and then the adapter is notified. The placeholder shows only when the result is empty.
        list.clear();
        list.addAll(object);
        listAd.notifyDataSetChanged();
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String msg) {
        // Recomputes the placeholder from the current contents, so an empty list shows the default
        // layout even when no data arrived.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }
}
