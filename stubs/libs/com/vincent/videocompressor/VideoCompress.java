// Stand-in for the VideoCompressor library (not served by any registry): only the members this app calls.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Compresses" by copying the source file to the destination on a background thread. onStart runs
 * at once on the caller's thread; onProgress(100), then onSuccess, or onFail, run on the main
 * thread.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static VideoCompressTask compressVideoHigh(String srcPath, String destPath, CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(srcPath, destPath, listener);
        listener.onStart();
        task.start();
        return task;
    }

    public static class VideoCompressTask extends Thread {

        private final String srcPath;
        private final String destPath;
        private final CompressListener listener;

        VideoCompressTask(String srcPath, String destPath, CompressListener listener) {
            this.srcPath = srcPath;
            this.destPath = destPath;
            this.listener = listener;
        }

        @Override
        public void run() {
            boolean ok;
            try (InputStream in = new FileInputStream(srcPath);
                 OutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            final boolean success = ok;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.onProgress(100f);
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            });
        }
    }
}
