/*
 * Shows the signed-in user's work areas in a list, with an add button in the title bar. Each time
 * the screen resumes, it builds a request map and asks JobAreaPresenter for the areas. The
 * presenter answers through the IJobAreaViewModel callbacks, which refill the shared list, push it
 * into the adapter and toggle the empty-state view. The add button opens AreaChangeAct, and
 * returning from that screen runs onResume again, so the list is reloaded.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.act.AreaChangeAct;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.JobAreaPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.IJobAreaViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 找活区域管理
 */

public class JobAreaAct extends BaseAct<JobAreaPresenter> implements IJobAreaViewModel {


    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Backing list shared with the adapter and with the removal callback, which deletes entries by
     * index.
     */
    private List<JobAreaBean.InfoBean> list = new ArrayList<>();

    private BaseAdapter baseAdapter;



    @Override
    protected int getLayoutId() {
        return R.layout.mvp_act_bank_card_list;
    }

    @Override
    protected void initView() {
        setTextTitle("找活区域管理");
        viewSimpleTitleImgRight.setVisibility(View.VISIBLE);
        viewSimpleTitleImgRight.setImageResource(R.mipmap.ic_add);
        RecyclerUtils.setPullNone(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<JobAreaBean.InfoBean>(mContext, list, R.layout.item_job_area) {
            @Override
            public void setViewInfo(ViewHolder holder, JobAreaBean.InfoBean infoBean, int position) {
                holder.setText(R.id.txt_title, "区域一");
                holder.setText(R.id.txt_area, infoBean.getName());
                // Both branches set visibility because a recycled row keeps the state from its
                // last bind; only a sort value of 1 shows the txt_sort label.
                if (infoBean.getSort() == 1) {
                    holder.findViewById(R.id.txt_sort).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.txt_sort).setVisibility(View.GONE);
                }
            }
        };
        lvList.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A TreeMap keeps the parameters in key order (key, systemuserid, timestamp) whatever the
        // insertion order. An absent user id is sent as an empty string.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        mPresenter.GetUserAreas(map);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected void getPresenter() {
        mPresenter = new JobAreaPresenter(this, this);
    }

    @Override
    public void success(List<JobAreaBean.InfoBean> infoBeans) {
        // Clearing before adding makes each reload replace the rows instead of appending to them;
        // the empty-state view shows only when the reply has no entries.
        list.clear();
        list.addAll(infoBeans);
        baseAdapter.updateData(infoBeans);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }
    private int positions;
    @Override
    public void success(String infoBean) {
        dismissDialog();
        // Removes the row at index positions, then redraws and re-checks the empty state.
        list.remove(positions);
        baseAdapter.updateData(list);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void complete(String message) {
        dismissDialog();
    }

    @OnClick(R.id.view_simple_title_img_right)
    public void onViewClicked() {
       startActivity(new Intent(mContext,AreaChangeAct.class));
    }
}
