/*
 * Plays a live stream with the Aliyun player and asks the presenter once for a fresh pull URL when
 * the stream drops. initView fills the header text from intent extras, creates the player and
 * registers its listeners. It then starts playback of the "url" extra and attaches the player to
 * the SurfaceView once a surface exists. The state listener, success and a delayed check share the
 * isConcent flag, which marks a pending reconnect, so a second drop closes the activity. complete
 * also closes the activity, and onDestroy stops and releases the player.
 */
package com.obtato.live.mvp.diy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.obtato.live.R;
import com.obtato.live.bean.LivePullInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.workbench.PullLiveUrlPresenter;
import com.obtato.live.mvp.viewmodel.workbench.PullLiveUrlModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * Serves as the PullLiveUrlModel view for its presenter and receives the results of GetPullLiveUrl
 * through success or complete.
 */
public class ActView extends BaseAct<PullLiveUrlPresenter> implements PullLiveUrlModel {
    @Bind(R.id.playview)
    SurfaceView playview;
    @Bind(R.id.ed_words)
    MyEditText edWords;
    @Bind(R.id.tv_Name)
    TextView tvName;
    @Bind(R.id.iv_Head)
    ImageView ivHead;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_live_part)
    TextView tvLivePart;
    @Bind(R.id.tv_Content)
    TextView tv_Content;
    /**
     * Created in initView and released in onDestroy; every listener and the surface callback use
     * this one instance.
     */
    AliPlayer aliyunVodPlayer;
    private String url;
    private UrlSource source;
    /**
     * Set when a reconnect request is sent or a new URL starts, and cleared on state 3. While it
     * is set, state 7 closes the activity and state 1 closes it after three seconds.
     */
    private boolean isConcent = false;
    /**
     * Stream id from the intent, sent as the stream parameter of the reconnect request.
     */
    private String StreamId;

    @Override
    protected int getLayoutId() {
        // Keeps the screen from sleeping while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.act_vie;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initView() {
        setTextTitle(getIntent().getStringExtra("ProjectName"));
        tvLivePart.setText(getIntent().getStringExtra("partName"));
        tvLocation.setText(getIntent().getStringExtra("location"));
        // Created before any set...Listener call below, since each of those calls needs the
        // instance.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        if (getIntent() != null) {
            ImageLoader.loadCircleImage(this, ivHead, getIntent().getStringExtra("headUrl"));
            tvName.setText(getIntent().getStringExtra("username"));
            StreamId = getIntent().getStringExtra("StreamId");
        }
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Hides tv_Content once the source is prepared; the state listener shows it again
                // on state 7.
                tv_Content.setVisibility(View.GONE);
            }
        });
        aliyunVodPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }
        });
        aliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

            }
        });
        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });
        aliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("aliyunVodPlayer", "直播中断");
            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        aliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleShow(long l, String s) {

            }

            @Override
            public void onSubtitleHide(long l) {

            }
        });
        aliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }
        });
        aliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                Log.e("aliyunVodPlayer", "直播中断" + i);
                //状态7：第一次重新获取拉流地址，再次出现则结束直播
                if (i == 7) {
                    tv_Content.setVisibility(View.VISIBLE);
                    if (!isConcent) {
                        // Posting the work runs the request on this thread's looper after the
                        // callback returns, not inside it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // TreeMap keeps the parameters sorted by key, so they iterate as
                                // key, stream, timestamp.
                                Map<String, String> params = new TreeMap<>();
                                params.put("key", ApiUtil.KEY);
                                params.put("timestamp", System.currentTimeMillis() + "");
                                params.put("stream", StreamId);
                                mPresenter.GetPullLiveUrl(params);
                                // Uses up the single reconnect attempt, so a further state 7 ends
                                // the activity instead of retrying.
                                isConcent = true;
                            }
                        });
                    } else {
                        finish();
                        ToastUtil.showShort("直播已结束");
                    }
                }
                // Three seconds after state 1, the activity closes only if the flag is still set,
                // meaning no state 3 cleared it in the meantime.
                if (i == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isConcent) {
                                finish();
                            }
                        }
                    }, 3000);
                }
                // State 3 after a reconnect clears the flag, so a later drop gets one more
                // reconnect attempt.
                if (isConcent && i == 3) {
                    isConcent = false;
                }
            }
        });
        aliyunVodPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {

            }
        });
        // success reuses this UrlSource object and only swaps its URI.
        source = new UrlSource();
        aliyunVodPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_180);
        url = getIntent().getStringExtra("url");
        LogUtil.e("---->", "url:" + url);
        source.setUri(url);
        aliyunVodPlayer.setDataSource(source);
        aliyunVodPlayer.prepare();
        aliyunVodPlayer.start();
        playview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Binds rendering to the surface once it exists; playback may already have started
                // before this point.
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // Asks the player to redraw after the surface's size or format changes.
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Detaches the destroyed surface from the player.
                aliyunVodPlayer.setDisplay(null);
            }
        });
    }

    @Override
    protected void getPresenter() {
        mPresenter = new PullLiveUrlPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the base class tears the activity down.
        aliyunVodPlayer.stop();
        aliyunVodPlayer.release();
        super.onDestroy();
    }

    @Override
    public void complete(String data) {
        LogUtil.e("LivePullInfo---->", "url:" + data);
        // Logs whatever the presenter passed to complete, then closes the activity.
        finish();
    }

    @Override
    public void success(LivePullInfo data) {
        // Restarts playback on the URL returned by the reconnect request, reusing the existing
        // source object.
        url = data.getFileURL();
        source.setUri(data.getFileURL());

        aliyunVodPlayer.setDataSource(source);
        aliyunVodPlayer.prepare();
        aliyunVodPlayer.start();
        // Keeps the flag set, so the next state 7 ends the activity unless a state 3 clears it
        // first.
        isConcent = true;
    }

    @Override
    public void success(String data) {

    }
}
