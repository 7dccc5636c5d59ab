/*
 * Lets a user fill in and submit a construction log for the project whose id arrives in the
 * launching Intent. On start it asks the presenter for position options, live devices and current
 * weather, and the presenter's success callbacks fill in the form state. Photos come back from
 * PhotographAct and video file names from VideoUploadChoiceAct through onActivityResult. Saving
 * validates the form and then uploads each chosen video in turn to OSS, collecting object keys in
 * list_url. Only after the last upload does AddGeneralWorkLog build and send the request map; on
 * success the screen closes with RESULT_OK.
 */
package com.obtato.live.mvp.act.workbench;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ConstructionLogPhotoAd;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LiveMaker;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.presenter.workbench.AddConstructionLogPresenter;
import com.obtato.live.mvp.shopping.dialog.ShoppingNumberDialog;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddConstructionLogViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side for AddConstructionLogPresenter: the presenter is handed this instance and
 * reports results through the IAddConstructionLogViewModel callbacks implemented below.
 */
public class AddConstructionLogAct extends BaseAct<AddConstructionLogPresenter> implements IAddConstructionLogViewModel {


    /**
     * These view fields are package-private because the generated binder in the same package
     * assigns them directly; making one private would break that assignment.
     */
    @Bind(R.id.txt_record_date)
    TextView txtRecordDate;
    @Bind(R.id.iv_record_date)
    ImageView ivRecordDate;
    @Bind(R.id.txt_weather)
    TextView txtWeather;
    @Bind(R.id.tv_number_v2)
    TextView tvNumberV2;
    @Bind(R.id.tv_number_reduce)
    TextView tvNumberReduce;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_number_add)
    TextView tvNumberAdd;
    @Bind(R.id.ed_coil_area)
    MyEditText edCoilArea;
    @Bind(R.id.ed_coating_area)
    MyEditText edCoatingArea;
    @Bind(R.id.ed_other_areas)
    MyEditText edOtherAreas;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.iv_position)
    ImageView ivPosition;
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
    LinearLayout llAddVideo;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.tv_live_maker)
    TextView tvLiveMaker;
    @Bind(R.id.et_equipment)
    MyEditText etEquipment;
    @Bind(R.id.ll_live_maker)
    LinearLayout llLiveMaker;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.ll_save)
    LinearLayout llSave;
    @Bind(R.id.tv_x)
    TextView tvX;

    /**
     * Filled by successWeather and read by AddGeneralWorkLog; they stay null until a weather
     * response arrives.
     */
    private String weather, wind, temperature;
    /**
     * Photos chosen for the log, at most three; the grid adapter shows them and AddGeneralWorkLog
     * sends their URLs.
     */
    private ConstructionLogPhotoAd issueNowAd;
    private List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<>();
    private DatePickerDialog dialogDate;
    private List<String> listNow;
    private List<ConstructionLog.Reslist> liPicture = new ArrayList<>();

    /**
     * id is the project id from the Intent, used in the request and in each video's object key;
     * LogType ("2", "3" or anything else) decides which media sections show and which media checks
     * apply on save.
     */
    private String id, LogType;
    /**
     * Index into liveMakers picked in the device dialog; -1 means no device chosen yet.
     */
    private int liveMakerIndex = -1;
    private List<LiveMaker> liveMakers = new ArrayList<>();
    /**
     * Attendance count kept in the range 1 to 999 by the add, reduce and number-dialog handlers;
     * tvNumber always shows this value after a change.
     */
    private int attendance = 1;
    private BaseAdapter adapter;
    /**
     * list holds video file names relative to targetDir; list_url receives the OSS object key of
     * each video once its upload succeeds, in upload order.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> list_url = new ArrayList<>();
    private File targetDir;
    /**
     * Created lazily on the first upload and reused for every later one.
     */
    private OSS mOss;


    /**
     * liMode holds the parent positions from the server; liModeItem holds the children of the
     * currently selected parent and backs the second list.
     */
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    private TextView txtPositionCancel;
    private TextView txtPositionSure;
    private PopupWindow positionPop;

    /**
     * Index into liMode of the selected parent, -1 when none; shared by both list click handlers
     * and the cancel and sure buttons.
     */
    private int fatherId = -1;
    /**
     * JSON text of the chosen position, or empty when none is chosen; save refuses to proceed
     * while it is empty.
     */
    private String positionparameter = "";
    private LiveMakerDialog liveMakerDialog;


    @Override
    protected void getPresenter() {
        // The presenter receives this activity twice, once as context and once as the view-model
        // callback target.
        mPresenter = new AddConstructionLogPresenter(this, this);

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTextTitle("添加施工日志");
        LogType = getIntent().getStringExtra("LogType");
        // "3" shows both the video and live-device sections, "2" shows video only, and any other
        // value, including a missing extra, hides video and shows tvX instead.
        if ("3".equals(LogType)) {
            llVideo.setVisibility(View.VISIBLE);
            llLiveMaker.setVisibility(View.VISIBLE);
        } else if ("2".equals(LogType)) {
            llVideo.setVisibility(View.VISIBLE);
            llLiveMaker.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            tvX.setVisibility(View.VISIBLE);
        }

        // The photo adapter shares liPhotoNow, so changes to the list appear after refreshView is
        // called.
        issueNowAd = new ConstructionLogPhotoAd(this, liPhotoNow);
        gdNow.setAdapter(issueNowAd);

        liveMakerDialog = new LiveMakerDialog(mContext, R.style.style_dialog_area_change, Gravity.BOTTOM);
        liveMakerDialog.setTvDiaName("请选择直播设备");
        // A negative index only closes the dialog; a valid one stores the choice and shows that
        // device's name from liveMakers.
        liveMakerDialog.setOnPay(new LiveMakerDialog.OnPay() {
            @Override
            public void onPay(int index) {
                liveMakerDialog.dismiss();
                if (index >= 0) {
                    liveMakerIndex = index;
                    tvLiveMaker.setText(liveMakers.get(liveMakerIndex).getName());
                }
            }
        });

        // setDatePickerDialog also writes today's date into txtRecordDate, so the form starts with
        // a default record date.
        initPositionDialog();
        setDatePickerDialog();
        // Video file names in list are resolved against this directory both for thumbnails and for
        // upload.
        targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoUpload");

        RecyclerUtils.setPullNone(rvView, new GridLayoutManager(this, 3));
        // Each cell loads the video file at targetDir/name with Glide to show it as a cover image.
        adapter = new BaseAdapter<String>(mContext, list, R.layout.item_issue_photo) {
            @Override
            public void setViewInfo(ViewHolder viewHolder, String videoPath, int i) {
                final ImageView iv = (ImageView) viewHolder.findViewById(R.id.iv);
                //获取封面并设置
                Uri photoUri = Uri.fromFile(new File(targetDir.toString() + "/" + videoPath));
                Glide.with(mContext).load(photoUri).into(iv);
            }
        };
        rvView.setAdapter(adapter);

        // Tapping a video cell removes it from list at that position and redraws, so taps remove
        // items rather than preview them.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int i) {
                list.remove(i);
                adapter.updateData(list);
            }
        });
    }

    @Override
    protected void initData() {
        // Three independent requests: positions, live devices for the current user, and weather;
        // each result arrives through its own success callback.
        mPresenter.ConstructionPositionList();
        /*获取直播设备*/
        Map<String, String> map = new TreeMap<>();
        // ApiUtil.KEY and a millisecond timestamp go into every request map; TreeMap keeps the
        // keys in sorted order.
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getUserId_2());
        mPresenter.GetLiveMaker(map);
        /*获取天气*/
        Map<String, String> mapWeather = new TreeMap<>();
        mapWeather.put("key", ApiUtil.KEY);
        mapWeather.put("timestamp", System.currentTimeMillis() + "");
        BDLocation bdLocation = UserUtil.getLocation();
        // Falls back to fixed coordinates when no location is stored.
        if (null != bdLocation) {
            //因有的时候会获取到经纬度为0，所以做判断
            if (bdLocation.getLatitude() <= 0 && bdLocation.getLongitude() <= 0) {
                mapWeather.put("lat", "31.237772");
                mapWeather.put("lng", "121.477841");
            } else {
                mapWeather.put("lat", bdLocation.getLatitude() + "");
                mapWeather.put("lng", bdLocation.getLongitude() + "");
            }
        } else {
            mapWeather.put("lat", "31.237772");
            mapWeather.put("lng", "121.477841");
        }
        mPresenter.QueryWeather(mapWeather);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Local reference used inside the lambda to reach the activity's fields.
        AddConstructionLogAct act = this;
        /*点击添加图片*/
        gdNow.setOnItemClickListener((parent, view, position, id) -> {
            // With fewer than three photos the grid has an extra trailing cell whose position
            // equals the photo count; tapping it opens the source sheet, tapping a photo removes
            // it.
            if (act.liPhotoNow.size() < 3) {
                if (position == act.liPhotoNow.size()) {
                    ActionSheet.showSheet(mContext, which -> {
                        // Choice 100 opens multi-select for the remaining slots (request 202);
                        // choice 200 opens PhotographAct with that button value for a single image
                        // (request 102).
                        if (which == 100) {
                            int imageCount;
                            if (act.liPhotoNow != null) {
                                // Remaining slots are three minus the photos already chosen; with
                                // one photo, maxCount is 2.
                                imageCount = 3 - act.liPhotoNow.size();
                            } else {
                                imageCount = 3;
                            }
                            Intent intent = new Intent(mContext, PhotographAct.class);
                            intent.putExtra("whichButton", 300);
                            intent.putExtra("is_add", true);
                            intent.putExtra("maxCount", imageCount);
                            startActivityForResult(intent, 202);
                        } else if (which == 200) {
                            Intent intent = new Intent(mContext, PhotographAct.class);
                            intent.putExtra("whichButton", which);
                            intent.putExtra("is_add", true);
                            startActivityForResult(intent, 102);
                        }

                    }, null);
                } else {
                    act.liPhotoNow.remove(position);
                    act.issueNowAd.refreshView(act.liPhotoNow);
                }
            } else {
                // At three photos there is no add cell, so any tap removes that photo; setmType(0)
                // matches the rule in onActivityResult, where the type is 1 only at exactly three
                // photos.
                act.liPhotoNow.remove(position);
                act.issueNowAd.setmType(0);
                act.issueNowAd.refreshView(act.liPhotoNow);
            }
        });
    }

    @Override
    public void success(ConstructionLog constructionLog) {

    }

    @Override
    public void successAliUrl(AliUrl bean) {

    }

    @Override
    public void successOssConfig(OssConfig bean) {

    }

    @Override
    public void successReColZb(String msg) {

    }

    /**
     * Called after the log is saved: shows the server message, hides the progress dialog and
     * returns RESULT_OK to the caller before closing.
     */
    @Override
    public void success(String msg) {
        ToastUtil.showShort(msg);
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Hides the progress dialog opened by save, so the dialog does not stay up when a request
     * ends.
     */
    @Override
    public void complete(String str) {
        dismissDialog();
    }

    /**
     * Resets the form after the clear-all confirmation; the record date becomes empty, so the user
     * must pick a date again before saving, and attendance returns to 1.
     */
    private void empty() {
        liPhotoNow.clear();
        issueNowAd.setmType(0);
        issueNowAd.refreshView(liPhotoNow);

        txtRecordDate.setText("");

        attendance = 1;//出勤人数
        tvNumber.setText("1");

        positionparameter = "";//施工部位
        tvPosition.setText("");

        etMaterial.setText("");
        etTool.setText("");
        etSummary.setText("");

        edCoilArea.setText("");
        edCoatingArea.setText("");
        edOtherAreas.setText("");
        sbProgress.setProgress(0);
    }

    @OnClick({R.id.btn_save, R.id.txt_record_date, R.id.tv_position, R.id.tv_number_add, R.id.tv_number_reduce, R.id.tv_number, R.id.view_simple_title_txt_right, R.id.tv_add_video, R.id.tv_live_maker})
    @Override
    public void onViewClicked(View v) {
        // The base class sees the click first; the switch then handles this screen's ids.
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.btn_delete:
                new AlertDialog.Builder(mContext).setTitle("是否删除")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
                break;
            case R.id.txt_record_date:
                // Reuses the dialog built in setDatePickerDialog, which opens on the date it was
                // created with.
                dialogDate.show();
                break;
            case R.id.view_simple_title_txt_right:
                // Asks for confirmation first; only the positive button calls empty().
                new android.app.AlertDialog.Builder(mContext).setTitle("是否清空全部数据")//提示框标题
                        .setNegativeButton("取消",     //提示框的两个按钮
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        empty();
                    }
                }).create().show();
                break;
            case R.id.tv_position:
                // Shows the position popup below the title bar; the popup's own buttons apply or
                // clear the choice.
                positionPop.showAsDropDown(simpleTitleBg);
                break;
            case R.id.tv_number:
                // Prefills the dialog with the current count; the dialog stays open on invalid
                // input.
                ShoppingNumberDialog dialog = new ShoppingNumberDialog(mContext, R.style.alert_dialog_style);
                dialog.setTest(tvNumber.getText().toString());
                dialog.setHint("请输入出勤人数");
                dialog.setOnClick(new ShoppingNumberDialog.onClick() {
                    @Override
                    public void onClick(int every_number) {
                        // 1000 is rejected with the maximum message and 0 with the zero message;
                        // any other value, for example 25, becomes attendance and closes the
                        // dialog.
                        if (every_number > 999) {
                            ToastUtil.showShort("出勤人数最多为999人");
                        } else if (every_number == 0) {
                            ToastUtil.showShort("出勤人数不可为0人");
                        } else {
                            attendance = every_number;
                            dialog.dismiss();
                            tvNumber.setText(every_number + "");
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_number_add:
                // At 999 the click only toasts; otherwise the count rises by one, for example 998
                // to 999.
                if (attendance == 999) {
                    ToastUtil.showShort("出勤人数最多为999人");
                    return;
                }
                attendance++;
                tvNumber.setText(attendance + "");
                break;
            case R.id.tv_number_reduce:
                // Never goes below 1: at 1 the click toasts instead of decrementing.
                if (attendance > 1) {
                    attendance--;
                    tvNumber.setText(attendance + "");
                } else {
                    ToastUtil.showShort("出勤人数不可为0人");
                }
                break;
            case R.id.tv_add_video:
                // Opens the video chooser only if both storage permissions are granted; a denial
                // does nothing.
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intentVideo = new Intent(mContext, VideoUploadChoiceAct.class);
                                    // The current list is passed to the chooser, and its result
                                    // replaces list in onActivityResult under request 105.
                                    intentVideo.putStringArrayListExtra("list", list);
                                    startActivityForResult(intentVideo, 105);
                                }
                            }
                        });
                break;
            case R.id.tv_live_maker:
                liveMakerDialog.show();
                break;
            case R.id.btn_save:
                // Checks run in order and the first failure toasts and returns, so the upload
                // starts only when all of them pass.
                String recorddate = txtRecordDate.getText().toString();
                if (TextUtils.isEmpty(recorddate)) {
                    ToastUtil.showShort("请选择施工日期");
                    return;
                }
                if (attendance < 1) {
                    ToastUtil.showShort("出勤人数不可为0人");
                    return;
                }
                // Empty area fields count as 0; non-empty text must parse as a whole number, so
                // "120" passes and "12.5" makes parseInt throw.
                String spqm = edCoilArea.getText().toString().trim();
                String mlqm = edCoatingArea.getText().toString().trim();
                String qtqm = edOtherAreas.getText().toString().trim();
                int spqm_int = 0, mlqm_int = 0, qtqm_int = 0;
                if (!TextUtils.isEmpty(spqm)) {
                    spqm_int = Integer.parseInt(spqm);
                }
                if (!TextUtils.isEmpty(mlqm)) {
                    mlqm_int = Integer.parseInt(mlqm);
                }
                if (!TextUtils.isEmpty(qtqm)) {
                    qtqm_int = Integer.parseInt(qtqm);
                }

                // Each area may be at most 1000000; 1000001 in any field stops the save.
                if (spqm_int > 1000000) {
                    ToastUtil.showShort("卷材类输入面积需小于等于1000000m²");
                    return;
                }
                if (mlqm_int > 1000000) {
                    ToastUtil.showShort("涂料类输入面积需小于等于1000000m²");
                    return;
                }
                if (qtqm_int > 1000000) {
                    ToastUtil.showShort("其他输入面积需小于等于1000000m²");
                    return;
                }
                // At least one area must be positive: empty, 50 and empty sum to 50 and pass,
                // while three empties sum to 0 and are rejected.
                if (spqm_int + mlqm_int + qtqm_int == 0) {
                    ToastUtil.showShort("卷材类，涂料类总面积必须大于0m²");
                    return;
                }
                if (TextUtils.isEmpty(positionparameter)) {
                    ToastUtil.showShort("请选择施工部位");
                    return;
                }


                if (TextUtils.isEmpty(etSummary.getText().toString())) {
                    ToastUtil.showShort("请输入施工内容");
                    return;
                }

                // Type "3" needs a video, a photo or a chosen device; with no media and a device
                // chosen, the equipment text must also be filled.
                if ("3".equals(LogType)) {
                    // Media checks by type: "2" needs at least one video or photo, and every other
                    // type needs at least one photo.
                    if (list.size() == 0 && liPhotoNow.size() == 0) {
                        if (liveMakerIndex < 0) {
                            ToastUtil.showShort("请选择视频或图片或填写直播设备信息");
                            return;
                        } else {
                            if (TextUtils.isEmpty(etEquipment.getText().toString())) {
                                ToastUtil.showShort("请输入设备信息");
                                return;
                            }
                        }
                    }
                } else if ("2".equals(LogType)) {
                    if (list.size() == 0 && liPhotoNow.size() == 0) {
                        ToastUtil.showShort("请选择视频或图片");
                        return;
                    }
                } else {
                    if (liPhotoNow.size() == 0) {
                        ToastUtil.showShort("请上传图片");
                        return;
                    }
                }


                // The progress dialog stays up through the whole upload chain and is hidden by
                // success, complete or an upload failure.
                showDialog();
                // Clears keys left from an earlier attempt so a retry after a failed upload starts
                // again from the first video.
                list_url.clear();
                // Starts the upload chain at index 0; with no videos it goes straight to
                // AddGeneralWorkLog.
                OssUupload(list, 0);
                break;
            default:
        }
    }

    /**
     * Reached only from the end of the upload chain, when list_url already holds every video's
     * object key; parses the areas the same way the save checks did.
     */
    public void AddGeneralWorkLog() {
        String spqm = edCoilArea.getText().toString().trim();
        String mlqm = edCoatingArea.getText().toString().trim();
        String qtqm = edOtherAreas.getText().toString().trim();
        int spqm_int = 0, mlqm_int = 0, qtqm_int = 0;
        if (!TextUtils.isEmpty(spqm)) {
            spqm_int = Integer.parseInt(spqm);
        }
        if (!TextUtils.isEmpty(mlqm)) {
            mlqm_int = Integer.parseInt(mlqm);
        }
        if (!TextUtils.isEmpty(qtqm)) {
            qtqm_int = Integer.parseInt(qtqm);
        }
        // The user id comes from SpUtils under "userId", while initData and the object key use
        // getUserId_2().
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectid", id);
        // The weather value joins weather, temperature and wind with two spaces each; wind and
        // temperature are also sent as separate keys.
        map.put("weather", weather + "  " + temperature + "  " + wind);
        map.put("wind", wind);
        map.put("temperature", temperature);
        map.put("summary", etSummary.getText().toString());
        map.put("registrant", "");
        map.put("recorddate", txtRecordDate.getText().toString());
        map.put("attendance", attendance + "");
        map.put("coilarea", spqm_int + "");
        map.put("coatingarea", mlqm_int + "");
        map.put("otherarea", qtqm_int + "");

        map.put("material", etMaterial.getText().toString());
        map.put("position", positionparameter);
        map.put("tool", etTool.getText().toString());
        map.put("progress", sbProgress.getProgress() + "");

        // liPicture is refilled from liPhotoNow on each call, so it mirrors the photos at submit
        // time.
        liPicture.clear();
        liPicture.addAll(liPhotoNow);

        // Each photo becomes an entry with type "img" and logtype "1"; unused keys are sent as
        // empty strings.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < liPicture.size(); i++) {
                JSONObject jsonObjectChild = new JSONObject();
                jsonObjectChild.put("fileurl", liPicture.get(i).getFileURL());
                jsonObjectChild.put("type", "img");
                jsonObjectChild.put("logtype", "1");
                jsonObjectChild.put("maker", "");
                jsonObjectChild.put("token", "");
                jsonObjectChild.put("remark", "");
                jsonArray.put(jsonObjectChild);
            }

            // Each uploaded video becomes an entry with its object key as fileurl, type "mp4" and
            // logtype "3".
            for (int i = 0; i < list_url.size(); i++) {
                JSONObject jsonObjectChild = new JSONObject();
                jsonObjectChild.put("fileurl", list_url.get(i));
                jsonObjectChild.put("type", "mp4");
                jsonObjectChild.put("logtype", "3");
                jsonObjectChild.put("maker", "");
                jsonObjectChild.put("token", "");
                jsonObjectChild.put("remark", "");
                jsonArray.put(jsonObjectChild);
            }

            // Type "3" logs always get one extra entry with logtype "2" and maker "1", whether or
            // not a device was chosen.
            if ("3".equals(LogType)) {
                JSONObject jsonObjectChild = new JSONObject();
                jsonObjectChild.put("fileurl", "");
                jsonObjectChild.put("type", "");
                jsonObjectChild.put("logtype", "2");
                jsonObjectChild.put("maker", "1");
                jsonObjectChild.put("token", "");
                jsonObjectChild.put("remark", "");
                jsonArray.put(jsonObjectChild);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file list is sent as one JSON array string under a single key; on a JSON error the
        // entries built so far are still sent.
        map.put("generalworklogfilelist", jsonArray.toString());
        mPresenter.AddGeneralWorkLog(map);
    }

    /**
     * 15-second connection and socket timeouts, at most five concurrent requests and one retry
     * after a failure.
     */
    public OSS initOSS(String endpoint) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(1); // 失败后最大重试次数

        OSSCredentialProvider credentialProvider;
        credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // Each request is signed inside the app with the id and secret returned by ApiUtil
                // instead of fetched credentials.
                return OSSUtils.sign(ApiUtil.getOSS_ID(), ApiUtil.getOSS_SECRET(), content);
            }
        };
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        OSSLog.enableLog();
        return oss;
    }

    /**
     * Uploads videos one at a time by recursion: each success records the key and calls itself
     * with position + 1, and the call where position reaches the size submits the log.
     */
    public void OssUupload(final ArrayList<String> list_choice, final int position) {
        Log.e("--->", "position:" + position + ":" + list_choice.size());
        // With two videos the calls run for positions 0, 1 and 2, and the third call submits; an
        // empty list submits at once.
        if (list_choice.size() <= position) {
            AddGeneralWorkLog();
            return;
        }
        if (mOss == null) {
            mOss = initOSS("https://oss-cn-shenzhen.aliyuncs.com");
        }


        // The key is built from the project id, record date, user id and current milliseconds, so
        // two uploads get different keys only when their millisecond values differ.
        String objectName = "project/video/" + id + "/" + txtRecordDate.getText().toString() + "/" + getUserId_2() + "/" + System.currentTimeMillis() + ".mp4";
        // Resumable upload of targetDir/name into the bucket named by ApiUtil.getOSS_NAME().
        ResumableUploadRequest request = new ResumableUploadRequest(ApiUtil.getOSS_NAME(), objectName, targetDir.toString() + "/" + list_choice.get(position));
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        mOss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(final ResumableUploadRequest request, ResumableUploadResult result) {
                Log.d("GetObject", "progress: " + request.toString());
                // The key is captured from the enclosing call, so list_url ends up in the same
                // order as list.
                list_url.add(objectName);
                OssUupload(list_choice, position + 1);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure ends the chain: no later video is uploaded and the log is not
                // submitted.
                ToastUtil.showShort("上传失败");
                dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //  提醒待发布 图片信息
        if (requestCode == 202 && resultCode == RESULT_OK) {
            // Appends each returned URL as an "img" item; a null list adds nothing but still
            // refreshes the grid.
            listNow = data.getStringArrayListExtra("url");
            if (listNow != null) {
                for (int j = 0; j < listNow.size(); j++) {
                    ConstructionLog.Reslist reslist = new ConstructionLog.Reslist();
                    reslist.setFileURL(listNow.get(j));
                    reslist.setType("img");
                    liPhotoNow.add(reslist);
                }
            }
            // The adapter type becomes 1 at exactly three photos and 0 otherwise.
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);
        }

        // A single-photo result adds one "img" item and applies the same type rule as the
        // multi-select result.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            ConstructionLog.Reslist reslist = new ConstructionLog.Reslist();
            reslist.setFileURL(data.getStringExtra("url"));
            reslist.setType("img");
            liPhotoNow.add(reslist);
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);

        }

        if (requestCode == 105 && resultCode == RESULT_OK) {
            // Replaces the list field with the chooser's list, so the videos shown and uploaded
            // are exactly what the chooser returned.
            list = data.getStringArrayListExtra("list");
            adapter.updateData(list);
        }
    }

    /**
     * Builds the two-level position popup once: the first list picks a parent, the second a child
     * of that parent, and the sure button writes the choice into positionparameter and tvPosition.
     */
    public void initPositionDialog() {
        View view = LayoutInflater.from(AddConstructionLogAct.this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) view.findViewById(R.id.lv1);
        lvPositionTwo = (ListView) view.findViewById(R.id.lv2);
        txtPositionCancel = (TextView) view.findViewById(R.id.txt_position_cancel);
        txtPositionSure = (TextView) view.findViewById(R.id.txt_position_sure);
        txtPositionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the setIs flags on the selected parent's children, then drops the
                // selection and empties the child list; positionparameter is left unchanged.
                if (fatherId >= 0 && liMode.get(fatherId).getList().size() > 0) {
                    for (int j = 0; j < liMode.get(fatherId).getList().size(); j++) {
                        liMode.get(fatherId).getList().get(j).setIs(false);
                    }
                }

                fatherId = -1;
                liModeItem.clear();
                positionAd.refresh(fatherId);
                positionItemAd.refresh(-1);
            }
        });
        txtPositionSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires both a selected parent and a child index above -1; otherwise the
                // position is cleared.
                if (fatherId > -1 && (positionItemAd.getIndex()) > -1) {
                    try {
                        StringBuffer buffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject json = new JSONObject();
                        // positionparameter becomes a one-element JSON array holding positionId
                        // and positionName, and tvPosition shows only the name.
                        json.put("positionId", liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getId());
                        json.put("positionName", liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getName());
                        jsonArray.put(json);
                        buffer.append(liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getName());
                        positionparameter = jsonArray.toString();
                        tvPosition.setText(buffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        positionparameter = "";
                        tvPosition.setText("");
                    }
                } else {
                    positionparameter = "";
                    tvPosition.setText("");
                }
                positionPop.dismiss();
            }
        });
        positionAd = new PositionAdV2(AddConstructionLogAct.this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(AddConstructionLogAct.this, liModeItem, true);
        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);
        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a parent is already selected, clears the setIs flags on the clicked
                // parent's children before the selection changes.
                if (fatherId >= 0 && liMode.get(position).getList().size() > 0) {
                    for (int j = 0; j < liMode.get(position).getList().size(); j++) {
                        liMode.get(position).getList().get(j).setIs(false);
                    }
                }
                // Clicking the selected parent again deselects it; clicking another parent selects
                // it, for example fatherId 2 and click 2 gives -1, click 4 gives 4.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }

                // The child list is rebuilt from the clicked parent only when a parent ends up
                // selected, and the child selection is reset to -1.
                liModeItem.clear();
                if (fatherId >= 0 && liMode.get(position).getList().size() > 0) {
                    liModeItem.addAll(liMode.get(position).getList());
                }
                positionAd.refresh(fatherId);
                positionItemAd.refresh(-1);
            }
        });
        lvPositionTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped child as selected; nothing is stored until the sure button is
                // pressed.
                positionItemAd.refresh(position);
            }
        });

        // Full width with height fitting its content; focusable, with outside touches not closing
        // it, so the user leaves through cancel or sure.
        positionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionPop.setFocusable(true);// 取得焦点
        positionPop.setTouchable(true);
        positionPop.setOutsideTouchable(false);
        //设置 PopupWindow 背景
        positionPop.setBackgroundDrawable(new BitmapDrawable());
        positionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 生成系统日期选择器
     */
    private void setDatePickerDialog() {
        // Built once with today's date, so the dialog always opens on that date rather than on the
        // last choice.
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, c.get(Calendar.SECOND));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String time = "";
                // The picker's month is zero-based, so one is added; month and day below 10 get a
                // leading zero, for example month index 2 and day 5 give year-03-05.
                int mothTmp = monthOfYear + 1;
                if (mothTmp < 10) {
                    if (dayOfMonth < 10) {
                        time = new StringBuffer().append(year).append("-").append("0").append(mothTmp).append("-").append("0").append(dayOfMonth).toString();

                    } else {
                        time = new StringBuffer().append(year).append("-").append("0").append(mothTmp).append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        time = new StringBuffer().append(year).append("-").append(mothTmp).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        time = new StringBuffer().append(year).append("-").append(mothTmp).append("-").append(dayOfMonth).toString();
                    }
                }
                // 更改界面上时间按钮的文字
                txtRecordDate.setText(time);
            }
        }, year, month, day);

        // Formats today's date the same way as the picker callback and writes it as the default
        // record date.
        int mothTmp = month + 1;
        String userTime = "";
        if (mothTmp < 10) {
            if (day < 10) {
                userTime = new StringBuffer().append(year).append("-").append("0").append(mothTmp).append("-").append("0").append(day).toString();
            } else {
                userTime = new StringBuffer().append(year).append("-").append("0").append(mothTmp).append("-").append(day).toString();
            }
        } else {
            if (day < 10) {
                userTime = new StringBuffer().append(year).append("-").append(mothTmp).append("-").append("0").append(day).toString(); //确定默认值
            } else {
                userTime = new StringBuffer().append(year).append("-").append(mothTmp).append("-").append(day).toString(); //确定默认值
            }

        }
        txtRecordDate.setText(userTime);
    }

    @Override
    public void successPositionList(List<PositionBean.InfoBean> lis) {
        // Appends the response to liMode rather than replacing it, then redraws both lists.
        liMode.addAll(lis);
        positionAd.refreshView(liMode);
        positionItemAd.refreshView(liModeItem);
    }

    @Override
    public void successWeather(WeatherInfoBean.InfoBean infoBean) {
        // Keeps weather, wind and temperature for the save request and shows them with the
        // temperature followed by "度".
        WeatherInfoBean.InfoBean.ShowapiResBodyBean.NowBean nowBean = infoBean.getShowapi_res_body().getNow();
        weather = nowBean.getWeather();
        wind = nowBean.getWind_direction() + " " + nowBean.getWind_power();
        temperature = nowBean.getTemperature();
        txtWeather.setText(nowBean.getWeather() + " " + nowBean.getTemperature() + "度  " + nowBean.getWind_direction() + " " + nowBean.getWind_power());
    }

    @Override
    public void successLiveMaker(List<LiveMaker> liveMakers) {
        // The dialog and onPay share this list, so an index from the dialog is read against the
        // same list.
        this.liveMakers = liveMakers;
        liveMakerDialog.setList(liveMakers);
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids the generated binder looks up.
        return R.layout.act_add_construction_log;
    }
}
