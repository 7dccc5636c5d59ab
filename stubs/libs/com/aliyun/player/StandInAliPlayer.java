// Stand-in for the Aliyun player SDK (com.aliyun.player): the player AliPlayerFactory hands out. It renders
// nothing; it keeps the URL and reports its states to the listeners on the main thread, as the real player does.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class StandInAliPlayer implements AliPlayer {

    // State values of the real SDK.
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int COMPLETION = 6;
    private static final int ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnStateChangedListener stateChangedListener;
    private String url;
    private int state = IDLE;

    /**
     * This setter and the other empty ones below drop their listener, so completion,
     * rendering-start, size, info, loading, seek, subtitle, track and snapshot callbacks never
     * fire here, whereas the Aliyun player calls them during playback.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener listener) {
    }

    @Override
    public void setRotateMode(RotateMode mode) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(UrlSource urlSource) {
        url = urlSource == null ? null : urlSource.getUri();
    }

    // A source without a URL fails like an unreachable stream: state 7 and onError.
    @Override
    public void prepare() {
        moveTo(INITIALIZED);
        if (url == null || url.trim().isEmpty()) {
            fireError();
            return;
        }
        moveTo(PREPARED);
        // onPrepared is queued at once, without loading anything, behind the reports of states 1
        // and 2; the Aliyun player calls it only after the stream has loaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETION) {
            moveTo(STARTED);
        }
    }

    @Override
    public void stop() {
        if (state != IDLE && state != STOPPED) {
            moveTo(STOPPED);
        }
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void redraw() {
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    // Test hook: reports a state as the real player would, e.g. 7 when a live stream ends.
    public void fireStateChanged(int newState) {
        moveTo(newState);
    }

    // Test hook: the stream failed (state 7 plus onError).
    public void fireError() {
        moveTo(ERROR);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(new ErrorInfo());
                }
            }
        });
    }

    private void moveTo(final int newState) {
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChanged(newState);
                }
            }
        });
    }
}
