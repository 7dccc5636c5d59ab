/*
 * Shows a project's construction log entries in a pull-to-refresh list, with a search box and a
 * row of type tabs above it. initView reads the project id, log kind and view-only flag from the
 * launching intent, builds the row and tab adapters and chooses the tabs. Every reload goes
 * through initData, which fills a parameter map from the selected tab and search text and asks the
 * presenter for the list. The presenter answers through success, complete and the other view-model
 * callbacks, which close the progress dialog, end the refresh spinner and toggle the empty-state
 * panel. Item clicks and deletion index into the shared list, so each callback keeps it in step
 * with the adapter.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qiniu.pili.droid.streaming.demo.utils.PermissionChecker;
import com.obtato.live.R;
import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.SpacesItemDecoration;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.diy.StreamingByCameraActivity;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.presenter.workbench.ConstructionLogListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IConstructionLogListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.view.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConstructionLogListAct extends BaseAct<ConstructionLogListPresenter> implements IConstructionLogListViewModel {

    public static final String TAG = "ConstructionLogListAct";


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
     * Entries currently on screen. Each load replaces the whole contents and a delete removes one
     * entry; item clicks and deletion look entries up here by adapter position.
     */
    private List<ConstructionLogList> list = new ArrayList<>();

    private BaseAdapter typeAdapter;
    /**
     * Tab labels for the type bar. initData maps the selected label, not its index, to the
     * server's type code.
     */
    private List<String> listType = new ArrayList<>();

    /**
     * Project id from the intent, sent as the id parameter of every list request and passed on to
     * the add screen.
     */
    private String id = "";
    //名称搜索
    private String name = "";
    private String LogType;
    /**
     * True opens the screen view-only: no add action and no per-row delete icon. The flag is also
     * forwarded to the detail screen.
     */
    private boolean is_status = false;
    /**
     * Index of the selected tab in listType; 0 is the first, all-entries tab.
     */
    private int type = 0;
    /**
     * Row picked for deletion, kept until success(String) removes it from list.
     */
    private int delete_position;

    private PermissionChecker mPermissionChecker = new PermissionChecker(this);
    private String HoursRemaining; //小时
    private String MinutesRemaining;//分钟

    private String positionStr;
    private String ProjectName;
    private String StreamId;


    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log_list;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        LogType = getIntent().getStringExtra("LogType");
        setTextTitle("施工日志");
        is_status = getIntent().getBooleanExtra("status", false);
        // Only editable mode shows the title-bar add action, whose click is handled in
        // onViewClicked.
        if (!is_status) {
            viewSimpleTitleTxtRight.setVisibility(View.VISIBLE);
            viewSimpleTitleTxtRight.setText("添加");
        }


        RecyclerUtils.setPullFromStart(lvList, new LinearLayoutManager(this));
        lvList.addItemDecoration(new SpacesItemDecoration(20));

        // Binds one row: date, position, registrant and attendance count. The delete icon appears
        // only in editable mode, and the reconnect button is hidden in both modes.
        baseAdapter = new BaseAdapter<ConstructionLogList>(mContext, list, R.layout.item_construction_log) {
            @Override
            public void setViewInfo(ViewHolder holder, ConstructionLogList data, int position) {

                holder.setText(R.id.tv_date, data.getRecordDateStr().toString());

                holder.setText(R.id.tv_position, data.getPosition());

                // 登记人
                holder.setText(R.id.tv_registrant, data.getRegistrant());

                // 考勤(人)
                holder.setText(R.id.tv_attendance, data.getAttendance() + "人");//出勤
                if (!is_status) {
                    holder.findViewById(R.id.iv_modify).setVisibility(View.VISIBLE);//删除
                    holder.findViewById(R.id.iv_modify).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(mContext).setTitle("是否删除该施工日志").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is stored before the request so success(String)
                                    // knows which row to drop; the request itself identifies the
                                    // entry by its id, not its position.
                                    showDialog();
                                    delete_position = position;
                                    Map<String, String> map = new TreeMap<String, String>();
                                    map.put("key", ApiUtil.KEY);
                                    map.put("timestamp", System.currentTimeMillis() + "");
                                    map.put("systemuserid", getSystemUserId());
                                    map.put("id", String.valueOf(data.getId()));
                                    mPresenter.DeleteGeneralWorkLog(map);

                                }
                            }).create().show();

                        }
                    });
                    holder.findViewById(R.id.btn_reconnect).setVisibility(View.GONE);

                } else {
                    holder.findViewById(R.id.iv_modify).setVisibility(View.GONE);
                    holder.findViewById(R.id.btn_reconnect).setVisibility(View.GONE);
                }

            }
        };
        // Opens the detail screen for the tapped entry, looked up in list by position, and passes
        // along the log kind and the view-only flag.
        baseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = new Intent(mContext, ConstructionLogAct.class);
                intent.putExtra("id_log", list.get(position).getId());
                intent.putExtra("LogType", LogType);
                intent.putExtra("status", is_status);
                startActivity(intent);
            }
        });
        lvList.setAdapter(baseAdapter);

        // LogType "3" gets four tabs, "2" gets three, and any other value, null included because
        // equals is called on the literal, gets only the all tab. The grid span equals the tab
        // count, so the tabs fill a single row.
        if ("3".equals(LogType)) {
            listType.add("全部");
            listType.add("图片");
            listType.add("可视化");
            listType.add("视频");

            rvType.setLayoutManager(new GridLayoutManager(this, 4));
        } else if ("2".equals(LogType)) {
            listType.add("全部");
            listType.add("图片");
            listType.add("视频");

            rvType.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            // The bar is hidden but still holds the all entry, because initData reads
            // listType.get(type) and would fail on an empty list.
            rvType.setVisibility(View.GONE);
            listType.add("全部");

            rvType.setLayoutManager(new GridLayoutManager(this, 1));
        }

        typeAdapter = new BaseAdapter<String>(mContext, listType, R.layout.item_construction_log_type) {
            @Override
            public void setViewInfo(ViewHolder holder, String data, int position) {
                TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
                tv_name.setText(data);
                // The selected tab is drawn red with white text and the others gray-bordered with
                // dark text. updateData in the tab click listener re-runs this binding so the
                // highlight moves.
                if (type == position) {
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_red_5));
                    tv_name.setTextColor(UIUtil.getColor(R.color.white));
                } else {
                    tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_gray_5));
                    tv_name.setTextColor(UIUtil.getColor(R.color.black_3));
                }
            }
        };
        rvType.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Tapping the tab that is already selected is ignored, so no reload is sent.
                if (type == position)
                    return;

                // The dialog opened here is closed by success or complete once the reload answers.
                showDialog();
                type = position;
                typeAdapter.updateData(listType);
                initData();

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail or add screen shows current data.
        initData();
    }

    @Override
    protected void initData() {
        // TreeMap keeps the request parameters sorted by key name.
        Map<String, String> map = new TreeMap<>();

        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getSystemUserId());
        map.put("id", id + "");


        // This reads the field type, the tab index, because the local with the same name is
        // declared only on the next line; below this point, type means the server code. Example:
        // with LogType "2" the tabs are all, picture and video, so index 2 yields the video label
        // and sends type 3, not 2.
        String item = listType.get(type);
        int type = 0;
        //0 全部， 1 图片 2 可视化  3 视频
        switch (item) {
            case "图片":
                type = 1;
                break;
            case "可视化":
                type = 2;
                break;
            case "视频":
                type = 3;
                break;
        }
        map.put("type", type + "");
        map.put("searchinfo", name + "");
        // Only the first page of at most 100 entries is requested. onLoadMore is empty, so no
        // later pages are fetched.
        map.put("nodeId", "0");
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
                // Pull-to-refresh reloads with the current tab and search text.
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
    public void success(List<ConstructionLogList> obj) {
        dismissDialog();
        lvList.refreshComplete();
        // The list is cleared and refilled instead of replaced, so the item click listener, which
        // reads this same object, sees the new entries.
        list.clear();
        list.addAll(obj);
        // The loop variable shadows the field list, so inside the loop list is a single entry.
        for (ConstructionLogList list : obj) {
            LogUtil.e(TAG, "list-----" + list.toString());
        }
        baseAdapter.updateData(obj);
        // The empty panel shows when the response has no entries.
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void successReColZb(String info) {
        ToastUtil.showShort(info);
        dismissDialog();
    }

    @Override
    public void successAliUrl(AliUrl info) {
        dismissDialog();
        //点击操作 1.跳转视频播放 2.跳转视频拍摄.
        if (!is_status) {
            new AlertDialog.Builder(mContext).setTitle("当天可视化施工时长" + HoursRemaining + "小时" + MinutesRemaining + "分钟，请合理利用").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, StreamingByCameraActivity.class);
                    intent.putExtra("stream_publish_url", info.getPushurl());
                    intent.putExtra("positionStr", positionStr);
                    intent.putExtra("ProjectName", ProjectName);
                    intent.putExtra("StreamId", StreamId);
                    intent.putExtra("xiaoshi", HoursRemaining);
                    intent.putExtra("fenzhong", MinutesRemaining);
                    startActivity(intent);
                }
            }).create().show();


        } else {
            Intent intent = new Intent(mContext, ActView.class);
            intent.putExtra("name", ProjectName);
            intent.putExtra("url", info.getPullflv());
            intent.putExtra("ProjectName", ProjectName);

            startActivity(intent);
        }
    }

    @Override
    public void success(String obj) {
        dismissDialog();
        // Removes the row remembered when the delete was confirmed, and shows the empty panel once
        // the last row is gone.
        list.remove(delete_position);
        baseAdapter.updateData(list);
        if (list.isEmpty()) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete(String error) {
        // On failure the dialog and spinner still stop. list keeps its previous contents, and the
        // empty panel shows only if list is empty.
        dismissDialog();
        lvList.refreshComplete();

        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.view_simple_title_txt_right, R.id.tv_search})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.view_simple_title_txt_right: {
                Intent intent = new Intent(mContext, AddConstructionLogActV2.class);
                intent.putExtra("id", id);
                intent.putExtra("LogType", LogType);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(intent, 101);
            }
            break;
            case R.id.tv_search: {
                // The search text is read only when the search button is tapped; typing alone does
                // not trigger a reload.
                name = edSearch.getText().toString();
                initData();
            }
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers the result before onResume, so after a successful add, the reload that
        // onResume starts already runs with the search filter cleared.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            edSearch.setText("");
            name = edSearch.getText().toString();
        }
    }


}
