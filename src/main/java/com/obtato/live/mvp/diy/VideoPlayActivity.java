package com.obtato.live.mvp.diy;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.util.ToastUtil;

/**
 * Plays the video at the "url" extra under the "name" extra as title (construction log videos and
 * live replays).
 */
public class VideoPlayActivity extends BaseAct {
    private VideoView videoView;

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
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initListener() {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShort("视频播放失败");
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort("视频地址无效");
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
