/*
 * Runs a live camera stream screen. The intent supplies the publish URL, labels and a daily time
 * allowance, and init prepares a MediaStreamingManager with the preview view, a streaming profile
 * and this activity as all four SDK listeners. Start and pause taps call startStreaming or
 * stopStreaming on worker threads, then post back through the main-thread handler to redraw the
 * pause button from mShutterButtonPressed. The SDK's state callbacks also set that flag and start
 * or stop a one-second countdown in time, driven by handler message 1, which finishes the activity
 * when the allowance runs out. Lifecycle methods pause, resume and destroy the manager and hold a
 * wake lock while the screen is in front.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.diy.ui.CameraPreviewFrameView;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.presenter.workbench.ConstructionLogListPresenter;
import com.obtato.live.mvp.viewmodel.workbench.IConstructionLogListViewModel;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Implements the SDK's state, status, audio and session callbacks and the presenter's view
 * interface. Of the view methods, successAliUrl and complete have behaviour here; isStartLive also
 * calls successAliUrl directly.
 */
public class StreamingByCameraActivityV2 extends BaseAct<ConstructionLogListPresenter> implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, IConstructionLogListViewModel {
    private String TAG = "StreamingByCameraActivity";
    
    /**
     * Stays null when init fails on the publish URL, and every use outside init checks for null
     * first.
     */
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    
    @Bind(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView mCameraPreviewSurfaceView;

    @Bind(R.id.content)
    LinearLayout content;

    @Bind(R.id.ll_Switch)//切换摄像头
    LinearLayout ll_Switch;

    @Bind(R.id.ll_Video_Pause)
    LinearLayout llVideoPause;
    @Bind(R.id.iv_Video_Pause)
    ImageView ivVideoPause;
    @Bind(R.id.tv_Video_Pause)
    TextView tvVideoPause;

    @Bind(R.id.ll_Video_Finish)
    LinearLayout llVideoFinish;
    @Bind(R.id.iv_Head)
    ImageView ivHead;
    @Bind(R.id.tv_Desc)
    TextView tvDesc;
    @Bind(R.id.tv_Name)
    TextView tvName;

    @Bind(R.id.tv_StartLive)
    TextView tvStartLive;
    @Bind(R.id.ll_PlayControll)
    LinearLayout llPlayControll;
    @Bind(R.id.tv_Status)
    TextView tvStatus;

    /**
     * Starts at 0 and is advanced modulo the camera count by Switcher. It is then compared with
     * CAMERA_FACING_ID ordinals.
     */
    private int mCurrentCamFacingIndex;
    /**
     * Set true when the SDK reports STREAMING or when a stop fails. Set false after a failed
     * start, a successful stop, or a SHUTDOWN, IOERROR or DISCONNECTED state. It is volatile
     * because worker threads write it while runnables on the main thread read it.
     */
    protected volatile boolean mShutterButtonPressed = false;
    /**
     * Remaining allowance in seconds; it stays 0 unless both duration extras were given.
     */
    private int time;
    private int hours, minmuite;
    private String StreamId;
    private String positionStr;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * Created during construction with no looper argument, so it runs its messages and posted
     * runnables on the main thread. Message 1 is the once-a-second countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick decrements time and schedules the next one; at 0 the chain stops,
                    // a toast is shown and the activity finishes. Example: 1 hour 30 minutes gives
                    // 5400, so 5400 ticks run before it finishes. With time left at 0, the first
                    // tick finishes at once.
                    if (time > 0) {
                        time--;
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        finish();
                        ToastUtil.showShort("当天直播时间已用完，退出直播");
                    }
                    // The check runs after the decrement, so the dialog appears on the tick that
                    // takes time from 601 to 600. A starting value of 600 or less never shows it.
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
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Setting the flag here, while the base class fetches the layout id, keeps the screen on
        // for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_camera_streaming;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on initView having created wakeLock; mMediaStreamingManager may be absent
        // when the publish URL could not be set. The acquire here and the release in onPause must
        // stay paired.
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
        }
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
        }
        wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message and runnable stops the countdown and any queued view
        // updates from running after destroy.
        handler.removeCallbacksAndMessages(null);
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void initView() {
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen fully on while the lock is held.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "ynj_loack");
        setTextTitle(getIntent().getStringExtra("ProjectName"));
        StreamId = getIntent().getStringExtra("StreamId");
        String min = getIntent().getStringExtra("fenzhong");
        String ho = getIntent().getStringExtra("xiaoshi");
        // The countdown is set only if both the hour and minute extras are present; a non-numeric
        // value makes Integer.parseInt throw. Example: xiaoshi "2" and fenzhong "15" give
        // (2*60+15)*60 = 8100 seconds. removeMessages keeps a single tick chain pending.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(ho)) {
            hours = Integer.parseInt(ho);
            minmuite = Integer.parseInt(min);
            time = (hours * 60 + minmuite) * 60;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        // init must run before tvDesc is set, because it is what reads positionStr from the
        // intent.
        init();
        ImageLoader.loadCircleImage(this, ivHead, SpUtils.getStringConfig("image", ""));
        tvDesc.setText(positionStr);
        tvName.setText(SpUtils.getStringConfig("name", ""));

        ll_Switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //后摄像头|前摄像头
                ll_Switch.removeCallbacks(mSwitcher);
                // Removing the pending switch before posting a new one collapses taps less than
                // 100 ms apart into a single camera switch.
                ll_Switch.postDelayed(mSwitcher, 100);
            }
        });

        tvStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button is used once. It hides itself and shows the play controls,
                // after which llVideoPause does all further toggling.
                tvStartLive.setVisibility(View.GONE);
                llPlayControll.setVisibility(View.VISIBLE);
                // The streaming call runs on a new thread, and the button update is posted back to
                // the main thread through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean res = startStreaming();
                        // A failed start clears mShutterButtonPressed; a successful one leaves it to
                        // the STREAMING callback. Views show "暂停" while streaming and "开始" otherwise.
                        if (!res) {
                            mShutterButtonPressed = false;
                        }
                        Log.e("--->", "1mShutterButtonPressed:" + mShutterButtonPressed);
                        Log.e("--->", "1res:" + res);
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
        });

        llVideoPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStartLive();
            }
        });
        llVideoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Disabled first, so a second tap cannot start another request before the result re-enables
     * the button.
     */
    private void isStartLive() {
        llVideoPause.setEnabled(false);
        if (!mShutterButtonPressed) {
            // When not streaming, camera, audio and storage permissions are requested. Only a full
            // grant goes on to successAliUrl, which starts the stream; a refusal just re-enables
            // the button.
            new RxPermissions(StreamingByCameraActivityV2.this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                successAliUrl(null);
                            } else {
                                llVideoPause.setEnabled(true);
                            }
                        }
                    });
        } else {
            // When streaming, the stop runs on a worker thread and its result is posted back to
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean res = stopStreaming();
                    // The flag ends up as !res. A failed stop leaves it true and the views keep
                    // showing "暂停".
                    mShutterButtonPressed = false;
                    if (!res) {
                        mShutterButtonPressed = true;
                    }
                    Log.e("--->", "2mShutterButtonPressed:" + mShutterButtonPressed);
                    Log.e("--->", "2res:" + res);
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
    @Override
    protected void getPresenter() {
        mPresenter = new ConstructionLogListPresenter(this,this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns false without calling the SDK when the manager was never created, so callers treat
     * that case like a failed start.
     */
    protected boolean startStreaming() {
        return mMediaStreamingManager != null && mMediaStreamingManager.startStreaming();
    }

    protected boolean stopStreaming() {
        return mMediaStreamingManager != null && mMediaStreamingManager.stopStreaming();
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        Log.e(TAG, "streamingState = " + streamingState + "extra = " + o);
        // Only STREAMING, SHUTDOWN, IOERROR and DISCONNECTED change mShutterButtonPressed and the
        // countdown. The other states only log and set statua.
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
            case STREAMING:
                Log.e(TAG, "推流中");
                statua = "直播中";
                mShutterButtonPressed = true;
                // View changes go through handler so they run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText("可视化施工中...");
                        llVideoPause.setEnabled(true);
                        tvVideoPause.setText("暂停");
                        ivVideoPause.setImageResource(R.mipmap.ic_pause_video);
                    }
                });
                // Restarts the tick chain without resetting time, so the allowance carries over
                // across reconnects. Removing first leaves exactly one tick pending.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
                break;
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                statua = "可视化中断";
                mShutterButtonPressed = false;
                // Removing the tick freezes the remaining allowance while the stream is down;
                // IOERROR and DISCONNECTED do the same below.
                handler.removeMessages(1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        llVideoPause.setEnabled(true);
                        tvVideoPause.setText("开始");
                        ivVideoPause.setImageResource(R.mipmap.ic_paly_video);
                        tvStatus.setText("可视化中断...");
                    }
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

    /**
     * Label of the latest state, written by onStateChanged.
     */
    String statua = "";

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        Log.e(TAG, "StreamStatus = " + streamStatus);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        Log.i(TAG, "onRecordAudioFailedHandled");
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.i(TAG, "onRestartStreamingHandled");
        // The restart runs on its own thread like the other start calls; the method returns false
        // right after launching it.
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

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }

    private void init() {
        // The publish URL and positionStr come from the intent; initView later shows positionStr
        // in tvDesc.
        String publishUrl = getIntent().getStringExtra("stream_publish_url");
        positionStr = getIntent().getStringExtra("positionStr");
        // Looks up the same view the binder assigned; it becomes the manager's preview surface.
        mCameraPreviewSurfaceView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        try {
            mProfile = new StreamingProfile();
            // Uses quality-priority rate control. setPublishUrl is the call that can throw
            // URISyntaxException here, in which case no manager is created.
            mProfile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPublishUrl(publishUrl);

            CameraStreamingSetting setting = new CameraStreamingSetting();
            // Streaming starts on the back camera with continuous focus and a medium 16:9 preview.
            setting
                    .setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)//后置摄像头
                    .setContinuousFocusModeEnabled(true)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

            // Both audio and video use software codecs. prepare receives the setting and the
            // profile before any listener is attached.
            mMediaStreamingManager = new MediaStreamingManager(this,
                    mCameraPreviewSurfaceView,
                    AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            mMediaStreamingManager.prepare(setting, mProfile);

            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.setStreamingSessionListener(this);
            mMediaStreamingManager.setStreamStatusCallback(this);
            mMediaStreamingManager.setAudioSourceCallback(this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private Switcher mSwitcher = new Switcher();

    /**
     * Posted by the switch button; it returns at once when there is no manager.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            if (mMediaStreamingManager == null) {
                return;
            }
            // With two cameras the index goes 1, 0, 1, ... on each press. Each value picks the
            // facing whose enum ordinal matches, and any other value falls back to the third
            // facing.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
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

    @Override
    public void success(String result) {

    }

    @Override
    public void success(List<ConstructionLogList> entity) {

    }

    /**
     * Its argument is never read, which lets isStartLive pass null once the permissions are
     * granted.
     */
    @Override
    public void successAliUrl(AliUrl result) {
        // Any progress dialog is dismissed before streaming starts. As with the start button, a
        // failed start clears mShutterButtonPressed and a successful one leaves it to the STREAMING
        // callback; the button state follows the flag.
        dismissDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean res = startStreaming();
                if (!res) {
                    mShutterButtonPressed = false;
                }
                Log.e("--->", "1mShutterButtonPressed:" + mShutterButtonPressed);
                Log.e("--->", "1res:" + res);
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

    @Override
    public void successReColZb(String result) {

    }

    /**
     * Closes the progress dialog when the presenter reports that a request has completed.
     */
    @Override
    public void complete(String result) {
        dismissDialog();
    }

}
