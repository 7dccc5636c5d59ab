/*
 * Shows the tools of one project in a pull-to-refresh list with search, add and delete. initView
 * reads the project id from the "id" extra. initData sends that id with the current keyword to the
 * presenter, which answers through success(List), success(String) or complete(String); each of
 * these hides the progress dialog. The list field mirrors what the adapter shows, and
 * delete_position links a confirmed delete to the later success callback. Data is reloaded in
 * every onResume, so coming back from the add or detail screen refreshes the list.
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
import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.presenter.workbench.MachineryListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IMachineryListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 机具列表
 */

public class MachinerylistAct extends BaseAct<MachineryListPresenter> implements IMachineryListViewModel {
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    /**
     * Backing rows for the adapter: replaced on each load and shrunk by one on each successful
     * delete.
     */
    private List<ProjectTool> list = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Project id from the launching intent. If the extra is absent it becomes null, and initData
     * then sends the text "null" through string concatenation.
     */
    private String id = "";
    /**
     * Search keyword; it stays empty until the search button is pressed, so the first load has no
     * filter.
     */
    private String name = "";
    /**
     * Adapter position of the tool whose delete was last confirmed; success(String) removes that
     * row.
     */
    private int delete_position;

    @Bind(R.id.ed_search)
    MyEditText edSearch;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("机具列表");
        // The title's right-side text becomes the add button handled in onViewClicked.
        viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
        viewSimpleTitleTxtRight.setText("添加");
        edSearch.setHint("请输入机具名称");

        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<ProjectTool>(mContext, list, R.layout.item_machinery) {
            @Override
            public void setViewInfo(ViewHolder holder, final ProjectTool data, final int position) {
                holder.setText(R.id.tv_date, data.getUpdateTime());
                holder.setText(R.id.tv_name, data.getName());
                holder.setText(R.id.tv_source_str, data.getSourceStr());

                // The icon with this id asks for confirmation before deleting; the cancel button
                // does nothing.
                holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("是否删除该机具").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                showDialog();
                                // The position is saved for the success callback's local removal,
                                // while the tool's id is what identifies it in the request.
                                delete_position = position;
                                // A TreeMap keeps the request parameters ordered by key, as in
                                // every request built in these screens.
                                Map params = new TreeMap();
                                params.put("key", ApiUtil.KEY);
                                params.put("timestamp", System.currentTimeMillis() + "");
                                params.put("systemuserid", getSystemUserId());
                                params.put("id", data.getId());
                                mPresenter.DeleteProjectTool(params);
                            }
                        }).create().show();
                    }
                });
            }
        };
        lvList.setAdapter(baseAdapter);
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object items, int position) {
                // The detail screen gets both the project id and the tapped tool's id. position
                // indexes list, which holds the same rows the adapter was last given.
                Intent intent = new Intent(mContext, MachineryAct.class);
                intent.putExtra("id", id);
                intent.putExtra("id_machinery", list.get(position).getId());
                startActivity(intent);
            }
        });


    }


    /**
     * Runs on first start and on every return to this screen, including from AddMachineryAct and
     * MachineryAct, so the list is always refetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        Map params = new TreeMap();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", getSystemUserId());
        params.put("projectId", id + "");
        // The saved keyword is sent, not the box's current text, so typing without pressing search
        // changes nothing.
        params.put("keyword", name + "");
        params.put("nodeId", "0");
        // Only page 1 is requested, with at most 100 tools.
        params.put("pageIndex", "1");
        params.put("pageSize", "100");
        mPresenter.GetProjectToolList(params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pulling down reruns the same request with the current keyword.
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
    @OnClick({R.id.view_simple_title_txt_right, R.id.tv_search})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.view_simple_title_txt_right:
                Intent intent = new Intent(mContext, AddMachineryAct.class);
                intent.putExtra("id", id);
                // Request code 101 is the one onActivityResult checks.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_search:
                // The keyword is taken from the box only at this point; it then stays in use for
                // refreshes and onResume reloads.
                name = edSearch.getText().toString();
                initData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new MachineryListPresenter(this, this);
    }

    /**
     * Replaces every row with the loaded data and stops the refresh spinner. The empty-state
     * layout follows the new size: zero tools makes it VISIBLE, three make it GONE.
     */
    @Override
    public void success(List<ProjectTool> data) {
        dismissDialog();
        lvList.refreshComplete();
        list.clear();
        list.addAll(data);
        baseAdapter.updateData(data);

        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a confirmed delete the saved position is removed locally instead of reloading.
     * Deleting position 2 of 5 leaves 4 rows with the layout still hidden, while deleting the last
     * row shows it.
     */
    @Override
    public void success(String data) {
        dismissDialog();
        list.remove(delete_position);
        baseAdapter.updateData(list);
        if (list.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty state is decided from the rows already held, not from any new data.
     */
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

    /**
     * After a successful add the search is cleared. onActivityResult runs before onResume, so the
     * reload in onResume fetches the unfiltered list, which includes the new tool.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            edSearch.setText("");
            name = edSearch.getText().toString();
        }
    }
}
