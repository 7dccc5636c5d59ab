/*
 * Shows one construction work log read-only and lets the user either start a live push or watch a
 * live pull for it. initView reads the log id and a status flag from the launching Intent and sets
 * up three lists: a photo grid that opens ImageAct, and a video grid and a replay grid that both
 * open VideoPlayActivity. initData (with a progress dialog) and onRestart both ask
 * AddConstructionLogPresenter for the log; success(ConstructionLog) then fills the fields, swaps
 * in the lists and uses the live type to choose which sections and buttons show. Clicks are
 * ignored until a load has stored log; each click then requests a stream URL, and successAliUrl
 * opens the push or playback screen according to the isPlaying flag that click set.
 */
package com.obtato.live.mvp.act.workbench;

import android.Manifest;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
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
import com.obtato.live.mvp.diy.StreamingByCameraActivity;
import com.obtato.live.mvp.diy.VideoPlayActivity;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConstructionLogAct extends BaseAct<AddConstructionLogPresenter> implements IAddConstructionLogViewModel {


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
    /**
     * Photo list shown in gdNow; success replaces it with the server list whenever that list is
     * non-empty.
     */
    private List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<>();
    private ConstructionLogPhotoAd issueNowAd;
    @Bind(R.id.ll_src)
    LinearLayout llSrc;
    @Bind(R.id.ll_add_video)
    LinearLayout llAddVideo;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    /**
     * Video list behind rvView; success replaces it with reslist3 and the item click reads this
     * field, so taps index into the latest list.
     */
    private List<ConstructionLog.Reslist> list = new ArrayList<>();
    private BaseAdapter adapter;
    @Bind(R.id.btn_save)
    Button btnSave;
    private String stream;
    private int id_log;
    /**
     * Null until the first successful load; onViewClicked relies on this to ignore clicks before
     * then, and its id is used as the stream parameter.
     */
    private ConstructionLog log;
    private String positionStr;
    private String ProjectName;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    /**
     * Copied from the "status" extra; it only decides whether btn_save shows when the live type is
     * 1.
     */
    private boolean is_status = false;
    @Bind(R.id.ll_recorded_broadcast)
    LinearLayout llRecordedBroadcast;
    @Bind(R.id.rv_recorded_broadcast)
    XRecyclerView rvRecordedBroadcast;
    /**
     * Replay list behind rvRecordedBroadcast, replaced only when the server sends a non-empty file
     * list.
     */
    private List<ConstructionLog.Reslist> listR = new ArrayList<>();
    private BaseAdapter adapterR;

    @Override
    protected void initView() {
        setTextTitle("施工日志");
        // With no "id_log" extra the id stays 0, and 0 is what gets sent as the log id.
        id_log = getIntent().getIntExtra("id_log", 0);
        is_status = getIntent().getBooleanExtra("status", false);
        issueNowAd = new ConstructionLogPhotoAd(this, liPhotoNow);
        issueNowAd.setIs(true);
        gdNow.setAdapter(issueNowAd);
        // The listener reads the liPhotoNow field at click time, so after success swaps the list
        // it builds the URL list from the new photos; position is the tapped index within that
        // same list.
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImageAct.class);
                ArrayList<String> list1 = new ArrayList<String>();
                for (int i = 0; i < liPhotoNow.size(); i++) {
                    list1.add(liPhotoNow.get(i).getFileURL());
                }
                intent.putExtra("list", list1);
                intent.putExtra("current", position);
                startActivity(intent);
            }
        });
        // The seek bar only displays the stored progress and is never edited here.
        sbProgress.setEnabled(false);
        // Three-column grid with pull-to-refresh and load-more turned off through RecyclerUtils.
        RecyclerUtils.setPullNone(rvView, new GridLayoutManager(this, 3));
        adapter = new BaseAdapter<ConstructionLog.Reslist>(mContext, list, R.layout.item_issue_photo) {
            @Override
            public void setViewInfo(ViewHolder holder, ConstructionLog.Reslist info, int pos) {
                // Same item layout as the editable photo list, with the delete icon hidden and the
                // play icon shown so each cell reads as a video thumbnail.
                holder.findViewById(R.id.iv_close).setVisibility(View.GONE);
                holder.setImage(R.id.iv, info.getImgURL(), 0);
                holder.findViewById(R.id.iv_start).setVisibility(View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, final int pos) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("name", "视频");
                intent.putExtra("url", list.get(pos).getFileURL());
                startActivity(intent);
            }
        });
        rvView.setAdapter(adapter);


        // The replay grid mirrors the video grid but plays from listR under a different title.
        RecyclerUtils.setPullNone(rvRecordedBroadcast, new GridLayoutManager(this, 3));
        adapterR = new BaseAdapter<ConstructionLog.Reslist>(mContext, listR, R.layout.item_issue_photo) {
            @Override
            public void setViewInfo(ViewHolder holder, ConstructionLog.Reslist info, int pos) {
                holder.findViewById(R.id.iv_close).setVisibility(View.GONE);
                holder.setImage(R.id.iv, info.getImgURL(), 0);
                holder.findViewById(R.id.iv_start).setVisibility(View.VISIBLE);
            }
        };
        adapterR.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, final int pos) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("name", "可视化施工回放");
                intent.putExtra("url", listR.get(pos).getFileURL());
                startActivity(intent);
            }
        });
        rvRecordedBroadcast.setAdapter(adapterR);


    }

    /**
     * Reloads the log each time the activity comes back to the front, for example after leaving
     * the streaming or playback screen. No dialog is shown, so success dismissing one is harmless
     * here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A TreeMap keeps the parameters ordered by key: id, key, systemuserid, timestamp.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getUserId_2());
        map.put("id", id_log + "");
        mPresenter.GetGeneralWorkLog(map);
    }

    @Override
    protected void initData() {
        // The dialog stays up until success or complete dismisses it.
        showDialog();
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getUserId_2());
        map.put("id", id_log + "");
        mPresenter.GetGeneralWorkLog(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_log;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new AddConstructionLogPresenter(this, this);
    }

    @Override
    public void success(ConstructionLog info) {
        dismissDialog();
        log = info;
        txtRecordDate.setText(info.getRecordDateStr());
        txtWeather.setText(info.getWeather());
        // When the server sends no photos, liPhotoNow keeps whatever it held before and only the
        // container is hidden.
        if (info.getReslist1() != null && info.getReslist1().size() > 0) {
            liPhotoNow = info.getReslist1();
            // The adapter type is 1 for exactly three photos and 0 for any other count, for
            // example 1 for 3 photos and 0 for 2 or 4.
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            llSrc.setVisibility(View.VISIBLE);
        } else {
            llSrc.setVisibility(View.GONE);
        }
        positionStr = info.getPosition();
        ProjectName = info.getProjectName();
        issueNowAd.refreshView(liPhotoNow);
        txtWeather.setText(info.getWeather());
        tvPosition.setText(info.getPosition());
        etMaterial.setText(info.getMaterial());
        etTool.setText(info.getTool());
        etSummary.setText(info.getSummary());
        edCoilArea.setText(info.getCoilArea());
        edCoatingArea.setText(info.getCoatingArea());
        edOtherAreas.setText(info.getOtherArea());
        sbProgress.setProgress(info.getProgress());

        // Attendance is shown with a people suffix, for example 5 becomes "5人".
        tvNumber.setText(info.getAttendance() + "人");
        list = info.getReslist3();
        adapter.updateData(list);
        if (info.getReslist3() == null || info.getReslist3().size() == 0) {
            llVideo.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.VISIBLE);
        }
        // Live type 0 hides both the button and the replay section; 1 shows btn_save only when the
        // status extra was true; any other value hides the button and shows replays only when the
        // file list is non-empty.
        if (info.getZbtype()==0){
            //无直播
            btnSave.setVisibility(View.GONE);
            llRecordedBroadcast.setVisibility(View.GONE);
        }else if (info.getZbtype()==1){
            if (is_status){
                btnSave.setVisibility(View.VISIBLE);
            }else{
                btnSave.setVisibility(View.GONE);
            }
            llRecordedBroadcast.setVisibility(View.GONE);
        }else{
            //录播
            btnSave.setVisibility(View.GONE);
            llRecordedBroadcast.setVisibility(View.VISIBLE);
            // The earlier VISIBLE is overridden here when the file list is null or empty, so an
            // empty replay section never shows.
            if (info.getFilelist() != null && info.getFilelist().size() > 0) {
                listR = info.getFilelist();
                llRecordedBroadcast.setVisibility(View.VISIBLE);
                adapterR.updateData(listR);
            } else {
                llRecordedBroadcast.setVisibility(View.GONE);
            }
        }


    }

    /**
     * A plain string result only ends the loading state on this screen.
     */
    @Override
    public void success(String s) {
        dismissDialog();
    }

    /**
     * This callback and the position, live-marker and OSS callbacks below come from the view
     * interface and do nothing on this read-only screen.
     */
    @Override
    public void successWeather(WeatherInfoBean.InfoBean info) {

    }

    @Override
    public void successPositionList(List<PositionBean.InfoBean> li) {

    }

    /**
     * Presumably called when a request ends without a usable result, so the dialog is closed here
     * either way.
     */
    @Override
    public void complete(String message) {
        dismissDialog();
    }

    @Override
    public void successReColZb(String message) {
        ToastUtil.showShort(message);
        dismissDialog();
    }

    /**
     * Both buttons call GetAliUrl, so this single callback relies on isPlaying, set just before
     * the request, to tell them apart; if two clicks overlap, the later flag wins.
     */
    @Override
    public void successAliUrl(AliUrl info) {
        dismissDialog();
        if (!isPlaying) {
            Intent intent = new Intent(mContext, StreamingByCameraActivity.class);
            // The push branch (btn_reconnect) passes the log id as StreamId, so the camera screen
            // publishes under the same stream it requested.
            intent.putExtra("stream_publish_url", info.getPushurl());
            intent.putExtra("positionStr", positionStr);
            intent.putExtra("ProjectName", ProjectName);
            intent.putExtra("StreamId", log.getId());
            startActivity(intent);
        } else {
            // The playback branch (btn_save) passes the FLV pull URL to ActView rather than the
            // push URL.
            Intent intent = new Intent(mContext, ActView.class);
            intent.putExtra("name", ProjectName);
            intent.putExtra("url", info.getPullflv());
            intent.putExtra("positionStr", positionStr);
            intent.putExtra("ProjectName", ProjectName);
            startActivity(intent);
        }
    }

    /**
     * true after btn_save (watch the stream), false after btn_reconnect (publish); read only in
     * successAliUrl.
     */
    boolean isPlaying = false;

    @Override
    public void successLiveMaker(List<LiveMaker> li) {

    }

    @Override
    public void successOssConfig(OssConfig info) {

    }

    @Override
    @OnClick({R.id.btn_save, R.id.btn_reconnect})
    public void onViewClicked(View view) {
        // Until the first load succeeds, log is null and both buttons do nothing.
        if (log == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reconnect: {
                // RxPermissions emits one true only when all three permissions are granted, so the
                // stream is never requested with camera, audio or storage denied; a denial does
                // nothing and shows no message.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    isPlaying = false;
                                    showDialog();
                                    Map<String, String> map = new TreeMap<String, String>();
                                    map.put("key", ApiUtil.KEY);
                                    map.put("timestamp", System.currentTimeMillis() + "");
                                    map.put("stream", log.getId());
                                    mPresenter.GetAliUrl(map);
                                }
                            }
                        });

            }
            break;
            case R.id.btn_save: {
                // Set before the request so successAliUrl takes the playback branch; no
                // permissions are needed just to watch.
                isPlaying = true;
                showDialog();
                Map<String, String> map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("stream", log.getId());
                mPresenter.GetAliUrl(map);
            }
            break;

        }
    }
}
