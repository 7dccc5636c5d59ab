/*
 * Shows a date-filtered list of live play-back records in a pull-to-refresh list, with a
 * placeholder when nothing comes back. The date picker writes the chosen day into txtDate, and
 * initUrlData reads that text to build the parameters it hands to LiveListPresenter. The presenter
 * answers through success or complete, which stop the refresh spinner and close the loading
 * dialog; list results also replace the adapter's data. Data reloads on every onResume, on
 * pull-to-refresh and after each date pick.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.adapter.ActLiveListAdapter;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.LivePlayBack;
import com.obtato.live.mvp.presenter.workbench.LiveListPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.ILiveListViewModel;
import com.obtato.live.util.ApiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 展示 直播列表
 */

public class ActLiveList extends BaseAct<LiveListPresenter> implements ILiveListViewModel {

    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    private DatePickerDialog dialogDate;

    /**
     * Shared with the adapter; success clears and refills it, so it holds just the latest
     * response.
     */
    private List<LivePlayBack> list = new ArrayList<>();
    private BaseAdapter baseAdapter;
    private String userId;
    private int nodeId;
    private String id = "";
    /**
     * Sent as pageIndex; this class only ever sets it to 0, on refresh and on a new date.
     */
    private int inPage = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTextTitle("直播列表");
        id = getIntent().getStringExtra("id");

        // Seeds txtDate with today's date, which initUrlData then sends as the date parameter.
        setDatePickerDialog();

        RecyclerUtils.setPullNone(rvView, new LinearLayoutManager(this));

        baseAdapter = new ActLiveListAdapter(mContext, list, R.layout.item_live_list,getIntent().getStringExtra("ProjectName"));
        rvView.setAdapter(baseAdapter);
        rvView.setPullRefreshEnabled(true);

        rvView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initUrlData();
                inPage = 0;
            }

            @Override
            public void onLoadMore() {
            }
        });

    }



    /**
     * Builds the picker opened from the date row, starting at today, and writes today into txtDate
     * as year-month-day. Calendar and the picker count months from 0, so the month is raised by
     * one before formatting, and single-digit parts get a leading zero: month index 2 and day 5
     * give year-03-05.
     */
    private void setDatePickerDialog() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.SECOND, ca.get(Calendar.SECOND));

        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);

        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String date;

                int month2 = month + 1;
                int day2 = day + 0;
                if (month2 < 10) {
                    if (day2 < 10) {
                        date = new StringBuffer().append(year).append("-").append("0").append(month2).append("-").append("0").append(day2).toString();
                    } else {

                        date = new StringBuffer().append(year).append("-").append("0").append(month2).append("-").append(day2).toString();
                    }
                } else {
                    if (day2 < 10) {
                        date = new StringBuffer().append(year).append("-").append(month2).append("-").append("0").append(day2).toString();
                    } else {
                        date = new StringBuffer().append(year).append("-").append(month2).append("-").append(day2).toString();
                    }
                }

                // Shows the new date, restarts at page 0 and reloads, so the list matches the date
                // on screen.
                txtDate.setText(date);
                inPage = 0;
                initUrlData();
            }
        }, mYear, mMonth, mDay);

        mMonth += 1;
        String date;

        if (mMonth < 10) {
            if (mDay < 10) {
                date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth).append("-").append("0").append(mDay).toString();
            } else {

                date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth).append("-").append(mDay).toString();
            }
        } else {
            if (mDay < 10) {
                date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append("0").append(mDay).toString();
            } else {
                date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
            }
        }

        txtDate.setText(date);
    }



    /**
     * Builds the request for the date currently in txtDate and hands it to the presenter. The
     * showDialog here is closed by dismissDialog in the callbacks. The TreeMap keeps the keys
     * sorted. The date goes out under the key "data", and pageSize is fixed at 30.
     */
    public void initUrlData() {
        showDialog();
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", "" + System.currentTimeMillis());//时间戳
        map.put("systemuserid", getSystemUserId());
        map.put("data", txtDate.getText().toString());
        map.put("id", id);

        map.put("nodeId", nodeId + "");
        map.put("pageSize", "30");
        map.put("pageIndex", inPage + "");
        mPresenter.GetGeneralWorkLogLiveList(map);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_live_list;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new LiveListPresenter(this, this);
    }

    /**
     * Replaces rather than appends: the shared list is cleared and refilled, then the placeholder
     * shows only when the result is empty.
     */
    @Override
    public void success(List<LivePlayBack> data) {
        dismissDialog();
        rvView.refreshComplete();
        list.clear();
        list.addAll(data);
        baseAdapter.updateData(list);
        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A text result leaves the list unchanged; it only closes the spinner and the dialog.
     */
    @Override
    public void success(String data) {
        rvView.refreshComplete();
        dismissDialog();
    }

    /**
     * Sets the placeholder from whatever rows the list already holds, so a request that ends
     * without new data keeps the earlier rows on screen.
     */
    @Override
    public void complete(String msg) {
        dismissDialog();
        rvView.refreshComplete();

        if (list.size() > 0) {
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_date})
    public void onViewClicked() {
        dialogDate.show();
    }

    /**
     * onResume also runs on first start, so this is the screen's initial load as well as its
     * reload on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initUrlData();

    }
}
