/*
 * Shows a selectable roster of project members and returns the chosen ones to the caller. It
 * starts with the members passed in the launching intent. It fetches the project's enrollment list
 * through the presenter and appends only members whose id is not already shown. A row tap toggles
 * that member's isIs flag on the shared list object. The save button returns every flagged member
 * as the "list" extra with RESULT_OK.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.EnrollMember;
import com.obtato.live.mvp.presenter.workbench.PersonnelRegisterPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IPersonnelRegisterViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 人员名册
 */

public class PersonnelRegisterAct extends BaseAct<PersonnelRegisterPresenter> implements IPersonnelRegisterViewModel {

    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    private BaseAdapter baseAdapter;
    private ArrayList<EnrollMember> list = new ArrayList<>();
    /**
     * The project id from the intent. It is sent as the id parameter of the roster request.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.act_personnel_register;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("人员名册");
        // The empty list is replaced with the members the caller passed in. The adapter, the merge
        // in success() and the save step all use this one list.
        list = getIntent().getParcelableArrayListExtra("list");
        RecyclerUtils.setPullFromStart(rvView, new LinearLayoutManager(this));
        rvView.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<EnrollMember>(mContext, list, R.layout.item_personnel_register) {

            @Override
            public void setViewInfo(ViewHolder holder, final EnrollMember data, final int position) {
                holder.setText(R.id.tv_name, data.getName());
                holder.setText(R.id.tv_gender, data.getGender());
                holder.setText(R.id.tv_phone, data.getPhone());
                final ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is changed on the list element itself, so onViewClicked later
                        // sees the choice. The icon is then switched to match.
                        data.setIs(!data.isIs());
                        if (data.isIs()) {
                            iv.setImageResource(R.mipmap.ic_cb_red);
                        } else {
                            iv.setImageResource(R.mipmap.icon_cb_unchecked);
                        }
                    }
                });
                // The icon is set from the flag on every bind, so a reused row view shows the
                // state of its current member.
                if (data.isIs()) {
                    iv.setImageResource(R.mipmap.ic_cb_red);
                } else {
                    iv.setImageResource(R.mipmap.icon_cb_unchecked);
                }
            }
        };
        rvView.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // 请求参数集合
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getUserId_2());

        map.put("id", id + "");
        map.put("searchinfo", ""); //关键字查询
        map.put("nodeId", "0");
        map.put("pageIndex", "1");      //当前页
        map.put("pageSize", "100");


        // The loading dialog opened here is closed by success(List) or complete().
        showDialog();
        mPresenter.GetProjectEnrollMemberList(map);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new PersonnelRegisterPresenter(this, this);
    }

    @Override
    public void success(String message) {

    }

    @Override
    public void success(List<EnrollMember> model) {
        dismissDialog();

        // 只追加尚未在列表中的人员
        for (int i = 0; i < model.size(); i++) {
            boolean is = false;
            for (int j = 0; j < list.size(); j++) {
                if (model.get(i).getId().equals(list.get(j).getId())) {
                    is = true;
                    break;
                }
            }
            if (!is) {
                // Only newly appended members get setTime(8). Members already in the list keep
                // their value.
                model.get(i).setTime(8);
                list.add(model.get(i));
            }
        }

        baseAdapter.updateData(list);
    }

    @Override
    public void complete(String msg) {
        // Only closes the dialog. The list and the adapter are left as they are.
        dismissDialog();
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        Intent intent = new Intent();
        ArrayList<EnrollMember> as = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isIs()) {
                as.add(list.get(i));
            }
        }
        if (as.size()==0){
            ToastUtil.showShort("请选择人员人员");
        }else{
            intent.putParcelableArrayListExtra("list", as);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
