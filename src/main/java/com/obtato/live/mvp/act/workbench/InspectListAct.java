/*
 * Shows a project's construction inspection records in a pull-to-refresh list, with a search box,
 * an add button and a delete action on each row. Every request is a TreeMap of parameters handed
 * to InspectListPresenter, which answers through the view-model callbacks. success(List) replaces
 * the rows, success(String) removes the row being deleted, and complete(String) ends a refresh.
 * The list field is the adapter's backing data, and delete_position carries the chosen row from
 * the delete dialog to the success callback. onResume reloads every time the screen is shown, so
 * the list is fresh on first launch and after returning from the add screen.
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
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.presenter.workbench.InspectListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IInspectListListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InspectListAct extends BaseAct<InspectListPresenter> implements
        IInspectListListViewModel {
    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    private List<CheckInfo> list = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Comes from the launching intent's "id" extra. It is sent with each list request and passed
     * on to the add screen.
     */
    private String id = "";
    /**
     * Search text sent as "searchinfo". It stays empty until search is tapped and is reset to
     * empty after a successful add.
     */
    private String name = "";
    /**
     * Row index picked in the delete dialog. It is read later by success(String), when the
     * presenter reports that the delete has finished.
     */
    private int delete_position;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.ed_search)
    MyEditText edSearch;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("施工验收");
        viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
        viewSimpleTitleTxtRight.setText("添加");
        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        // Each row shows date, checker, result name and type text. Its modify icon opens a delete
        // confirmation rather than an edit screen.
        baseAdapter = new BaseAdapter<CheckInfo>(mContext, list, R.layout.item_inspect) {

            @Override
            public void setViewInfo(ViewHolder holder, CheckInfo data, int position) {
                holder.setText(R.id.tv_date, data.getInspectionDateStr());
                holder.setText(R.id.tv_checker, data.getChecker());
                holder.setText(R.id.tv_position, data.getCheckResultName()
                );
                holder.setText(R.id.tv_type_str, data.getTypeStr()
                );
                holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("是否删除该施工验收")
                                // 设置标题
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }) // 设置取消按钮
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    // The progress dialog is shown before the request and
                                    // dismissed in success(String). The position is stored before
                                    // the presenter call so the callback knows which row to drop.
                                    // The parameters are key, current time in milliseconds, user
                                    // id and the record's id.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showDialog();
                                        delete_position = position;
                                        Map<String, String> map = new TreeMap<>();
                                        map.put("key", ApiUtil.KEY);
                                        map.put("timestamp", System.currentTimeMillis() + "");
                                        map.put("systemuserid", getSystemUserId());
                                        map.put("id", data.getId());
                                        mPresenter.DeleteCheckInfo(map);
                                    }
                                })
                                // 设置确定按钮
                                .create().show();
                    }
                });
            }
        };
        lvList.setAdapter(baseAdapter);
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so a search reset made there is already in place
        // when this reload happens.
        super.onResume();
        initData();
    }

    /**
     * Always asks for page 1 with up to 100 records and nodeId 0. Because onLoadMore does nothing,
     * later pages are never fetched. After searching for "abc", searchinfo is "abc"; otherwise it
     * is empty.
     */
    @Override
    protected void initData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getSystemUserId());
        map.put("id", id + "");
        map.put("searchinfo", name);
        map.put("nodeId", 0 + "");
        map.put("pageIndex", 1 + "");
        map.put("pageSize", 100 + "");
        mPresenter.GetCheckInfoList(map);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A pull-down reruns initData with the current search text. Load-more is left empty.
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new InspectListPresenter(this, this);
    }


    /**
     * Copies the results into the backing list, gives them to the adapter and stops the refresh
     * indicator. The empty layout shows only when zero rows came back.
     */
    @Override
    public void success(List<CheckInfo> list) {
        lvList.refreshComplete();
        this.list.clear();
        this.list.addAll(list);
        baseAdapter.updateData(list);
        if (this.list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a delete succeeds. Deleting row 2 of 5 leaves 4 rows and keeps the empty layout
     * hidden. Deleting the only row leaves 0 rows and shows it.
     */
    @Override
    public void success(String t) {

        dismissDialog();
        list.remove(delete_position);
        baseAdapter.updateData(list);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the refresh without touching the rows, so records loaded earlier stay on screen. The
     * empty layout follows the current row count.
     */
    @Override
    public void complete(String strErrorMsg) {
        lvList.refreshComplete();
        if (this.list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.view_simple_title_txt_right, R.id.tv_search})
    public void onViewClicked(View view) {
        // The base handler runs first. "Add" opens AddInspectAct with request code 101, and search
        // reads the box and reloads.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.view_simple_title_txt_right:
                Intent intent = new Intent(mContext, AddInspectAct.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_search:
                name = edSearch.getText().toString();
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // After a successful add, the search box and name are cleared so that the onResume
                // reload returns the full, unfiltered list, including the new record.
                if (resultCode == RESULT_OK) {
                    edSearch.setText("");
                    name = edSearch.getText().toString();
                }
                break;
        }
    }
}
