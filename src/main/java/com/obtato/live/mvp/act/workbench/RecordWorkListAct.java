/*
 * Lists the work-hour records for the project id passed in the launching intent, lets the user
 * delete a record after confirming, and opens AddRecordWorkAct to add one. Each resume and each
 * pull-to-refresh calls initData, which builds a sorted parameter map and asks the presenter for
 * rows. Results come back through success(List) for a load, success(String) for a delete and
 * complete(String), which hides the spinner and sets the empty view. The list field is shared by
 * the adapter and these callbacks, and delete_position carries the confirmed row from the dialog
 * to success(String).
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.ProjectHour;
import com.obtato.live.mvp.presenter.workbench.RecordWorkListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IRecordWorkListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述:记工处列表
 **/
public class RecordWorkListAct extends BaseAct<RecordWorkListPresenter> implements IRecordWorkListViewModel{
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    @Bind(R.id.ed_search)
    MyEditText edSearch;
    @Bind(R.id.rv_type)
    RecyclerView rvType;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    private BaseAdapter baseAdapter;
    /**
     * Text read from the search box when the search text is tapped, and reset after an add
     * returns.
     */
    private String name;
    /**
     * The rows shown by baseAdapter: replaced on each load and trimmed by one on each confirmed
     * delete.
     */
    private List<ProjectHour> list = new ArrayList<>();
    /**
     * Project id from the launching intent, sent with every load and forwarded to
     * AddRecordWorkAct.
     */
    private String id = "";
    /**
     * Adapter position of the row whose delete was confirmed; success(String) reads it to drop
     * that row locally instead of reloading.
     */
    private int delete_position;
    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new RecordWorkListPresenter(this,this);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("记工");
        // The title bar's right text becomes the add action, and its clicks reach onViewClicked
        // through the binder.
        viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
        viewSimpleTitleTxtRight.setText("添加");
        llSearch.setVisibility(View.GONE);
        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<ProjectHour>(mContext, list, R.layout.item_record_work) {
            @Override
            public void setViewInfo(ViewHolder holder, final ProjectHour data, final int position) {
                holder.setText(R.id.tv_date,data.getCreateTime());
                holder.setText(R.id.tv_hour,data.getHour()+"小时");
                holder.setText(R.id.tv_name,data.getName());
                // Tapping iv_modify opens a delete confirmation, and nothing changes until the
                // positive button is pressed.
                holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("是否删除该记工")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The progress dialog shown here is dismissed in
                                        // success(String) or complete(String).
                                        showDialog();
                                        // The position is stored before the request so that the
                                        // reply can remove the matching row.
                                        delete_position = position;
                                        // A TreeMap iterates its keys in sorted order, so these
                                        // parameters come out as id, key, systemuserid, timestamp.
                                        Map<String, String> mMap = new TreeMap<>();
                                        mMap.put("key", ApiUtil.KEY);
                                        // Milliseconds since the epoch, written as a decimal
                                        // string.
                                        mMap.put("timestamp", System.currentTimeMillis() + "");
                                        mMap.put("systemuserid",getSystemUserId());
                                        mMap.put("id",data.getId());
                                        mPresenter.DeleteProjectHour(mMap);
                                    }
                                }).create();
                        dialog.show();

                    }
                });
            }
        };
        lvList.setAdapter(baseAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from AddRecordWorkAct shows the new
        // record without any extra handling.
        initData();
    }

    @Override
    protected void initData() {
        // Sorted keys: id, key, nodeId, pageIndex, pageSize, systemuserid, timestamp.
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("key", ApiUtil.KEY);
        mMap.put("timestamp", System.currentTimeMillis() + "");
        mMap.put("systemuserid",getSystemUserId());
        mMap.put("id",id + "");
        mMap.put("nodeId","0");
        // Only page 1, with up to 100 rows, is requested.
        mMap.put("pageIndex","1");
        mMap.put("pageSize","100");
        mPresenter.GetProjectMaterialList(mMap);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A pull-to-refresh runs the same load as onResume.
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
    public void success(List<ProjectHour> list) {
        // Stops the pull-to-refresh indicator before the rows are replaced.
        lvList.refreshComplete();
        // Clearing and refilling in place keeps the same list object that the adapter was built
        // with and that success(String) edits.
        this.list.clear();
        this.list.addAll(list);
        baseAdapter.updateData(list);
        // The empty placeholder is hidden when at least one row arrived and shown when none did.
        if(this.list.size()>0){
            llDefault.setVisibility(View.GONE);
        }else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String str) {
        dismissDialog();
        // Removes by the stored index: confirming the third row sets delete_position to 2, and
        // element 2 is dropped without a reload.
        list.remove(delete_position);
        baseAdapter.updateData(list);
        // The placeholder is only shown here, because removing a row can't turn an empty list into
        // a non-empty one.
        if(list.size()==0){
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String str) {
        // Hides the progress dialog and the refresh indicator, then sets the placeholder from
        // whatever rows are currently held.
        dismissDialog();
        lvList.refreshComplete();
        if(list.size()>0){
            llDefault.setVisibility(View.GONE);
        }else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_search,R.id.view_simple_title_txt_right})
    @Override
    public void onViewClicked(View view) {
        // The base class handles the click first; the switch then acts on this screen's two ids.
        super.onViewClicked(view);
        switch (view.getId()){
            case R.id.tv_search:
                // Stores the typed text, then reloads through initData.
                name = edSearch.getText().toString();
                initData();
                break;
            case R.id.view_simple_title_txt_right:
                Intent intent = new Intent(mContext, AddRecordWorkAct.class);
                intent.putExtra("id",id);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(intent,101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search box is cleared only after a successful return from the add screen; the list
        // itself reloads in onResume.
        if(requestCode == 101&&resultCode == RESULT_OK){
            edSearch.setText("");
            name = edSearch.getText().toString();
        }
    }
}
