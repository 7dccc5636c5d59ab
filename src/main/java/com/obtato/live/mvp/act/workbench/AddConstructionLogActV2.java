/*
 * Screen for filling in and submitting a construction log: date, weather, attendance, three area
 * figures, a position, progress, material, tools, summary, up to three photos and, for log types
 * "2" and "3", videos. initView builds the photo grid, video grid, position popup and date picker,
 * and initData asks the presenter for the position list, maker data and weather, whose replies
 * arrive through the success callbacks. Saving validates the form and then either submits at once
 * or, when videos are chosen, requests storage settings first. successOssConfig then starts a
 * chain that compresses one video, uploads it from the handler, records its object name and moves
 * to the next index. When the chain runs out of videos, AddGeneralWorkLog sends everything, and
 * success closes the screen with RESULT_OK.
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
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vincent.videocompressor.VideoCompress;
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

/**  添加施工日志*/
public class AddConstructionLogActV2 extends BaseAct<AddConstructionLogPresenter> implements IAddConstructionLogViewModel {

    /**
     * These views are assigned by the matching ViewBinder's bind and set to null by its unbind, so
     * they are only usable between those calls.
     */
    @Bind(R.id.txt_record_date)
    TextView txtRecordDate;//记录日期
    @Bind(R.id.iv_record_date)
    ImageView ivRecordDate;//日期图标
    @Bind(R.id.txt_weather)
    TextView txtWeather;//天气
    @Bind(R.id.tv_number_v2)
    TextView tvNumberV2;//出勤人数
    @Bind(R.id.tv_number_reduce)
    TextView tvNumberReduce;//出勤人数减
    @Bind(R.id.tv_number)
    TextView tvNumber;//出勤人数数值
    @Bind(R.id.tv_number_add)
    TextView tvNumberAdd;//出勤人数加
    @Bind(R.id.ed_coil_area)
    MyEditText edCoilArea;//卷材
    @Bind(R.id.ed_coating_area)
    MyEditText edCoatingArea;//涂料
    @Bind(R.id.ed_other_areas)
    MyEditText edOtherAreas;//其他
    @Bind(R.id.tv_position)
    TextView tvPosition;//部位
    @Bind(R.id.iv_position)
    ImageView ivPosition;//部位图标
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;//施工进度
    @Bind(R.id.et_material)
    MyEditText etMaterial;//使用材料
    @Bind(R.id.et_tool)
    MyEditText etTool;//工具机械
    @Bind(R.id.et_summary)
    MyEditText etSummary;//施工内容
    /**
     * initView makes this view visible only for log types other than "2" and "3".
     */
    @Bind(R.id.tv_x)
    TextView tvX;
    @Bind(R.id.gd_now)
    MyGridView gdNow;
    @Bind(R.id.ll_src)
    LinearLayout llSrc;
    @Bind(R.id.tv_add_video)
    TextView tvAddVideo;//添加视频
    @Bind(R.id.ll_add_video)
    LinearLayout llAddVideo;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.ll_save)
    LinearLayout llSave;

    //日期弹出
    private DatePickerDialog dialogDate;


    /**
     * Adapter for the photo grid; it is built over liPhotoNow and switched to type 1 when that
     * list holds three photos and to type 0 otherwise.
     */
    private ConstructionLogPhotoAd issueNowAd;


    /**
     * weather, wind and temperature stay null until successWeather stores the reply, and
     * AddGeneralWorkLog reads all three.
     */
    private String weather;
    //风向风力
    private String wind;
    //气温
    private String temperature;

    /**
     * Photos picked for this log, held as Reslist entries with type "img"; the grid click handler
     * and the picker's maxCount keep it at three or fewer.
     */
    private List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<>();
    /**
     * Rebuilt from liPhotoNow at each submission, so it only mirrors the photo list at send time.
     */
    private List<ConstructionLog.Reslist> liPicture = new ArrayList<>();//提交的图片集合
    /**
     * Attendance count, starting at 1; the reduce, add and dialog paths keep it between 1 and 999,
     * and tvNumber is updated alongside it.
     */
    private int attendance = 1;//出勤人数


    /**
     * Last list of paths returned by the multi-select picker under request code 202.
     */
    private List<String> listNow;



    private String id;
    /**
     * "2" and "3" show the video section and require a video or a photo; any other value hides it
     * and requires a photo. "3" also adds an extra file entry on submit.
     */
    private String LogType;

    //视频
    private BaseAdapter adapter;
    /**
     * File names of chosen videos, relative to targetDir; passed to the chooser and replaced
     * wholesale by its result.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Public Pictures/VideoUpload folder; video thumbnails, compression sources and the compressed
     * output all resolve inside it.
     */
    private File targetDir;
    /**
     * Object names of videos uploaded during the current submission; cleared before each attempt
     * and read by AddGeneralWorkLog.
     */
    private ArrayList<String> list_url = new ArrayList<>();
    /**
     * Storage settings from successOssConfig; the handler reads the bucket name from it when
     * building each upload request.
     */
    private OssConfig info;
    private OSS mOss;
    /**
     * Handles the what-1 message posted by compressVideo's success callback, uploads the
     * compressed file, and then continues the per-video chain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String url = (String) msg.obj;
                // arg1 carries the index in list of the video that was just compressed.
                int position = msg.arg1;
                // The object key combines the id extra, the record date text, the user id and the
                // current millis, so two uploads of the same day and user still get distinct
                // names.
                final String objectName = "project/video/" + id + "/" + txtRecordDate.getText().toString() + "/" + getSystemUserId() + "/" + System.currentTimeMillis() + ".mp4";
                ResumableUploadRequest request = new ResumableUploadRequest(info.getBucketName(), objectName, url);
                request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                    @Override
                    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                // The resumable upload reads the compressed file at url; its callbacks report
                // completion only, and progress is just logged.
                mOss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                        Log.d("GetObject", "progress: " + request.toString());
                        // The object name, not a full URL, is what later goes into the request as
                        // fileurl.
                        list_url.add(objectName);
                        // Advances the chain; with two videos, index 0 uploads and calls
                        // OssUupload with 1, index 1 uploads and calls it with 2, and since 2 is
                        // not less than the list size the log is submitted.
                        OssUupload(list, position + 1, info);
                    }

                    @Override
                    public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload ends the chain without submitting; list_url keeps
                        // earlier names only until the next save clears it.
                        ToastUtil.showShort("上传失败");
                        dismissDialog();
                    }
                });
            }
        }
    };


    @Override
    protected void getPresenter() {
        mPresenter = new AddConstructionLogPresenter(this, this);
    }

    @Override
    protected void initView() {
        // The id extra is read before anything else in this method, because later video object
        // names and the submission use it.
        id = getIntent().getStringExtra("id");
        setTextTitle("添加施工日志");
        LogType = getIntent().getStringExtra("LogType");
        // Types "2" and "3" both show the video section; the last branch hides it and shows tvX
        // instead.
        if ("3".equals(LogType)) {
            llVideo.setVisibility(View.VISIBLE);
        } else if ("2".equals(LogType)) {
            llVideo.setVisibility(View.VISIBLE);
        } else {
            llVideo.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            tvX.setVisibility(View.VISIBLE);
        }

        // The adapter is given the same liPhotoNow instance, which later code mutates before
        // calling refreshView.
        issueNowAd = new ConstructionLogPhotoAd(this, liPhotoNow);
        gdNow.setAdapter(issueNowAd);

        //部位
        initPositionDialog();

        // Also pre-fills the record date with today's date, so the date check on save passes
        // unless the text is cleared.
        setDatePickerDialog();


        //视频
        targetDir = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES), "VideoUpload"
                //保存的视频文件夹名称
        );
        // Three-column grid with pulling turned off for the selected video thumbnails.
        RecyclerUtils.setPullNone(rvView, new GridLayoutManager(this, 3));
        adapter = new BaseAdapter<String>(mContext, list, R.layout.item_issue_photo) {
            @Override
            public void setViewInfo(ViewHolder holder, String s, int position) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                // Each cell resolves its name against targetDir and lets Glide load that video
                // file into the cell's image.
                Uri uri = Uri.fromFile(new File(targetDir.toString() + "/" + s));//视频路径
                Glide.with(mContext).load(uri).into(iv);
            }
        };
        rvView.setAdapter(adapter);
        //点击移除视频
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Tapping a thumbnail removes that video from the selection, with no confirmation.
                list.remove(position);
                adapter.updateData(list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_construction_log_v2;
    }


    @Override
    protected void initData() {
        // Each request is answered through a callback: positions in successPositionList, maker
        // data in successLiveMaker, weather in successWeather.
        mPresenter.ConstructionPositionList();
        // TreeMap keeps the request parameters ordered by key name.
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", getSystemUserId());
        mPresenter.GetLiveMaker(map);

        //天气数据后台获取
        Map<String, String> map1 = new TreeMap<>();
        map1.put("key", ApiUtil.KEY);
        map1.put("timestamp", System.currentTimeMillis() + "");
        // Falls back to a fixed coordinate pair when there is no location or when both coordinates
        // are zero or negative; for example, latitude 0 and longitude 0 use the fallback, while
        // latitude 30.5 with a negative longitude uses the real values.
        BDLocation location = UserUtil.getLocation();
        if (location == null) {
            map1.put("lat", "31.237772");
            map1.put("lng", "121.477841");
        } else {
            if (location.getLatitude() > 0 || location.getLongitude() > 0) {
                map1.put("lat", location.getLatitude() + "");
                map1.put("lng", location.getLongitude() + "");
            } else {
                map1.put("lat", "31.237772");
                map1.put("lng", "121.477841");
            }
        }
        mPresenter.QueryWeather(map1);
    }

    @Override
    protected void initListener() {
        super.initListener();

        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Below three photos, a tap at the index equal to the photo count is treated as
                // the add cell; a tap on any lower index removes that photo.
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {
                        ActionSheet.showSheet(mContext, new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int whichButton) {
                                // Button 100 opens multi-select limited to the free slots (one
                                // photo already chosen gives maxCount 2); button 200 opens the
                                // camera for a single photo.
                                if (whichButton == 100) {
                                    int currentSize = 3;
                                    //点击进入多选照片界面
                                    if (liPhotoNow != null)
                                        currentSize = 3 - liPhotoNow.size();
                                    Intent intent = new Intent(mContext, PhotographAct.class);
                                    intent.putExtra("whichButton", 300);
                                    intent.putExtra("is_add", true);
                                    intent.putExtra("maxCount", currentSize);
                                    // Request codes 202 and 102 are the ones onActivityResult
                                    // matches to append picked or captured photos.
                                    startActivityForResult(intent, 202);
                                } else if (whichButton == 200) {
                                    //点击进入拍照界面
                                    Intent intent = new Intent(mContext, PhotographAct.class);
                                    intent.putExtra("whichButton", whichButton);
                                    intent.putExtra("is_add", true);
                                    startActivityForResult(intent, 102);
                                }
                            }
                        }, null);
                    } else {
                        liPhotoNow.remove(position);
                        issueNowAd.refreshView(liPhotoNow);
                    }
                } else {
                    // At three photos there is no add cell, so any tap removes a photo, and the
                    // type is reset to 0 because the count drops below three.
                    liPhotoNow.remove(position);
                    issueNowAd.setmType(0);
                    issueNowAd.refreshView(liPhotoNow);
                }
            }
        });
    }

    /**
     * Presenter callback after a successful submission: it shows the message, dismisses the
     * progress dialog and closes the screen with RESULT_OK for the caller.
     */
    @Override
    public void success(String msg) {
        ToastUtil.showShort(msg);
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String msg) {
        // Only dismisses the progress dialog, leaving the form as it was so the user can retry.
        dismissDialog();
    }

    /**
     * Resets every input to its starting state, except that the date text is cleared rather than
     * set back to today.
     */
    private void empty() {
        liPhotoNow.clear();
        issueNowAd.setmType(0);
        issueNowAd.refreshView(liPhotoNow);
        txtRecordDate.setText("");
        attendance = 1;
        tvNumber.setText("1");
        positionparameter = "";
        tvPosition.setText("");
        etMaterial.setText("");
        etTool.setText("");
        etSummary.setText("");
        edCoilArea.setText("");
        edCoatingArea.setText("");
        edOtherAreas.setText("");
        sbProgress.setProgress(0);
    }

    @Override
    @OnClick({R.id.btn_save, R.id.txt_record_date, R.id.tv_number_reduce, R.id.tv_number_add,
            R.id.tv_number,R.id.tv_add_video,R.id.tv_position})
    public void onViewClicked(View view) {
        // The base class gets the click first, then the cases below act on this screen's views.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_delete:
                //弹框提示框
                new AlertDialog.Builder(mContext)
                        .setTitle("是否删除")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create()
                        .show();
                break;
            // Checks run in order and the first failure shows its toast and returns, so the user
            // sees one message per tap.
            case R.id.btn_save:
                if (TextUtils.isEmpty(txtRecordDate.getText().toString())) {
                    ToastUtil.showShort("请选择施工日期");
                    return;
                }

                if (attendance < 1) {
                    ToastUtil.showShort("出勤人数不可为0人");
                    return;
                }

                //判断面积  大于1000000报错
                String trim = edCoilArea.getText().toString().trim();
                String trim1 = edCoatingArea.getText().toString().trim();
                String trim2 = edOtherAreas.getText().toString().trim();

                // Blank fields count as 0; the same parsing is repeated in AddGeneralWorkLog when
                // the values are sent.
                int ljCoilArea = TextUtils.isEmpty(trim) ? 0 : Integer.parseInt(trim);
                int ljCoatingArea = TextUtils.isEmpty(trim1) ? 0 : Integer.parseInt(trim1);
                int ljOtherArea = TextUtils.isEmpty(trim2) ? 0 : Integer.parseInt(trim2);


                // Each area is capped separately and inclusively: 1000000 passes and 1000001 is
                // rejected.
                if (ljCoilArea > 1000000) {
                    ToastUtil.showShort("卷材类输入面积需小于等于1000000m²");
                    return;
                }
                if (ljCoatingArea > 1000000) {
                    ToastUtil.showShort("涂料类输入面积需小于等于1000000m²");
                    return;
                }
                if (ljOtherArea > 1000000) {
                    ToastUtil.showShort("其他输入面积需小于等于1000000m²");
                    return;
                }
                // At least one area must be non-zero; blank, "0" and blank together sum to 0 and
                // are rejected.
                if (ljCoilArea + ljCoatingArea + ljOtherArea == 0) {
                    ToastUtil.showShort("卷材类，涂料类总面积必须大于0m²");
                    return;
                }
                // positionparameter becomes non-empty only after a sub-position is confirmed in
                // the position popup.
                if (TextUtils.isEmpty(positionparameter)) {
                    ToastUtil.showShort("请选择施工部位");
                    return;
                }
                if (TextUtils.isEmpty(etSummary.getText().toString())) {
                    ToastUtil.showShort("请输入施工内容");
                    return;
                }

                // Types "2" and "3" accept either a video or a photo; every other type needs at
                // least one photo.
                if ("3".equals(LogType)) {
                    if (list.size() == 0 && liPhotoNow.size() == 0) {
                        ToastUtil.showShort("请选择视频或图片");
                        return;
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
                // The dialog shown here is dismissed by success, complete, or a compression or
                // upload failure.
                showDialog();
                if (list.size() == 0) {
                    // With no videos, earlier upload names are dropped so that only photos are
                    // sent.
                    list_url.clear();
                    AddGeneralWorkLog();
                } else {
                    Map<String, String> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    // With videos, submission continues in successOssConfig once the storage
                    // settings arrive.
                    mPresenter.GetOssConfig(map);
                }
                break;
            case R.id.txt_record_date:
                dialogDate.show();
                break;
            case R.id.tv_number_reduce:
                // Attendance cannot go below 1; a tap at 1 only shows a toast.
                if (attendance > 1) {
                    attendance = attendance - 1;
                    tvNumber.setText(attendance + "");
                } else {
                    ToastUtil.showShort("出勤人数不可为0人");
                }
                break;
            case R.id.tv_number_add:
                // An equality check is enough because this path steps by one and the dialog path
                // rejects values above 999.
                if (attendance == 999) {
                    ToastUtil.showShort("出勤人数最多为999人");
                } else {
                    attendance = attendance + 1;
                    tvNumber.setText(attendance + "");
                }
                break;
            case R.id.tv_number:
                ShoppingNumberDialog dialog = new ShoppingNumberDialog(mContext, R.style.alert_dialog_style);
                dialog.setTest(tvNumber.getText().toString());
                dialog.setHint("请输入出勤人数");
                dialog.setOnClick(new ShoppingNumberDialog.onClick() {
                    @Override
                    public void onClick(int number) {
                        // A rejected number leaves the dialog open and the count unchanged; an
                        // accepted one closes the dialog and updates both the field and the text.
                        if (number > 999) {
                            ToastUtil.showShort("出勤人数最多为999人");
                            return;
                        }
                        if (number == 0) {
                            ToastUtil.showShort("出勤人数不可为0人");
                            return;
                        }
                        attendance = number;
                        dialog.dismiss();
                        tvNumber.setText(number + "");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_add_video://添加视频
                RxPermissions rxPermissions = new RxPermissions(this);
                //读写权限,相机权限
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The video chooser opens only when the permission request reports
                                // true, and it receives the current selection so it can show it.
                                if (aBoolean) {
                                    //进入选择视频界面
                                    Intent intent = new Intent(mContext, VideoUploadChoiceAct.class);
                                    intent.putStringArrayListExtra("list", list);
                                    startActivityForResult(intent, 105);
                                }
                            }
                        });
                break;
            case R.id.tv_position:
                // The popup opens below simpleTitleBg; its choices come from liMode, which
                // successPositionList fills.
                positionPop.showAsDropDown(simpleTitleBg);
                break;
        }
    }

    /**
     * 添加施工日志（普通日志）
     */
    public void AddGeneralWorkLog() {
        // Reached from the save path with no videos and from OssUupload after the last upload, so
        // the areas are parsed again here.
        String trim = edCoilArea.getText().toString().trim();
        String trim1 = edCoatingArea.getText().toString().trim();
        String trim2 = edOtherAreas.getText().toString().trim();


        int ljCoilArea = TextUtils.isEmpty(trim) ? 0 : Integer.parseInt(trim);
        int ljCoatingArea = TextUtils.isEmpty(trim1) ? 0 : Integer.parseInt(trim1);
        int ljOtherArea = TextUtils.isEmpty(trim2) ? 0 : Integer.parseInt(trim2);

        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // The user id here comes from stored config under "userId", while initData and the handler
        // use getSystemUserId.
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("projectid", id);
        // The weather parameter joins condition, temperature and wind with spaces; wind and
        // temperature are also sent on their own.
        map.put("weather", weather + " " + temperature + " " + wind);
        map.put("wind", wind);
        map.put("temperature", temperature);
        map.put("summary", etSummary.getText().toString());
        map.put("registrant", "");
        map.put("recorddate", txtRecordDate.getText().toString());
        map.put("attendance", attendance + "");
        map.put("coilarea", ljCoilArea + "");
        map.put("coatingarea", ljCoatingArea + "");
        map.put("otherarea", ljOtherArea + "");
        map.put("material", etMaterial.getText().toString());
        map.put("position", positionparameter);
        map.put("tool", etTool.getText().toString());
        map.put("progress", sbProgress.getProgress() + "");


        //generalworklogfilelist
        liPicture.clear();
        liPicture.addAll(liPhotoNow);
        // Entries are appended in order: photos as img with logtype 1, then uploaded videos as mp4
        // with logtype 3, then for type "3" one extra entry with logtype 2 and maker 1; two photos
        // and one video on type "3" give four entries.
        JSONArray generalworklogfilelist = new JSONArray();
        try {
            JSONObject mGeneralworklogfilelist;
            for (int i = 0; i < liPicture.size(); i++) {
                mGeneralworklogfilelist = new JSONObject();
                mGeneralworklogfilelist.put("fileurl", liPicture.get(i).getFileURL());
                mGeneralworklogfilelist.put("type", "img");
                mGeneralworklogfilelist.put("logtype", "1");
                mGeneralworklogfilelist.put("maker", "");
                mGeneralworklogfilelist.put("token", "");
                mGeneralworklogfilelist.put("remark", "");
                generalworklogfilelist.put(mGeneralworklogfilelist);//加到数组里面去
            }
            for (int i = 0; i < list_url.size(); i++) {
                mGeneralworklogfilelist = new JSONObject();
                mGeneralworklogfilelist.put("fileurl", list_url.get(i));
                mGeneralworklogfilelist.put("type", "mp4");
                mGeneralworklogfilelist.put("logtype", "3");
                mGeneralworklogfilelist.put("maker", "");
                mGeneralworklogfilelist.put("token", "");
                mGeneralworklogfilelist.put("remark", "");
                generalworklogfilelist.put(mGeneralworklogfilelist);//加到数组里面去
            }

            if ("3".equals(LogType)) {
                mGeneralworklogfilelist = new JSONObject();
                mGeneralworklogfilelist.put("fileurl", "");
                mGeneralworklogfilelist.put("type", "");
                mGeneralworklogfilelist.put("logtype", "2");
                mGeneralworklogfilelist.put("maker", "1");
                mGeneralworklogfilelist.put("token", "");
                mGeneralworklogfilelist.put("remark", "");
                generalworklogfilelist.put(mGeneralworklogfilelist);//加到数组里面去
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole file list travels as one JSON string parameter beside the form fields.
        map.put("generalworklogfilelist", generalworklogfilelist.toString());


        mPresenter.AddGeneralWorkLog(map);
    }

    public OSS initOSS(final OssConfig info) {
        Log.e("--->", "info:" + info.toString());
        // The connection and socket timeouts are 15 seconds, at most 5 requests run concurrently,
        // and a failed request is retried once.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(1); // 失败后最大重试次数，1次
        // Each request is signed on the device with the key id and key secret from the config
        // rather than by a server.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {//采用自签名的方式
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(info.getOssaccessKeyId(), info.getOssaccessKeySecret(), content);
            }
        };
        // 创建OSSClient实例。
        OSS oss = new OSSClient(getApplicationContext(), info.getEndpoint(), credentialProvider);
        OSSLog.enableLog();//本地日志开启
        return oss;
    }

    /**
     * 上传
     */
    public void OssUupload(ArrayList<String> list, int position, OssConfig info) {
        Log.e("--->", "position:" + position + ":" + list.size());
        // Every video is compressed to this same output path; the next compression only starts
        // from the previous upload's success callback, so each output is uploaded before it is
        // overwritten.
        final String path = targetDir.toString() + "/compress.mp4";

        // The base case: once position reaches the list size, every selected video has been
        // uploaded and the log is submitted.
        if (list.size() <= position) {
            AddGeneralWorkLog();
        } else {
            compressVideo(targetDir.toString() + "/" + list.get(position), path, position);
        }
    }

    /**
     * 压缩视频
     */
    private void compressVideo(String path, final String newPath, final int position) {
        // Success posts what 1 with the output path and list index to the handler, which uploads
        // that file. Failure shows a toast and dismisses the dialog.
        VideoCompress.compressVideoHigh(path, newPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // Message.obtain takes a message from the platform pool; what 1 is the only code
                // handleMessage acts on.
                Message message = Message.obtain();
                message.obj = newPath;
                message.arg1 = position;
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onFail() {
                ToastUtil.showShort("上传失败");
                dismissDialog();
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends each returned path as an img entry; the adapter switches to type 1 once the list
        // reaches exactly three.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            //点击进入多选照片界面，将data中图片的地址存到集合中
            listNow = data.getStringArrayListExtra("url");
            if (listNow != null) {
                for (int i = 0; i < listNow.size(); i++) {
                    ConstructionLog.Reslist reslist = new ConstructionLog.Reslist();
                    reslist.setFileURL(listNow.get(i));
                    reslist.setType("img");
                    liPhotoNow.add(reslist);
                }
            }
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }
            issueNowAd.refreshView(liPhotoNow);
        }
        // The camera returns a single path under "url", which is appended the same way.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            //点击进入相机界面，将data中图片的地址存到集合中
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
            // The chooser's result replaces the selection outright, so removals made in the
            // chooser carry over.
            list = data.getStringArrayListExtra("list");
            adapter.updateData(list);
        }
    }

    /**
     * State of the two-level position popup: liMode holds the top-level rows, liModeItem holds the
     * children of the selected row, and fatherId indexes liMode or is -1 for no selection.
     */
    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();
    private int fatherId = -1;
    private PopupWindow positionPop;
    private TextView txtPositionCancel;
    private TextView txtPositionSure;
    /* 选中的施工部位（JSON数组）
     */
    private String positionparameter = "";
    /*
     * 初始化部位选择弹窗
     */

    public void initPositionDialog() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) view1.findViewById(R.id.lv1);
        lvPositionTwo = (ListView) view1.findViewById(R.id.lv2);
        txtPositionCancel = (TextView) view1.findViewById(R.id.txt_position_cancel);
        txtPositionSure = (TextView) view1.findViewById(R.id.txt_position_sure);


        txtPositionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the is flags of the selected row's children, resets both
                // selections and leaves the popup open.
                if (fatherId >= 0 && liMode.get(fatherId).getList().size() > 0)
                    for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                        liMode.get(fatherId).getList().get(i).setIs(false);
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
                // A position is set only when both a parent row and a child index are selected;
                // otherwise the stored position is cleared. Either way the popup closes.
                if (fatherId > -1 && positionItemAd.getIndex() > -1) {

                    try {
                        StringBuffer paramete = new StringBuffer();
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("positionId", liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getId());
                        object.put("positionName", liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getName());
                        array.put(object);
                        paramete.append(liMode.get(fatherId).getList().get(positionItemAd.getIndex()).getName());
                        positionparameter = array.toString();
                        tvPosition.setText(paramete.toString());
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

        positionAd = new PositionAdV2(this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(this, liModeItem, true);

        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);

        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a row was already selected, the is flags of the tapped row's children are
                // cleared before the selection changes.
                if (fatherId >= 0 && liMode.get(position).getList().size() > 0)
                    for (int i = 0; i < liMode.get(position).getList().size(); i++) {
                        liMode.get(position).getList().get(i).setIs(false);
                    }

                // Tapping the selected row again deselects it; tapping another row selects it and
                // copies its children into liModeItem, and the child selection resets to -1.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }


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
                // Marks the tapped child in the adapter; the confirm button reads it back through
                // getIndex.
                positionItemAd.refresh(position);
            }
        });

        // Full-width popup sized to its content; setting it focusable lets it take input from the
        // screen behind it.
        positionPop = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positionPop.setFocusable(true);
        positionPop.setTouchable(true);
        positionPop.setOutsideTouchable(false);
        //设置一个背景，这样setOutsideTouchable()起作用
        positionPop.setBackgroundDrawable(new BitmapDrawable());
        positionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * 初始化日期选择器
     */

    private void setDatePickerDialog() {
        int year;
        int month;
        int day;
        // The initial date is taken from the current calendar, and the dialog opens on that day.
        Calendar calendar = Calendar.getInstance();
        int mi = calendar.get(Calendar.SECOND);
        calendar.set(Calendar.SECOND, mi);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        //日期选择
        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String data;
                // DatePicker months are zero-based, so one is added before formatting.
                month = month + 1;
                // Month and day below 10 get a leading zero: year Y, month index 2, day 5 gives
                // Y-03-05.
                if (month < 10) {
                    if (day < 10) {
                        StringBuffer date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append("0").append(day);
                        data = date.toString();
                    } else {
                        StringBuffer date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append(day);
                        data = date.toString();
                    }
                } else {
                    if (day < 10) {
                        StringBuffer date = new StringBuffer().append(year).append("-").append(month).append("-").append("0").append(day);
                        data = date.toString();
                    } else {
                        StringBuffer date = new StringBuffer().append(year).append("-").append(month).append("-").append(day);
                        data = date.toString();
                    }
                }
                txtRecordDate.setText(data);
            }
        }, year, month, day);
        // The same formatting is applied to today's date so the field is filled before any pick.
        month = month + 1;
        String data;
        if (month < 10) {
            if (day < 10) {
                StringBuffer date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append("0").append(day);
                data = date.toString();
            } else {
                StringBuffer date = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append(day);
                data = date.toString();
            }
        } else {
            if (day < 10) {
                StringBuffer date = new StringBuffer().append(year).append("-").append(month).append("-").append("0").append(day);
                data = date.toString();
            } else {
                StringBuffer date = new StringBuffer().append(year).append("-").append(month).append("-").append(day);
                data = date.toString();
            }
        }

        txtRecordDate.setText(data);

    }

    @Override
    public void success(ConstructionLog data) {
    }

    @Override
    public void successAliUrl(AliUrl data) {
    }

    /**
     * The maker data requested in initData is not used on this screen.
     */
    @Override
    public void successLiveMaker(List<LiveMaker> data) {

    }

    @Override
    public void successReColZb(String msg) {

    }

    @Override
    public void successPositionList(List<PositionBean.InfoBean> data) {
        // Appends, so a second reply would add its rows after the first; the child list stays
        // empty until a row is tapped.
        liMode.addAll(data);
        positionAd.refreshView(liMode);
        positionItemAd.refreshView(liModeItem);
    }

    @Override
    public void successWeather(WeatherInfoBean.InfoBean data) {
        WeatherInfoBean.InfoBean.ShowapiResBodyBean.NowBean now = data.getShowapi_res_body().getNow();
        weather = now.getWeather();
        // The stored wind joins direction and power with a space, and the label shows condition,
        // temperature in degrees, then wind.
        wind = now.getWind_direction() + " " + now.getWind_power();
        temperature = now.getTemperature();

        txtWeather.setText(now.getWeather() + " " + now.getTemperature() + "度  " + now.getWind_direction() + " " + now.getWind_power());

    }

    @Override
    public void successOssConfig(OssConfig data) {
        // The client is built before info is stored and list_url is cleared, so the chain starting
        // at index 0 sees a fresh client, settings and name list.
        mOss = initOSS(data);
        info = data;
        list_url.clear();
        OssUupload(list, 0, data);
    }
}
