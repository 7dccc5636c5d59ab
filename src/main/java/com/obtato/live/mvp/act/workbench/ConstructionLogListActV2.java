/*
 * Shows a searchable list of construction log entries for the item given by the "id" extra, with
 * filter tabs whose set depends on the "LogType" extra. Each load builds a sorted parameter map
 * and calls the presenter's GetGeneralWorkLogList. The results come back through success(List),
 * which replaces the shared list and toggles the empty-state layout. Deleting a row stores its
 * position in delete_position before calling DeleteGeneralWorkLog, and success(String) later
 * removes that position. When the "status" extra is true, the add and delete controls are hidden.
 * The list reloads on resume, pull-to-refresh, search and tab change.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.presenter.workbench.ConstructionLogListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IConstructionLogListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConstructionLogListActV2 extends BaseAct<ConstructionLogListPresenter> implements IConstructionLogListViewModel {


    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.lv_list)
    XRecyclerView lvList;
    @Bind(R.id.ed_search)
    MyEditText edSearch;
    @Bind(R.id.rv_type)
    RecyclerView rvType;
    private BaseAdapter baseAdapter;
    /**
     * Backs the log rows: row clicks read entries from it by position, and success(String) removes
     * delete_position from it.
     */
    private List<ConstructionLogList> list = new ArrayList<>();
    /**
     * Tab labels in display order; type is an index into this list.
     */
    private List<String> listType=new ArrayList<>();
    private BaseAdapter typeAdapter;
    private String id = "";
    private String LogType;
    private String name = "";
    /**
     * True means read-only: no add action in the title and no delete icon on rows.
     */
    private boolean is_status = false;
    /**
     * Set when a delete is confirmed and read back by success(String) to drop that row.
     */
    private int delete_position;
    
    /**
     * Index of the selected tab in listType, starting at 0 (the first tab); it drives both the tab
     * highlight and the type request parameter.
     */
    private int type=0;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        LogType = getIntent().getStringExtra("LogType");
        setTextTitle("施工日志");
        is_status = getIntent().getBooleanExtra("status", false);
        // The add action is revealed only outside status mode; otherwise the title's right text
        // keeps the visibility the layout gives it.
        if (!is_status) {
            viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
            viewSimpleTitleTxtRight.setText("添加");
        }
        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));
        baseAdapter = new BaseAdapter<ConstructionLogList>(mContext, list, R.layout.item_construction_log) {
            @Override
            public void setViewInfo(ViewHolder holder, final ConstructionLogList data, final int position) {
                holder.setText(R.id.tv_date, data.getRecordDateStr());
                holder.setText(R.id.tv_position, data.getPosition());
                holder.setText(R.id.tv_registrant, data.getRegistrant());
                holder.setText(R.id.tv_attendance, data.getAttendance() + "人");
                if (!is_status) {
                    holder.findViewById(R.id.iv_modify).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming shows the loading dialog, records the row position and
                            // sends a delete for the row's id; the row leaves the list only when
                            // the presenter reports success.
                            new AlertDialog.Builder(mContext)
                                    .setTitle("是否删除该施工日志")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showDialog();
                                            delete_position = position;
                                            // TreeMap keeps the parameters in key order, here id,
                                            // key, systemuserid, timestamp.
                                            Map<String, String> map = new TreeMap<>();
                                            map.put("key", ApiUtil.KEY);
                                            map.put("timestamp", System.currentTimeMillis() + "");
                                            map.put("systemuserid", getSystemUserId());
                                            map.put("id", data.getId() + "");
                                            mPresenter.DeleteGeneralWorkLog(map);
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });
                    // The reconnect button is hidden in both branches, so this list never shows
                    // it.
                    holder.findViewById(R.id.btn_reconnect).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.iv_modify).setVisibility(View.GONE);
                    holder.findViewById(R.id.btn_reconnect).setVisibility(View.GONE);
                }

            }

        };

        BaseAdapter.OnItemClickListener ddd = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(mContext, ConstructionLogAct.class);
                // Looks the entry up in this.list by position; success keeps this.list in the same
                // order as the adapter's data.
                intent.putExtra("id_log", list.get(position).getId());
                intent.putExtra("LogType", LogType);
                startActivity(intent);
            }
        };
        baseAdapter.setOnItemClickListener(ddd);
        lvList.setAdapter(baseAdapter);
        // LogType "3" gets four tabs in four columns and "2" gets three tabs in three columns. Any
        // other value, including null because of the constant-first equals, gets one hidden "全部"
        // tab, so initData then always sends type 0.
        if("3".equals(LogType)){
            listType.add("全部");
            listType.add("图片");
            listType.add("可视化");
            listType.add("视频");
            rvType.setLayoutManager(new GridLayoutManager(this,4));
        }else if("2".equals(LogType)){
            listType.add("全部");
            listType.add("图片");
            listType.add("视频");
            rvType.setLayoutManager(new GridLayoutManager(this,3));
        }else{
            rvType.setVisibility(View.GONE);
            listType.add("全部");
            rvType.setLayoutManager(new GridLayoutManager(this,1));
        }


        typeAdapter = new BaseAdapter<String>(mContext,listType,R.layout.item_construction_log_type) {
            @Override
            public void setViewInfo(ViewHolder holder, String item, int position) {
                TextView tv_name=(TextView) holder.findViewById(R.id.tv_name);
                tv_name.setText(item);
                // Only the tab at index type is drawn filled red with white text; the rest get a
                // gray border.
                if(type==position){
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_red_5));
                    tv_name.setTextColor(UIUtil.getColor(R.color.white));
                }else{
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_gray_5));
                    tv_name.setTextColor(UIUtil.getColor(R.color.black_3));
                }
            }
        };
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Tapping the selected tab does nothing. Otherwise type is stored first, because
                // both updateData's redraw and initData read it.
                if(type==position){
                    return;
                }
                showDialog();
                type=position;
                typeAdapter.updateData(listType);
                initData();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so entries added or changed in the screens started
        // from here appear on return.
        initData();
    }

    @Override
    protected void initData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getSystemUserId());
        map.put("id", id + "");
        
        // Maps the selected filter tab to the server's log type code
        int t=0;
        // The server code comes from the label, not from the tab index. For example, with LogType
        // "2" the tabs are 全部, 图片, 视频, so index 2 gives "视频" and t=3.
        String s0=listType.get(type);
        switch (s0){
            case "全部":
                t=0;
                break;
            case "图片":
                t=1;
                break;
            case "可视化":
                t=2;
                break;
            case "视频":
                t=3;
                break;
        }
        
        map.put("type", t + "");
        // name changes only when the search button is tapped, so text typed but not submitted is
        // not sent.
        map.put("searchinfo", name+"");
        map.put("nodeId", "0");
        // Only the first page of up to 100 entries is requested.
        map.put("pageIndex", "1");
        map.put("pageSize", "100");

        mPresenter.GetGeneralWorkLogList(map);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the current query, keeping the selected tab and the last
                // submitted search text.
                initData();
            }

            @Override
            public void onLoadMore() {

            }

        });
    }

    @Override
    protected void getPresenter() {
        mPresenter = new ConstructionLogListPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @OnClick({R.id.view_simple_title_txt_right, R.id.tv_search})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.view_simple_title_txt_right:
                Intent intent = new Intent(mContext, AddConstructionLogAct.class);
                intent.putExtra("id", id);
                intent.putExtra("LogType", LogType);
                startActivity(intent);
                break;
            case R.id.tv_search:
                // Stores the search text so later reloads from refresh, resume or a tab change
                // keep the same filter.
                name = edSearch.getText().toString();
                initData();
                break;
        }
    }


    @Override
    public void success(List<ConstructionLogList> list) {
        dismissDialog();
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

    @Override
    public void successReColZb(String rst) {
        ToastUtil.showShort(rst);
        dismissDialog();

    }

    @Override
    public void success(String rst) {
        dismissDialog();
        // Removes the row recorded when the delete was confirmed. Only the empty case is handled
        // here, since a delete can only shrink the list.
        list.remove(delete_position);
        baseAdapter.updateData(list);
        if (list.size() == 0) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void successAliUrl(AliUrl fileUrl) {

    }

    @Override
    public void complete(String rst) {
        dismissDialog();
        lvList.refreshComplete();
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }


}
