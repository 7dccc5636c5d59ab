/*
 * initView creates the player, initListener gives it its prepared and error listeners, and
 * initData hands it the URL. Both later steps use player, so initView must run before them.
 * Playback starts only from onPrepared, after prepare(). The display surface arrives separately
 * through the SurfaceHolder callback, which attaches it on creation and detaches it on
 * destruction. onDestroy stops and releases the player.
 */
package com.obtato.live.mvp.diy;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.util.ToastUtil;

/**
 * Plays the video at the "url" extra under the "name" extra as title (construction log videos and
 * live replays), with the Aliyun player as ActView does.
 */
public class VideoPlayActivity extends BaseAct {
    private AliPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_play;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle(getIntent().getStringExtra("name"));
        // Built with the application context, so the player holds no reference to this activity.
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        ((SurfaceView) findViewById(R.id.video_view)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
                // redraw repaints the current frame onto the newly attached surface.
                player.redraw();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detached here so the player no longer draws to a surface that is being
                // destroyed.
                player.setDisplay(null);
            }
        });
    }

    @Override
    protected void initListener() {
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes, with no user action.
                player.start();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtil.showShort("视频播放失败");
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort("视频地址无效");
            // Without a URL the player is never prepared, so onPrepared never fires and nothing
            // plays.
            return;
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
    }

    @Override
    protected void onDestroy() {
        // stop comes before release; after release the player must not be used again.
        player.stop();
        player.release();
        super.onDestroy();
    }
}
