/*
 * Lists the current user's certificate records. initData asks WaterProofListPresenter for page 1
 * with up to 200 items. success(List) swaps the rows into the adapter's list and shows the empty
 * placeholder only when nothing came back. onRestart repeats the request, so returning from
 * WaterProofAct refreshes the list. Tapping a rejected row (state 3) opens EnterPriseFailAct with
 * its remark; other rows open WaterProofAct in view mode.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.WaterProofListAd;
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.WaterProofListPresenter;
import com.obtato.live.mvp.viewmodel.IWaterProofListViewModel;
import com.obtato.live.util.ApiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @dec 防水工证书认证
 */
public class WaterProofListAct extends BaseAct<WaterProofListPresenter> implements IWaterProofListViewModel {

    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    ListView lvList;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private List<UserCardBean.InfoBean> beanList = new ArrayList<>();
    private WaterProofListAd listAd;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, for example after a new
        // certificate is submitted.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe_list;
    }

    @Override
    protected void initView() {
        setTextTitle("防水工证书认证");

        // The title-bar add button starts WaterProofAct without a key, which gives its editable
        // form.
        viewSimpleTitleImgRight.setVisibility(View.VISIBLE);
        viewSimpleTitleImgRight.setImageResource(R.mipmap.ic_add);
        viewSimpleTitleImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WaterProofAct.class);
                startActivity(intent);
            }
        });

        //防水工适配器
        listAd = new WaterProofListAd(this, beanList);
        lvList.setAdapter(listAd);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes beanList directly because the adapter was built over that
                // list.
                if (beanList.get(position).getApprovalState() == 3) {//审核不通过
                    Intent intent = new Intent(mContext, EnterPriseFailAct.class);
                    intent.putExtra("index", 4);
                    intent.putExtra("remark", beanList.get(position).getRemark());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WaterProofAct.class);
                    intent.putExtra("obg", (Serializable) beanList.get(position));
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        TreeMap<String, String> paramsLogin = new TreeMap<>();
        paramsLogin.put("key", ApiUtil.KEY);
        paramsLogin.put("timestamp", System.currentTimeMillis() + "");
        paramsLogin.put("systemuserid", getUserIdString());
        paramsLogin.put("nodeId", 0 + "");
        paramsLogin.put("pageIndex", 1 + "");
        // One request of up to 200 items; no further pages are requested.
        paramsLogin.put("pageSize", 200 + "");
        mPresenter.GetUserCardList(paramsLogin);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new WaterProofListPresenter(this, this);
    }

    @Override
    public void success(String message) {

    }

    @Override
    public void success(List<UserCardBean.InfoBean> beans) {
        // For example, 3 returned beans hide the placeholder, while an empty list shows it.
        beanList.clear();
        beanList.addAll(beans);
        listAd.notifyDataSetChanged();
        if (beanList.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String message) {
        // Reapplies the placeholder rule to whatever the list already holds, so a failed reload
        // keeps earlier rows and the matching visibility.
        if (beanList.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

}
