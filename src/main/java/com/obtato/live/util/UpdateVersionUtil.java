/*
 * Offers an app update, downloads the package, checks it and hands it to the system installer.
 * showMsgDialog records the download URL and update type, then shows a ConfirmDialog. That
 * dialog's confirm callback starts VersionTask only when the URL is non-empty and the
 * OnForceFinishListener grants write storage, so setOnForceFinishListener must be called first.
 * VersionTask shows UpdateVersionDialog, which binds the progress views into the outer fields, and
 * streams the download into mApkFile while updating those views. It then rejects any package not
 * signed like the running app, and on success installApp launches the installer and ends this
 * process.
 */
package com.obtato.live.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.Version;
import com.obtato.live.util.dialog.ConfirmDialog;
import com.obtato.live.view.CircleProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 检测版本并升级
 */

public class UpdateVersionUtil implements ConfirmDialog.OnConfirmDialogListener {

    private Context context;
    private Activity activity;
    private String mVersionUrl;
    private File mApkFile;
    private ConfirmDialog mConfirm;
    private UpdateVersionDialog mVersionDialog;
    private CircleProgress mProgress;
    private TextView mProgressNum;
    private Handler mHandler;
    //升级类型 0 不强制  1 强制
    private int mType;
    private OnForceFinishListener onForceFinishListener;

    public UpdateVersionUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        mHandler = new Handler();
    }

    /**
     * 显示消息框
     *
     * @param version
     */
    public void showMsgDialog(Version version) {
        // confirm and the download task read these fields later, so each call replaces the values
        // a pending confirm will use.
        mVersionUrl = version.url;
        mType = version.type;
        // The dialog is built once and reused, so later calls only change its text and buttons.
        if (mConfirm == null) {
            mConfirm = new ConfirmDialog(context, R.style.alert_dialog_style, activity);
            mConfirm.setCanceledOnTouchOutside(true);
            mConfirm.setOnConfirmDialogListener(this);
        }
        mConfirm.setContentText(version.desc);
        // Type 0 offers download and cancel buttons; any other value switches the dialog to
        // forced-update mode.
        if (mType == 0) {
            mConfirm.setConfirmText(R.string.download);
            mConfirm.setCancelText(R.string.cancel);
        } else {
            mConfirm.setForceUpdate();
        }
        mConfirm.show();
    }

    /**
     * 更新版本下载进度框
     */
    class UpdateVersionDialog extends Dialog {

        public UpdateVersionDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        /**
         * Runs from the constructor, so building this dialog also shows it and fills mProgress and
         * mProgressNum, which onProgressUpdate writes to.
         */
        private void init(Context context) {
            Window window = getWindow();
            window.setContentView(R.layout.update_version);
            window.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, together with disabling outside touches, keeps the
                    // progress dialog open until onPostExecute cancels it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            mProgress = (CircleProgress) window.findViewById(R.id.version_progress);
            mProgressNum = (TextView) window.findViewById(R.id.version_progress_num);
            show();
        }
    }

    /**
     * 下载线程
     */
    class VersionTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Content length reported by the connection: 0 until set and -1 when the server gives
         * none, and either value turns off percentage updates.
         */
        private int total;
        /**
         * Reused to build the percentage text without allocating a new buffer on each update.
         */
        private StringBuffer progress = new StringBuffer();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download starts, so the dialog and its progress
            // views exist before any progress is published.
            mVersionDialog = new UpdateVersionDialog(context, R.style.alert_dialog_style);
            mVersionDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The params are ignored and the URL comes from mVersionUrl. The task returns 1 when
            // the file is downloaded and verified and 0 on any failure, including caught
            // exceptions.
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mVersionUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                is = conn.getInputStream();
                mApkFile = FileHandlerUtils.createFile(context, "iShangGang");
                // A null file ends the task with 0 before anything is written, and the finally
                // block still closes the input stream.
                if (mApkFile == null) {
                    return 0;
                }

                fos = new FileOutputStream(mApkFile);
                total = conn.getContentLength();
                // 1 << 20 is 1,048,576 bytes, so each read can take up to 1 MiB.
                byte[] buffer = new byte[1 << 20];
                int current = 0;
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    current += len;
                    // Publishes the running byte total, which onProgressUpdate turns into a
                    // percentage.
                    publishProgress(current);
                }
                // Closing here flushes the whole file before the package parser reads it, and
                // clearing fos stops the finally block from closing it a second time.
                fos.close();
                fos = null;
                // A package whose signatures do not match the installed app is deleted and counted
                // as a failure.
                if (!isSignedLikeInstalledApp(mApkFile)) {
                    mApkFile.delete();
                    return 0;
                }
                return 1;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // The result is handled 200 ms later on the Handler created in the constructor, on
            // that thread's looper.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (result == 1) {
                        // For a forced update the confirm dialog is shown again just before the
                        // installer starts.
                        if(mType==1){
                            mConfirm.show();
                        }
                        installApp();
                    } else if (result == 0) {
                        ToastUtil.showShort("下载失败");
                    }
                    // Runs on both outcomes, so the progress dialog always closes.
                    mVersionDialog.cancel();
                }
            }, 200);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Skips the update when the length is unknown, which also avoids dividing by zero.
            if (total <= 0) {
                return;
            }
            // Example: 524,288 of 2,097,152 bytes gives 524288 * 100 / 2097152 = 25, shown as
            // "25%". Float arithmetic keeps values[0] * 100 from overflowing int on large files.
            int p = (int) (values[0] * 100f / total);
            mProgress.setProgress(p);
            progress.setLength(0);
            progress.append(p).append("%");
            mProgressNum.setText(progress.toString());
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package and carries the same signatures as the installed package. Both sides are put into
     * HashSets, so the order of the signatures does not matter.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装应用程序
     */
    private void installApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        //适应Android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mApkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + mApkFile.toString()), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // The process is killed right after the installer starts, so no code after this call runs
        // in this app.
        Process.killProcess(Process.myPid());
    }

    public void setOnForceFinishListener(OnForceFinishListener listener) {
        this.onForceFinishListener = listener;
    }


    public interface OnForceFinishListener {
        void forceFinish();
        boolean requestWriteStorage();
    }

    @Override
    public void confirm() {
        // Because of short-circuit evaluation, requestWriteStorage is asked only when a URL is
        // present; if no listener has been set, this line throws NullPointerException.
        if (mVersionUrl != null && !TextUtils.equals(mVersionUrl, "") && onForceFinishListener.requestWriteStorage()) {
            if (mConfirm != null && mConfirm.isShowing()) {
                mConfirm.dismiss();
            }
            // The argument is ignored by doInBackground, which reads mVersionUrl instead.
            new VersionTask().execute("");
        }
    }

    @Override
    public void cancel() {

    }
}
