/*
 * Shows one construction log read-only. The log id comes from the launching intent, initData asks
 * the presenter for that log, and success(ConstructionLog) fills the form and stores the log. That
 * stored log is shared state: the video click handler and onViewClicked both read from it. Photos
 * open in ImageAct with every photo URL and the tapped index, and videos open in ActViewV2. The
 * save button opens the first reslist2 entry in ActView, while reconnect sends a ReColZb request
 * whose reply is shown as a toast.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.act.ImageAct;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ConstructionLogPhotoAd;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.diy.ActView;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LiveMaker;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.presenter.workbench.AddConstructionLogPresenter;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddConstructionLogViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 施工日志页面
 */
public class ConstructionLogActV2 extends BaseAct<AddConstructionLogPresenter> implements IAddConstructionLogViewModel {


    @Bind(R.id.txt_record_date)
    TextView txtRecordDate;

    @Bind(R.id.txt_weather)
    TextView txtWeather;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.ed_coil_area)
    MyEditText edCoilArea;
    @Bind(R.id.ed_coating_area)
    MyEditText edCoatingArea;
    @Bind(R.id.ed_other_areas)
    MyEditText edOtherAreas;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;
    @Bind(R.id.et_material)
    MyEditText etMaterial;
    @Bind(R.id.et_tool)
    MyEditText etTool;
    @Bind(R.id.et_summary)
    MyEditText etSummary;
    @Bind(R.id.gd_now)
    MyGridView gdNow;
    @Bind(R.id.ll_src)
    LinearLayout llSrc;
    @Bind(R.id.ll_add_video)
    LinearLayout llAddVideo;//新添加的视频
    @Bind(R.id.rv_view)
    XRecyclerView rvView;//所有视频的布局容器
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.ll_save)
    LinearLayout llSave;
    @Bind(R.id.btn_reconnect)
    Button btnReconnect;


    /**
     * Backs the photo grid; success replaces it with the log's reslist1 only when that list has
     * entries.
     */
    private List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<>();//现场照片
    /**
     * Backs the three-column video grid; success replaces it with the log's reslist3.
     */
    private List<ConstructionLog.Reslist> list = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * Set only in success(ConstructionLog), so it stays null until the load returns; onViewClicked
     * checks for this.
     */
    private ConstructionLog log;
    /**
     * Read from the "id_log" extra and sent by initData as "id"; because it is appended to "", a
     * missing extra is sent as the text "null".
     */
    private String id_log;
    private ConstructionLogPhotoAd issueNowAd;

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log;
    }

    @Override
    protected void initView() {
        setTextTitle("施工日志");

        id_log = getIntent().getStringExtra("id_log");
        //上半部分
        issueNowAd = new ConstructionLogPhotoAd(this, liPhotoNow);
        issueNowAd.setIs(true);
        gdNow.setAdapter(issueNowAd);
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              // The image viewer gets the URLs rebuilt from liPhotoNow at click time plus the
              // tapped index as "current"; for example, tapping the third of three photos passes
              // index 2.
              int mPosition=i;
                Intent startIntent = new Intent(mContext, ImageAct.class);
                ArrayList imUrl = new ArrayList();
                for (int index = 0; index < liPhotoNow.size(); index++) {
                    imUrl.add(liPhotoNow.get(index).getFileURL());
                }
                startIntent.putExtra("list", imUrl);
                startIntent.putExtra("current", mPosition);
                startActivity(startIntent);
            }
        });
        //下半部分
        sbProgress.setEnabled(false);

        // rvView lays out video thumbnails in three columns.
        RecyclerUtils.setPullNone(rvView, new GridLayoutManager(this, 3));
        adapter = new BaseAdapter<ConstructionLog.Reslist>(mContext, list, R.layout.item_issue_photo) {

            @Override
            public void setViewInfo(ViewHolder holder, ConstructionLog.Reslist bean, int pos) {
                // Each cell hides the close icon and shows the start icon over the getImgURL
                // thumbnail, so entries can only be viewed, not removed.
                holder.findViewById(R.id.iv_close).setVisibility(View.GONE);
                holder.setImage(R.id.iv, bean.getImgURL(), 0);
                holder.findViewById(R.id.iv_start).setVisibility(View.VISIBLE);


            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // Plays the entry at the same position in log.getReslist3(), the list success
                // handed to this adapter, so positions line up.
                Intent startIntent = new Intent(mContext, ActViewV2.class);
                startIntent.putExtra("url", log.getReslist3().get(position).getFileURL());
                startActivity(startIntent);
            }
        });
        rvView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The dialog stays up until success or complete dismisses it.
        showDialog();
        // TreeMap makes the request parameters iterate in sorted key order; timestamp is the
        // current time in milliseconds as a decimal string.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getSystemUserId());
        map.put("id", id_log + "");
        mPresenter.GetGeneralWorkLog(map);
    }

    @Override
    protected void getPresenter() {
        mPresenter = new AddConstructionLogPresenter(this, this);
    }

    @Override
    public void success(ConstructionLog log) {
        dismissDialog();
        this.log = log;
        txtRecordDate.setText(log.getRecordDateStr());
        // The weather line joins weather, temperature plus "度", and wind with no separators; for
        // example, "晴", "25" and "北风" give "晴25度北风".
        txtWeather.setText(log.getWeather()+log.getTemperature()+"度"+log.getWind());
        // When reslist1 has entries, it replaces liPhotoNow; exactly three photos sets adapter
        // type 1 and any other count sets type 0. When it is null or empty, llSrc is hidden and
        // the previous list is kept.
        if (log.getReslist1() != null && log.getReslist1().size() > 0) {
            liPhotoNow = log.getReslist1();//现场照片
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            llSrc.setVisibility(View.VISIBLE);
        } else {
            llSrc.setVisibility(View.GONE);
        }
        // The grid's click listener reads the liPhotoNow field, so after this refresh it builds
        // URLs from the new list.
        issueNowAd.refreshView(liPhotoNow);
        txtWeather.setText(log.getWeather()+log.getTemperature()+"度"+log.getWind());
        tvPosition.setText(log.getPosition());
        etMaterial.setText(log.getMaterial());
        etTool.setText(log.getTool());
        etSummary.setText(log.getSummary());
        edCoilArea.setText(log.getCoilArea());
        edCoatingArea.setText(log.getCoatingArea());
        edOtherAreas.setText(log.getOtherArea());
        // The seek bar was disabled in initView, so progress is display-only.
        sbProgress.setProgress(log.getProgress());
        // Attendance is shown followed by "人", for example "12人".
        tvNumber.setText(log.getAttendance()+"人");
        // The field now refers to the log's own reslist3, and updateData pushes that list into the
        // grid.
        list = log.getReslist3();
        adapter.updateData(list);
        if (log.getReslist3() != null && log.getReslist3().size() != 0) {
            llVideo.setVisibility(View.VISIBLE);
        } else {
            llVideo.setVisibility(View.GONE);
        }
        // llSave appears only when reslist2 has entries, the list whose first item btn_save opens.
        if (log.getReslist2() != null && log.getReslist2().size() != 0) {
            llSave.setVisibility(View.VISIBLE);
        } else {
            llSave.setVisibility(View.GONE);
        }
        // The reconnect button is shown only when isHaszb is true.
        if (log.isHaszb()) {
            btnReconnect.setVisibility(View.VISIBLE);
        } else {
            btnReconnect.setVisibility(View.GONE);
        }

    }

    @Override
    public void success(String rd) {
        // A plain string result only closes the loading dialog.
        dismissDialog();
    }

    @Override
    public void complete(String rd) {
        dismissDialog();
    }

    @Override
    public void successLiveMaker(List<LiveMaker> liveMakerList) {

    }

    @Override
    public void successOssConfig(OssConfig ossConfig) {

    }

    @Override
    public void successAliUrl(AliUrl aliUrl) {

    }

    @Override
    public void successPositionList(List<PositionBean.InfoBean> positionList) {

    }

    @Override
    public void successWeather(WeatherInfoBean.InfoBean infoBean) {

    }

    @Override
    public void successReColZb(String rd) {
        // Shows the server's reply text, then closes the dialog opened by the reconnect click.
        ToastUtil.showShort(rd);
        dismissDialog();
    }

    @Override
    @OnClick({R.id.btn_save, R.id.btn_reconnect})
    public void onViewClicked(View view) {
        // Clicks before the log has loaded are ignored, since both branches read from it.
        if (log == null) {
            return;
        }
        switch (view.getId()) {
            // The reconnect request uses the loaded log's own id rather than id_log, along with
            // the same key, timestamp and user parameters as initData; successReColZb closes the
            // dialog.
            case R.id.btn_reconnect:
                showDialog();
                Map<String, String> map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", getSystemUserId());
                map.put("id", log.getId());
                mPresenter.ReColZb(map);
                break;
            case R.id.btn_save:
                // Opens the first reslist2 entry in ActView and passes the project name as "name".
                Intent startIntent = new Intent(mContext, ActView.class);
                startIntent.putExtra("name", log.getProjectName());
                startIntent.putExtra("url", log.getReslist2().get(0).getFileURL());
                startActivity(startIntent);
                break;
        }
    }
}
