/*
 * Shows a project's views part by part, switching between a live pane and a dated video-playback
 * pane. The part list across the top is filled by a two-step network call. Checking a part pushes
 * it into both fragments, while picking a date pushes the part and the date into the video
 * fragment only. Tapping the title's right-hand text flips isLiveType, and refreshLiveType then
 * shows one fragment, hides the other and shows the date row only in playback mode.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.R;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.adapter.LivePartAd;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ActLiveList2 extends BaseAct {

    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.rcv_part)
    RecyclerView rcvPart;
    @Bind(R.id.container_live)
    FrameLayout containerLive;

    private LivePartAd livePartAd;
    /**
     * Null until the check listener first fires; it is passed along with the date on each date
     * pick.
     */
    private LivePartEntity currentPart;
    /**
     * The selected day as year-month-day, kept as a string because that is the form
     * videoFragment.refreshData takes.
     */
    private String date;
    private LivePartFragment livePartFragment;
    private LivePartVideoFragment videoFragment;
    /**
     * True shows the live fragment; false shows the playback fragment and its date row.
     */
    private boolean isLiveType = true;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        final String nodeId = getIntent().getStringExtra("id");
        final String projectName = getIntent().getStringExtra("ProjectName");
        setTextTitle(projectName);
        setDatePickerDialog();

        rcvPart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        livePartAd = new LivePartAd(true);
        livePartAd.bindToRecyclerView(rcvPart);
        // Each check stores the part and refreshes both fragments, the playback one with the
        // current date.
        livePartAd.setOnItemCheckListener(currentPart -> {
            ActLiveList2.this.currentPart = currentPart;
            livePartFragment.refreshData(ActLiveList2.this.currentPart);
            videoFragment.refreshData(ActLiveList2.this.currentPart, date);
        });
        livePartFragment = LivePartFragment.newInstance(nodeId, projectName);
        videoFragment = LivePartVideoFragment.newInstance(nodeId, projectName);
        // Both fragments sit in the same container and stay attached; switching modes hides and
        // shows them rather than replacing them, so each keeps its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_live, livePartFragment, "live")
                .add(R.id.container_live, videoFragment, "video")
                .commit();

        // Applies the starting live mode: the title text, the hidden date row and the live
        // fragment shown.
        refreshLiveType();

        // 获取部位信息
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(responseBody -> {
                    // The part query needs a secret, so it is chained on the GetSecret response,
                    // and the secret is pulled from the response body.
                    Map<String, Object> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("secret", GsonUtil.jsonSecret(ActLiveList2.this, ActLiveList2.this, responseBody.string()));
                    map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    // The sign is an MD5 of the map as it stands at this point, with key, secret
                    // and timestamp in it; id, orderType and systemuserid are added afterwards and
                    // so fall outside it.
                    map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
                    map.put("id", nodeId);
                    map.put("orderType", 2);
                    map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                    return RetrofitUtils.create(ProjectApi.class).GetProjectPartData(map).subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LivePartEntity>>>(true) {
                    @Override
                    public void success(HttpResult<List<LivePartEntity>> result) {
                        livePartAd.setNewData(result.info);
                    }

                    @Override
                    public void complete(boolean isSuc, String msg) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    /**
     * The id decides whether a tap opens the date picker or flips between live and playback mode.
     */
    @Override
    @OnClick({R.id.ll_date, R.id.view_simple_title_txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                dialogDate.show();
                break;
            case R.id.view_simple_title_txt_right:
                isLiveType = !isLiveType;
                refreshLiveType();
                break;
        }
    }

    /**
     * Sets the title button's label from the mode and shows the date row only in playback mode. A
     * single transaction swaps which fragment is visible.
     */
    private void refreshLiveType() {
        viewSimpleTitleTxtRight.setText(isLiveType ? "历史回放" : "可视化施工");
        llDate.setVisibility(isLiveType ? View.GONE : View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .show(isLiveType ? livePartFragment : videoFragment)
                .hide(isLiveType ? videoFragment : livePartFragment)
                .commit();
    }

    /**
     * Built once in setDatePickerDialog and reused each time the date row is tapped.
     */
    private DatePickerDialog dialogDate;

    /**
     * Starts the picker at today and stores today in both txtDate and date. Months come 0-based,
     * so one is added and single digits get a leading zero: month index 0 and day 9 give
     * year-01-09.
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

                // Updates the label and the stored date, then reloads only the video fragment,
                // because the live fragment's refresh takes no date. currentPart is still null if
                // no part has been checked.
                txtDate.setText(date);
                ActLiveList2.this.date = date;
                videoFragment.refreshData(ActLiveList2.this.currentPart, ActLiveList2.this.date);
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
        this.date = date;
    }
}
