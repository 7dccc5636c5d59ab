/*
 * Plays the video whose address arrives in the "url" intent extra, with standard playback controls
 * and a short toast when playback finishes.
 */
package com.obtato.live.mvp.act.workbench;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;

public class ActViewV2 extends BaseAct {

    @Bind(R.id.videoView)
    VideoView videoView;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTextTitle("视频");

        // The url extra is parsed as given. start is called straight after the URI is set, so
        // playback begins once the view has prepared the media.
        Uri uri = Uri.parse(getIntent().getStringExtra("url"));
        videoView.setMediaController(new MediaController(mContext));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(mContext, "播放完成了", Toast.LENGTH_SHORT).show();
            }
        });
        videoView.setVideoURI(uri);
        videoView.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_view_v2;
    }
}
