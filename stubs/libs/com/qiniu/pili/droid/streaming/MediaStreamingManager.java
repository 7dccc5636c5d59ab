// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar plus native libraries, not
// served by any registry): only the members this app calls. It opens no camera and sends nothing: it keeps the
// publish URL and reports its states (PREPARING/READY on resume, CONNECTING/STREAMING on start, SHUTDOWN on stop or
// pause) to the state listener on the calling thread, as the real SDK reports them off the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {

    private StreamingStateChangedListener stateListener;
    private StreamingProfile profile;
    private boolean streaming;
    private boolean destroyed;

    public MediaStreamingManager(Context context, GLSurfaceView surfaceView, AVCodecType codecType) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public boolean resume() {
        if (destroyed) {
            return false;
        }
        report(StreamingState.PREPARING);
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        stop();
    }

    public void destroy() {
        stop();
        destroyed = true;
    }

    // Streaming starts whenever a publish URL has been given.
    public synchronized boolean startStreaming() {
        if (destroyed || profile == null || profile.getPublishUrl() == null || profile.getPublishUrl().isEmpty()) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        return stop();
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        return !destroyed;
    }

    private synchronized boolean stop() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    private void report(StreamingState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, null);
        }
    }
}
