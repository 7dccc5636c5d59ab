/*
 * Forwards transfer progress, messages, completion and download failure to the given views. Each
 * update is wrapped in runOnUiThread, so these methods can be called from any thread. The views
 * and the Activity are held for as long as this object lives.
 */
package com.obtato.live.mvp.shopping.oss;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtato.live.util.ToastUtil;

/**
 * Shows OSS transfer progress and messages on the UI thread; the OSS callbacks arrive on worker
 * threads.
 */
public class UIDisplayer {
    private ImageView imageView;
    private ProgressBar bar;
    private TextView infoView;
    private Activity activity;

    public UIDisplayer(ImageView imageView, ProgressBar bar, TextView infoView, Activity activity) {
        this.imageView = imageView;
        this.bar = bar;
        this.infoView = infoView;
        this.activity = activity;
    }

    /**
     * progress goes straight to the bar, so it follows the bar's range: 0 up to its max, which is
     * 100 by default.
     */
    public void updateProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bar.setProgress(progress);
            }
        });
    }

    public void displayInfo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoView.setText(info);
            }
        });
    }

    /**
     * Sets the bar to 100, which shows as full only while the bar keeps the default max of 100.
     */
    public void uploadComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bar.setProgress(100);
            }
        });
    }

    /**
     * Resets the bar to 0, clears the image and shows a fixed failure toast.
     */
    public void downloadFail(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bar.setProgress(0);
                imageView.setImageDrawable(null);
                ToastUtil.showShort("下载失败");
            }
        });
    }
}
