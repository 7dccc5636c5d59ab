/*
 * Serves as a hub screen that opens one of five list screens. initView keeps the "id" extra it was
 * started with, and onViewClicked starts the screen matching the tapped view's id, passing that id
 * along each time.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class WorkbenchAct extends BaseAct {
    /**
     * Replaced in initView by the caller's extra, which is null if the extra is absent.
     */
    private String id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_work_bench;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("工作台");
    }

    @Override
    protected void initData() {

    }


    @Override
    @OnClick({R.id.tv_construction_log, R.id.tv_inspect, R.id.tv_machinery
            , R.id.tv_material, R.id.tv_record_work})
    public void onViewClicked(View view) {
        // An id not listed falls through and starts nothing.
        switch (view.getId()) {
            case R.id.tv_inspect://巡检记录
                Intent intent1 = new Intent(mContext, InspectListAct.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
            case R.id.tv_record_work://用工情况
                Intent intent2 = new Intent(mContext, RecordWorkListAct.class);
                intent2.putExtra("id", id);
                startActivity(intent2);
                break;
            case R.id.tv_construction_log://施工日志
                Intent intent3 = new Intent(mContext, ConstructionLogListAct.class);
                intent3.putExtra("id", id);
                // The construction log screen alone also gets status true and this screen's own
                // LogType extra, forwarded unchanged, which is null if it was never given.
                intent3.putExtra("status", true);
                intent3.putExtra("LogType", getIntent().getStringExtra("LogType"));
                startActivity(intent3);
                break;
            case R.id.tv_machinery://机械设备
                Intent intent4 = new Intent(mContext, MachinerylistAct.class);
                intent4.putExtra("id", id);
                startActivity(intent4);
                break;
            case R.id.tv_material://材料进厂
                Intent intent5 = new Intent(mContext, MateriallistAct.class);
                intent5.putExtra("id", id);
                startActivity(intent5);
                break;
        }
    }
}
