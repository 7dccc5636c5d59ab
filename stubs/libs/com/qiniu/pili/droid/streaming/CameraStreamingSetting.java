// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar plus native libraries, not
// served by any registry): only the members this app calls.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT,
        CAMERA_FACING_3RD
    }

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public CameraStreamingSetting() {
    }

    // No camera is opened; the stand-in reports a back and a front camera, so the app's switch cycles between them.
    public static int getNumberOfCameras() {
        return 2;
    }

    public CameraStreamingSetting setCameraId(int id) {
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }
}
