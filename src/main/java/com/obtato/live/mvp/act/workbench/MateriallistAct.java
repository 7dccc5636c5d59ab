/*
 * Shows one project's materials from the server, with a keyword search, pull-to-refresh, delete
 * with confirmation, and screens to add or open a material. initData() sends a fixed-page request
 * through the presenter. The presenter replies through the two success() overloads and complete().
 * The list field holds the rows on screen. The row click handler and the delete result both look
 * up rows by position in this list, so it must stay in the same order as the adapter.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.presenter.workbench.MaterialListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IMaterialListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MateriallistAct extends BaseAct<MaterialListPresenter> implements IMaterialListViewModel {


    /**
     * The empty-state view. success() and complete() show it when the list is empty and hide it
     * when the list has rows.
     */
    @Bind(R.id.ll_default)
    LinearLayout llDefault;

    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    @Bind(R.id.ed_search)
    MyEditText edSearch;
    private BaseAdapter baseAdapter;
    private List<ProjectMaterial> list = new ArrayList<>();
    /**
     * The project id from the launching intent. It is sent as projectId and passed on to
     * MaterialAct and AddMaterialAct.
     */
    private String id = "";
    /**
     * The search keyword. It starts empty, so the first load is not filtered. A search tap sets
     * it, and a successful add clears it.
     */
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("材料列表");

        edSearch.setHint("请输入材料名称");
        // The title bar's right-hand text becomes the add button. The binder routes its taps to
        // onViewClicked.
        viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
        viewSimpleTitleTxtRight.setText("添加");
        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<ProjectMaterial>(mContext, list, R.layout.item_material) {
            @Override
            public void setViewInfo(ViewHolder holder, final ProjectMaterial data, final int position) {
                holder.setText(R.id.tv_date, data.getUpdateTime());
                holder.setText(R.id.tv_name, data.getName());
                holder.setText(R.id.tv_model, data.getModel());
                // 删除确认
                holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("是否删除该材料")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The row position is saved before the request is sent,
                                        // because success(String) removes the row at
                                        // delete_position when the server confirms.
                                        showDialog();
                                        delete_position = position;
                                        // 请求参数集合
                                        Map<String, String> map = new TreeMap<>();
                                        map.put("key", ApiUtil.KEY);
                                        map.put("timestamp", System.currentTimeMillis() + "");
                                        map.put("systemuserid", getUserId_2());

                                        map.put("id", data.getId()); //材料id
                                        mPresenter.DeleteProjectMaterial(map);


                                    }
                                }).create().show();


                    }
                });


            }
        };
        lvList.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                // Passes both the project id and the tapped row's material id. The row is taken
                // from list by adapter position.
                Intent intent = new Intent(mContext, MaterialAct.class);
                intent.putExtra("id", id);
                intent.putExtra("id_material", list.get(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen comes back into view, so changes made in
        // MaterialAct or AddMaterialAct show up without extra calls.
        initData();
    }

    @Override
    protected void initData() {
        // 请求参数集合
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getUserId_2());

        map.put("projectId", id + "");
        // The current keyword is sent even when it is empty.
        map.put("keyword", name + "");   //关键字查询
        map.put("nodeId", "0");
        // Only page 1 with up to 100 materials is requested. Nothing fetches later pages.
        map.put("pageIndex", "1");      //当前页
        map.put("pageSize", "100");

        mPresenter.GetProjectMaterialList(map);

    }

    @Override
    protected void initListener() {
        super.initListener();
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request with the keyword currently in name.
                initData();
            }
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void getPresenter() {
        mPresenter = new MaterialListPresenter(this, this);
    }

    @Override
    public void success(List<ProjectMaterial> materialList) {
        dismissDialog();
        lvList.refreshComplete();
        list.clear();
        list.addAll(materialList);
        baseAdapter.updateData(materialList);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);

        }

    }

    private int delete_position;
    @Override
    public void success(String message) {
        dismissDialog();
        list.remove(delete_position);
        baseAdapter.updateData(list);
        if (list.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
        lvList.refreshComplete();
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.tv_search, R.id.view_simple_title_txt_right})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            //搜索
            case R.id.tv_search:
                // The keyword is read at tap time and kept in name, so later refreshes and returns
                // to the screen repeat the same search.
                name = edSearch.getText().toString();
                initData();
                break;
            case R.id.view_simple_title_txt_right:
                Intent intent = new Intent(mContext, AddMaterialAct.class);
                intent.putExtra("id", id);
                // Request code 101 is matched in onActivityResult to tell when this add screen has
                // returned.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls onActivityResult before onResume. Clearing the keyword here means the
        // onResume reload after a successful add shows the unfiltered list.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            edSearch.setText("");
            name = edSearch.getText().toString();
        }
    }


}
