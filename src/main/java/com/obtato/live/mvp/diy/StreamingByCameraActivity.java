/*
 * Drives the live camera broadcast screen: it prepares a camera preview and streaming manager at
 * startup, lets the user pick a construction part, asks the presenter for a push address, and
 * starts, pauses or ends the stream. The streaming manager, the mShutterButtonPressed flag and a
 * main-thread handler are shared by the button handlers, background start and stop threads, and
 * the streaming state callback. Blocking start and stop calls run on new threads, and their
 * results come back to the widgets through runnables posted to the handler. The same handler runs
 * a once-per-second countdown of the broadcast time left, and it finishes the activity when that
 * time runs out. A location client fills in the address text that is sent with the push address
 * request.
 */
package com.obtato.live.mvp.diy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.adapter.LivePartAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.diy.ui.CameraPreviewFrameView;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.presenter.workbench.ConstructionLogListPresenter;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.viewmodel.workbench.IConstructionLogListViewModel;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.util.dialog.TipsDialog;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamingByCameraActivity extends BaseAct<ConstructionLogListPresenter> implements
        StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, IConstructionLogListViewModel {

    @Bind(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView mCameraPreviewSurfaceView;

    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.ll_Switch)
    LinearLayout ll_Switch;

    @Bind(R.id.ll_Video_Pause)
    LinearLayout llVideoPause;
    @Bind(R.id.iv_Video_Pause)
    ImageView ivVideoPause;
    @Bind(R.id.container_guide)
    View containerGuide;
    @Bind(R.id.tv_Video_Pause)
    TextView tvVideoPause;
    @Bind(R.id.ll_Video_Finish)
    LinearLayout llVideoFinish;
    @Bind(R.id.iv_Head)
    ImageView ivHead;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_live_part)
    TextView tvLivePart;
    @Bind(R.id.tv_Name)
    TextView tvName;
    @Bind(R.id.tv_StartLive)
    TextView tvStartLive;

    @Bind(R.id.ll_PlayControll)
    LinearLayout llPlayControll;
    @Bind(R.id.tv_Status)
    TextView tvStatus;
    @Bind(R.id.rcv_part)
    RecyclerView rcvPart;


    /**
     * Created once by init and reused after that; the lifecycle methods, button handlers and state
     * callbacks reach streaming only through this instance.
     */
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private String TAG = "StreamingByCameraActivity";
    /**
     * Cycles through camera indices in Switcher; it starts at 0 and is never reset.
     */
    private int mCurrentCamFacingIndex;


    /**
     * One shared instance, so a click that removes the pending switch can cancel it before posting
     * it again.
     */
    private Switcher mSwitcher = new Switcher();
    private LivePartAd livePartAd;
    private String positionStr;
    PowerManager powerManager;
    /**
     * Created in initView as a full wake lock. onResume acquires it and onPause releases it, both
     * only when the streaming manager exists.
     */
    PowerManager.WakeLock wakeLock;


    /**
     * Adds the keep-screen-on window flag as a side effect, because the base class asks for the
     * layout id while it builds the screen.
     */
    @Override
    protected int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_camera_streaming2;
    }


    /**
     * Resumes the camera and stream, and takes the wake lock, only once init has created the
     * manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
            wakeLock.acquire();
        }
    }

    /**
     * Mirrors onResume: pauses the manager and releases the wake lock only when the manager
     * exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        // Clears every pending countdown tick and every posted UI runnable, so none of them runs
        // against the destroyed activity.
        handler.removeCallbacksAndMessages(null);

        // When a session is open, the server is told to finish it and streaming is stopped. The
        // manager is destroyed whatever the request's outcome.
        if (liveInfo != null) {
            mPresenter.finishLive(mProfile.getPublishUrl()).subscribe(new SimpleSubscriber<HttpResult<String>>(true) {
                @Override
                public void success(HttpResult<String> result) {
                    liveInfo = null;
                }

                @Override
                public void complete(boolean flag, String msg) {
                    ToastUtil.showShort(msg);
                }
            });
            stopStreaming();
        }
        // Destroyed on every exit path, whether or not a live session was open.
        mMediaStreamingManager.destroy();


        super.onDestroy();
    }

    private int reConnect;

    /**
     * Order matters here: the adapter and listeners are set up before init(null), which only
     * prepares the preview, because no profile exists yet.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initView() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created only here and used by onResume and onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "ynj_loack");

        setTextTitle(getIntent().getStringExtra("ProjectName"));
        startLocation();

        rcvPart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        livePartAd = new LivePartAd(false);
        livePartAd.bindToRecyclerView(rcvPart);
        // The start button turns blue when a part is checked and gray when the check is cleared
        // (null entity).
        livePartAd.setOnItemCheckListener(entity -> {
            tvStartLive.setBackgroundResource(entity == null ? R.drawable.shape_border_gray : R.drawable.shape_border_blue);
        });
        ProjectId = getIntent().getStringExtra("ProjectId");
        getProjectPartData();
        ImageLoader.loadCircleImage(this, ivHead, SpUtils.getStringConfig("image", ""));
        tvName.setText(SpUtils.getStringConfig("name", ""));
        // Debounces camera switching: each tap removes any Switcher still waiting and posts it
        // again with a 100 ms delay, so a burst of taps switches only once.
        ll_Switch.setOnClickListener(view -> {
            ll_Switch.removeCallbacks(mSwitcher);
            ll_Switch.postDelayed(mSwitcher, 100);

        });
        // Without a checked part, a tip dialog is shown and nothing is requested; with one, the
        // part's name is kept in positionStr.
        tvStartLive.setOnClickListener(view -> {
            if (livePartAd.getCheckPartEntity() == null) {
                new TipsDialog(this).setInfo("施工部位选择", "您好，为了保证可视化施工质量，请您先选择施工部位，再点击进入可视化施工，谢谢！", "我知道了").show();
                return;
            }
            LivePartEntity partEntity = livePartAd.getCheckPartEntity();
            // Sends the project id, the checked part's id and the current location text. That text
            // may still be a placeholder such as the locating or failure message.
            mPresenter.GetLivePartAliUrl(ProjectId, partEntity.id, tvLocation.getText().toString());
            positionStr = partEntity.partName;
        });
        // Toggles between pausing and resuming; isStartLive picks the branch from
        // mShutterButtonPressed.
        llVideoPause.setOnClickListener(view -> {
            isStartLive();
        });
        // Tells the server the session is over, using the current profile's publish URL. Only on
        // success does it clear liveInfo, stop the stream and close the screen; in both cases the
        // server message is shown.
        llVideoFinish.setOnClickListener(view -> {
            mPresenter.finishLive(mProfile.getPublishUrl()).subscribe(new SimpleSubscriber<HttpResult<String>>(true) {
                @Override
                public void success(HttpResult<String> result) {
                    liveInfo = null;
                    stopStreaming();
                    finish();
                }

                @Override
                public void complete(boolean flag, String msg) {
                    ToastUtil.showShort(msg);
                }
            });
        });
        // With a null argument init builds no profile, so this only creates the manager and
        // prepares the camera preview.
        init(null);
        // The first touch anywhere on the guide overlay hides it. Returning false leaves the touch
        // unconsumed.
        containerGuide.setOnTouchListener((view, motionEvent) -> {
            containerGuide.setVisibility(View.GONE);
            return false;
        });
    }

    /**
     * Loads the selectable parts for ProjectId into the horizontal list, and decides whether the
     * guide overlay is shown.
     */
    private void getProjectPartData() {
        mPresenter.getProjectPartData(ProjectId).subscribe(new SimpleSubscriber<HttpResult<List<LivePartEntity>>>(true) {
            @Override
            public void success(HttpResult<List<LivePartEntity>> result) {
                livePartAd.setNewData(result.info);
                // The guide shows only the first time: the flag defaults to true, and once it is
                // read as true it is stored as false, so later visits hide the overlay.
                boolean isShow = SpUtils.getBooleanConfig("liveLR", true);
                containerGuide.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    SpUtils.putBooleanConfig("liveLR", false);
                }
            }

            @Override
            public void complete(boolean flag, String msg) {

            }
        });
    }

    /**
     * Decides between resuming and pausing from mShutterButtonPressed, which records whether the
     * stream is believed to be running.
     */
    @SuppressLint("CheckResult")
    private void isStartLive() {
        // The button stays disabled until a streaming outcome is known. The posted UI runnables
        // and the state callback re-enable it, as does a restart that cannot proceed.
        llVideoPause.setEnabled(false);
        // Resuming asks again for camera, audio and storage permissions. It replays the stored
        // liveInfo through successAliUrl, which calls init to start streaming and restarts the
        // countdown from the stored hours and minutes.
        if (!mShutterButtonPressed) {
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted && liveInfo != null) {
                    successAliUrl(liveInfo);
                } else {
                    llVideoPause.setEnabled(true);
                }
            });
        } else {
            // stopStreaming runs on a worker thread so the main thread is not blocked, and the
            // flag is set from its result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean res;

                    res = stopStreaming();
                    mShutterButtonPressed = false;
                    // A failed stop leaves the flag true, so the button goes back to its pause
                    // state.
                    if (!res) {
                        mShutterButtonPressed = true;

                    } else {
                        // After a successful stop, the pending tick is removed, so the time left
                        // stays frozen while paused.
                        handler.removeMessages(1);
                    }
                    Log.e("--->", "2mShutterButtonPressed:" + mShutterButtonPressed);
                    Log.e("--->", "2res:" + res);
                    // Widgets are only touched inside the posted runnable, which runs on the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mShutterButtonPressed) {
                                llVideoPause.setEnabled(true);
                                tvVideoPause.setText("暂停");
                                ivVideoPause.setImageResource(R.mipmap.ic_pause_video);
                            } else {
                                llVideoPause.setEnabled(true);
                                tvVideoPause.setText("开始");
                                ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                            }
                        }
                    });
                }
            }).start();

        }
    }

    private LocationClient mLocationClient;


    /**
     * Returns the manager's result directly; callers treat false as failure to start and clear
     * mShutterButtonPressed.
     */
    protected boolean startStreaming() {
        boolean res;

        res = mMediaStreamingManager.startStreaming();

        return res;
    }


    protected boolean stopStreaming() {
        boolean res;
        res = mMediaStreamingManager.stopStreaming();
        return res;

    }

    private String ProjectId;
    private String StreamId;

    @Override
    public void success(List<ConstructionLogList> result) {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void success(String result) {

    }

    /**
     * Holds the push address info of the open session. onDestroy and the finish button use a
     * non-null value to tell that the server must be told the session ended.
     */
    AliUrl liveInfo;

    /**
     * Starts a session from the push info: init builds the profile and starts streaming, then the
     * countdown is seeded from the remaining time.
     */
    @Override
    public void successAliUrl(AliUrl info) {
        dismissDialog();
        // The null check covers only the assignment to liveInfo; init and the countdown setup
        // below run either way.
        if (info != null)

            liveInfo = info;
        init(info);
        hours = info.hoursRemaining;
        minmuite = info.minutesRemaining;
        // Remaining time is converted to seconds. For example, 1 hour and 5 minutes gives (1 * 60
        // + 5) * 60 = 3900 ticks.
        time = (hours * 60 + minmuite) * 60;
        handler.removeMessages(1);
        // Any earlier tick is removed first, so only one one-second chain runs at a time.
        handler.sendEmptyMessageDelayed(1, 1000);


    }

    private int hours, minmuite;

    private int time;
    /**
     * Handler created on the main thread as an activity field. It receives the posted UI runnables
     * and the message-1 countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick counts one second down and schedules the next. The tick that finds
                // time already at 0 closes the activity and shows a message.
                if (time > 0) {
                    time = time - 1;
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    finish();
                    ToastUtil.showShort("当天直播时间已用完，退出直播");
                }
                // Checked after the decrement, so the dialog appears on the tick that brings time
                // to exactly 600 seconds, ten minutes before the end.
                if (time == 600) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("当天可视化施工时长还剩10分钟，请合理利用")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                }
            }
        }
    };
    String statua = "";

    @Override
    public void complete(String result) {
        dismissDialog();
    }

    /**
     * The presenter gets this activity both as context and as the view callback that receives
     * success, successAliUrl and complete.
     */
    @Override
    protected void getPresenter() {
        mPresenter = new ConstructionLogListPresenter(this, this);
    }

    /**
     * 开始直播
     */
    private void init(AliUrl aliUrl) {
        // Looks the preview up again here, because init(null) runs from initView before any other
        // use of the field.
        mCameraPreviewSurfaceView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        try {
            if (aliUrl != null) {
                // A fresh profile is built each time a push address arrives. setPublishUrl can
                // throw URISyntaxException, which skips everything that follows in the try block.
                mProfile = new StreamingProfile();
                mProfile.setVideoQuality(20)
                        .setAudioQuality(11)
                        .setEncodingSizeLevel(1)
                        .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
                mProfile.setPublishUrl(aliUrl.getPushurl());
            }

            CameraStreamingSetting cs = new CameraStreamingSetting();
            cs.setCameraId(0)
                    .setContinuousFocusModeEnabled(true)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

            // The manager is built and prepared only on the first call. Later calls reuse it and
            // only swap in the new profile.
            if (mMediaStreamingManager == null) {
                mMediaStreamingManager = new MediaStreamingManager(this, mCameraPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
                mMediaStreamingManager.setStreamingStateListener(this);
                mMediaStreamingManager.setStreamingSessionListener(this);
                mMediaStreamingManager.setStreamStatusCallback(this);
                mMediaStreamingManager.setAudioSourceCallback(this);
                mMediaStreamingManager.prepare(cs, null);
            }

            // Only reached when a profile exists. The start button and part list give way to the
            // playback controls and the part label.
            if (mProfile != null) {
                mMediaStreamingManager.setStreamingProfile(mProfile);
                tvStartLive.setVisibility(View.GONE);
                rcvPart.setVisibility(View.GONE);
                llPlayControll.setVisibility(View.VISIBLE);
                tvLivePart.setVisibility(View.VISIBLE);
                // Requires a checked part; the start button only requests an address after
                // checking that one is selected.
                tvLivePart.setText(livePartAd.getCheckPartEntity().partName);

                // startStreaming runs off the main thread, and the result decides whether the
                // button shows pause or start.
                new Thread(() -> {
                    boolean res;

                    res = startStreaming();
                    mShutterButtonPressed = true;
                    if (!res) {
                        mShutterButtonPressed = false;
                    }
                    Log.e("--->", "1mShutterButtonPressed:" + mShutterButtonPressed);
                    Log.e("--->", "1res:" + res);
                    handler.post(() -> {
                        {
                            if (mShutterButtonPressed) {
                                llVideoPause.setEnabled(true);
                                tvVideoPause.setText("暂停");
                                ivVideoPause.setImageResource(R.mipmap.ic_pause_video);
                            } else {
                                llVideoPause.setEnabled(true);
                                tvVideoPause.setText("开始");
                                ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                            }
                        }
                    });
                }).start();

            }
        } catch (URISyntaxException e) {
            // A malformed publish URL is only printed, so no profile is set and streaming does not
            // start.
            e.printStackTrace();
        }
    }


    /**
     * Only when location permission is granted does it create and start the location client;
     * otherwise it shows the failure text and a dialog that opens the app settings.
     */
    private void startLocation() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                tvLocation.setText("定位中");
                mLocationClient = new LocationClient(this);
                LocationClientOption option = new LocationClientOption();
                option.setIsNeedAddress(true);
                // Asks for updates every 1000 ms with the address included, so tvLocation keeps
                // refreshing while the screen is open.
                option.setScanSpan(1000);
                option.setOpenAutoNotifyMode();
                option.setAddrType("all");
                mLocationClient.registerLocationListener(new StreamingByCameraActivity.MyLocationListener());
                mLocationClient.setLocOption(option);
                mLocationClient.start();


            } else {
                tvLocation.setText("定位失败");
                new TipsDialog(this)
                        .setInfo("获取定位信息失败", "未获得定位权限，请设置后…", "设置")
                        .setConfirmClickListener(v -> {
                            Utils.startAppSettings(StreamingByCameraActivity.this);
                        }).show();

            }
        });
    }

    /**
     * The streaming SDK delivers state changes here. Widget updates are posted to the handler, and
     * the countdown is started or stopped to match the state.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.e(TAG, "streamingState = " + streamingState + "extra = " + extra);

        switch (streamingState) {
            case PREPARING:
                Log.e(TAG, "PREPARING");
                statua = "准备";
                break;
            case READY:
                Log.e(TAG, "READY");
                statua = "准备好了";
                break;
            case CONNECTING:
                Log.e(TAG, "连接中");
                statua = "等待中";
                break;
            // Entering streaming sets the flag, re-enables the button in its pause state, and
            // restarts the countdown chain.
            case STREAMING:
                Log.e(TAG, "推流中");
                statua = "直播中";
                mShutterButtonPressed = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText("可视化施工中...");
                        llVideoPause.setEnabled(true);
                        tvVideoPause.setText("暂停");
                        ivVideoPause.setImageResource(R.mipmap.ic_pause_video);
                    }
                });
                // Removing the tick before sending it again stops a second tick chain from
                // starting when streaming resumes after a successful start.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);

                break;
            // Shutdown, I/O error and disconnect all clear the flag, stop the countdown and reset
            // the button to start, each with its own status text.
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                statua = "可视化中断";
                mShutterButtonPressed = false;
                handler.removeMessages(1);
                handler.post(() -> {
                    llVideoPause.setEnabled(true);
                    tvVideoPause.setText("开始");
                    ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                    tvStatus.setText("可视化中断...");
                });
                break;
            case IOERROR:
                Log.e(TAG, "网络连接失败");
                statua = "网络连接失败";
                mShutterButtonPressed = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        llVideoPause.setEnabled(true);
                        tvVideoPause.setText("开始");
                        ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                        tvStatus.setText("网络连接失败...");
                    }
                });
                handler.removeMessages(1);

                break;
            // Camera failure and torch info only change statua and log; the buttons and countdown
            // stay as they are.
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "摄像头打开失败");
                statua = "摄像头打开失败";

                break;
            case DISCONNECTED:
                Log.e(TAG, "已经断开连接");
                statua = "已经断开连接";
                mShutterButtonPressed = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        llVideoPause.setEnabled(true);
                        tvVideoPause.setText("开始");
                        ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                        tvStatus.setText("直播断开连接...");
                    }
                });
                handler.removeMessages(1);

                break;
            case TORCH_INFO:
                Log.e(TAG, "开启闪光灯");
                statua = "开启闪光灯";

                break;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    // 推流状态通知
    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        Log.e(TAG, "StreamStatus = " + streamStatus);
    }

    /**
     * A location counts as valid only if it has both a province and a city. Otherwise the text
     * asks the user to retry, even though updates keep arriving every second.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || TextUtils.isEmpty(location.getProvince()) || TextUtils.isEmpty(location.getCity())) {
                tvLocation.setText("定位失败，请重试");
            } else {
                String addr = location.getAddrStr();
                tvLocation.setText(addr);

            }
        }


    }

    @Override
    public boolean onRecordAudioFailedHandled(int errorCode) {
        Log.i(TAG, "onRecordAudioFailedHandled");
        return false;
    }

    /**
     * Calls startStreaming again on a new thread when the SDK asks for a restart, then returns
     * false.
     */
    @Override
    public boolean onRestartStreamingHandled(int errorCode) {
        Log.i(TAG, "onRestartStreamingHandled");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.startStreaming();
                }
            }
        }).start();
        return false;
    }

    //音频数据回调
    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }

    /**
     * Returns -1 and null from the two preview selection callbacks, so neither one picks from the
     * offered lists.
     */
    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> previewSizeList) {
        return null;
    }

    /**
     * Runs on the main thread through the delayed post from the switch button.
     */
    private class Switcher implements Runnable {

        @Override
        public void run() {
            // Wraps around the device's camera count. With two cameras the index goes 0, 1, 0 and
            // so on.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            // The index is compared with the enum ordinals, and any index that matches neither
            // back nor front maps to the third camera.
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            Log.i(TAG, "switchCamera:" + facingId);
            mMediaStreamingManager.switchCamera(facingId);
        }

    }


    /**
     * Set true when a start succeeds or the state becomes streaming, and false on stop, shutdown,
     * I/O error or disconnect. It is written from worker threads and read in the posted runnables.
     */
    protected boolean mShutterButtonPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void successReColZb(String result) {

    }
}
