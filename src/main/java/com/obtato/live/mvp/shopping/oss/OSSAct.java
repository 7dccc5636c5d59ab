/*
 * A screen that uploads a video picked from the gallery to object storage and downloads an object
 * back to a local file for playback, using the Alibaba OSS Android SDK. initView asks the backend
 * for the endpoint, bucket name and signing keys, then builds the OSS client from them. Until that
 * reply arrives, onViewClicked refuses upload and download. Select opens the video picker, and
 * onActivityResult turns the choice into a file path that upload sends under the object key typed
 * in editText. Download reads the object with that key, writes it under path and plays it in
 * videoView2, while progress and results go to the UIDisplayer.
 */
package com.obtato.live.mvp.shopping.oss;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.obtato.live.R;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OSSAct extends BaseAct {

    @Bind(R.id.edit_bucket)
    EditText    editBucket;
    @Bind(R.id.edit_url)
    EditText    editUrl;
    @Bind(R.id.imageView)
    ImageView   imageView;
    @Bind(R.id.select)
    Button      select;
    @Bind(R.id.edit_text)
    EditText    editText;
    @Bind(R.id.bar)
    ProgressBar bar;
    @Bind(R.id.download)
    Button      download;
    @Bind(R.id.upload)
    Button      upload;
    @Bind(R.id.output_info)
    TextView    output_info;
    @Bind(R.id.videoView)
    VideoView   videoView;
    @Bind(R.id.videoView2)
    VideoView   videoView2;

    /**
     * Built in initView from the image view, progress bar and info text. All transfer progress and
     * result messages go through it.
     */
    private UIDisplayer mUIDisplayer;

    // 从相册选择视频
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Filesystem path of the last picked video, set in onActivityResult. It stays empty until a
     * video is picked, and upload uses it as the local source file.
     */
    private String           mPicturePath      = "";

    //oss对象
    private OSS     mOss;
    /**
     * Backend-supplied endpoint, bucket name and signing keys. It stays null until the config
     * request succeeds, and onViewClicked checks it before any transfer.
     */
    private OssConfig mConfig;

    /**
     * Downloaded files are named by appending the object key directly. For example, key a.mp4
     * becomes /storage/emulated/0/a.mp4.
     */
    String  path    = "/storage/emulated/0/";
    /**
     * Created while the activity is being constructed, so it posts to the main thread. The
     * download callback uses it to reach the video view.
     */
    Handler handler = new Handler();

    @Override
    protected void initView() {
        setTextTitle("OSS");
        //进度条显示的控制对象，主要是UI交互
        mUIDisplayer = new UIDisplayer(imageView, bar, output_info, this);
        //初始化OSS：存储地址、栏目名和密钥由后台下发
        Map<String, Object> map = new TreeMap<>();
        // A TreeMap keeps the request parameters ordered by name, here key and then timestamp.
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // The request runs on an IO thread and delivers its result on the main thread, so success
        // can write to the edit texts.
        RetrofitUtils.create(CommonApi.class).GetOssConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OssConfig>>() {
                    @Override
                    public void success(HttpResult<OssConfig> result) {
                        // mConfig must be assigned before the client is built, because the
                        // client's signer reads the keys from mConfig each time it signs a
                        // request.
                        mConfig = result.getInfo();
                        mOss = initOSS(mConfig.getEndpoint());
                        //设置栏目名
                        editBucket.setText(mConfig.getBucketName());
                        editUrl.setText(mConfig.getEndpoint());
                    }

                    // Nothing happens on completion. If the request fails, mConfig stays null and
                    // the transfer buttons keep refusing.
                    @Override
                    public void complete(boolean isFailor, String resultMsg) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_oss;
    }

    @Override
    protected void getPresenter() {
    }

    @Override
    protected void initData() {
        // initData plays this fixed remote video in videoView2, with playback controls and a toast
        // when playback ends. A later download replaces the video in the same view.
        Uri uri1 = Uri.parse("http://video-bucket.example/project/GeneralWorkLog/62/2020-04-11/72525535485a6c4c6552304a5745646c5133647979673d3d/1586606871233.mp4?Expires=1586611311&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        videoView2.setMediaController(new MediaController(mContext));
        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(mContext, "播放完成了", Toast.LENGTH_SHORT).show();
            }
        });
        videoView2.setVideoURI(uri1);
        videoView2.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10111 the result carries a token string in its url extra. The
        // credentials provider and client configuration are built inside this block only.
        if (requestCode == 10111 && resultCode == RESULT_OK) {
            if (data != null) {
                String ststoken = data.getStringExtra("url");

                OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(ststoken);

                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(1000 * 15); // 连接超时
                conf.setSocketTimeout(1000 * 15); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
            }
        }
        // Gallery result: the picked content URI is queried for its DATA column to get a
        // filesystem path. That path is played in videoView and kept as the upload source.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn,
                                                       null, null, null);

            // The picked URI names a single item, so only the first row is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            mPicturePath = cursor.getString(columnIndex);

            videoView.setMediaController(new MediaController(this));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Toast.makeText(mContext, "播放完成了", Toast.LENGTH_SHORT).show();
                }
            });
            videoView.setVideoURI(Uri.parse(mPicturePath));
            videoView.start();
            Log.e("---->", mPicturePath);

            // The cursor is closed only after the path has been read from it.
            cursor.close();
        }
    }

    /**
     * 按钮业务处理
     */
    @Override
    @OnClick({R.id.download, R.id.select, R.id.upload})
    public void onViewClicked(View view) {
        // Select works without config because it only opens the picker. Upload and download need
        // the bucket name and the client built from mConfig.
        if (mConfig == null && view.getId() != R.id.select) {
            ToastUtil.showShort("OSS配置尚未获取");
            return;
        }
        switch (view.getId()) {
            // ACTION_PICK on the external video collection. The choice comes back to
            // onActivityResult under RESULT_LOAD_IMAGE.
            case R.id.select:
                //使用Action_Pick 打开系统相册
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                // 后回调
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;
            case R.id.upload:
                // The object key is whatever is typed, for example video/a.mp4. The file sent is
                // the last picked path, so a video should be selected first.
                final String uploadVideo = editText.getText().toString();
                // A resumable upload request holds the bucket, object key and local file path, and
                // the SDK sends the file in parts.
                ResumableUploadRequest put = new ResumableUploadRequest(mConfig.getBucketName(), uploadVideo, mPicturePath);
                put.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                    @Override
                    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Multiplying before dividing keeps the percentage from rounding to 0. For
                        // example, 256 of 1024 bytes gives 25600 / 1024 = 25.
                        int progress = (int) (100 * currentSize / totalSize);
                        Log.d("GetObject", "progress: " + progress);
                        mUIDisplayer.updateProgress(progress);
                        mUIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
                    }
                });
                // Runs asynchronously. The toasts in these callbacks are posted through
                // runOnUiThread so they reach the main thread from the callback thread.
                mOss.asyncResumableUpload(put, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                        Log.d("GetObject", "progress: " + request.toString());
                        runOnUiThread(() -> ToastUtil.showShort("上传成功"));
                        System.currentTimeMillis();
                        // The progress display is closed first, then the bucket, key, ETag,
                        // request id and server callback body are shown.
                        mUIDisplayer.uploadComplete();
                        mUIDisplayer.displayInfo("Bucket: " + mConfig.getBucketName()
                                                         + "\nObject: " + request.getObjectKey()
                                                         + "\nETag: " + result.getETag()
                                                         + "\nRequestId: " + result.getRequestId()
                                                         + "\nCallback: " + result.getServerCallbackReturnBody());
                    }

                    @Override
                    public void onFailure(ResumableUploadRequest request, ClientException e, ServiceException serviceException) {
                        // A client error (local, such as network) and a service error (returned by
                        // the server) are reported separately, and either may be null.
                        if (e != null) {
                            mUIDisplayer.displayInfo(e.toString());
                            Log.d("GetObject", "clientException: " + e.toString());
                        }
                        if (serviceException != null) {
                            mUIDisplayer.displayInfo(serviceException.toString());
                            Log.d("GetObject", "serviceException: " + serviceException.toString());
                        }
                        runOnUiThread(() -> ToastUtil.showShort("上传失败"));
                    }
                });

                break;
            case R.id.download:
                // The same text field supplies the key of the object to download.
                final String object = editText.getText().toString();

                OSSLog.logDebug("get start");
                // An empty key only logs a warning and returns, so no request is sent.
                if (object == null || object.equals("")) {
                    Log.w("AsyncGetImage", "ObjectNull");
                    return;
                }
                OSSLog.logDebug("create GetObjectRequest");
                GetObjectRequest get = new GetObjectRequest(mConfig.getBucketName(), object);
                // Asks the SDK to check the downloaded data against the object's CRC64.
                get.setCRC64(OSSRequest.CRC64Config.YES);
                get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                        Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Same rounding as the upload: multiply by 100 first, then divide by the
                        // total.
                        int progress = (int) (100 * currentSize / totalSize);
                        mUIDisplayer.updateProgress(progress);
                        mUIDisplayer.displayInfo("下载进度: " + String.valueOf(progress) + "%");
                    }
                });

                OSSLog.logDebug("asyncGetObject");
                mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        // The whole object is copied into memory in 1024-byte chunks until read
                        // returns -1, and only then written to disk.
                        InputStream inputStream = result.getObjectContent();
                        Log.e("--->", "inputStream:" + inputStream.toString());
                        try {
                            //先将下载的内容读入byte数组
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                            out.close();
                            byte[] data = out.toByteArray();
                            inputStream.close();

                            //以对象名创建新的文件并写入下载的内容
                            File file = new File(path + object);
                            // The file is named by the key under path. A key containing slashes
                            // needs those directories to exist already; otherwise the open throws,
                            // which is caught below.
                            FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.write(data);
                            outputStream.close();

                            // The write has finished by the time this posts, so playback starts on
                            // the main thread with the complete file.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    videoView2.setMediaController(new MediaController(mContext));
                                    videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            Toast.makeText(mContext, "播放完成了", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    videoView2.setVideoURI(Uri.parse(file.toString()));
                                    videoView2.start();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any read, write or open error is reported to the display as a
                            // download failure.
                            mUIDisplayer.downloadFail(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // Stays empty if neither exception is set. If both are set, the service
                        // error's text replaces the client error's.
                        String info = "";
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            info = clientExcepion.toString();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                            info = serviceException.toString();
                        }
                        mUIDisplayer.downloadFail(info);
                        mUIDisplayer.displayInfo(info);
                    }
                });
                break;

        }
    }

    /**
     * Creates the directory at path if needed, then copies the stream into path plus TAG. It
     * returns the file even when copying failed, leaving whatever was written.
     */
    private File write(String TAG, InputStream input) {
        File dir = new File(path);
        if (!dir.exists()) {
            // If the directory cannot be created, only a message is printed and the copy is still
            // attempted.
            if (!dir.mkdirs()) {
                System.out.println("Unable to create external cache directory");
            }
        }
        File cachefile = new File(path + TAG);
        Log.e("---->", ":" + cachefile.toString());
        OutputStream out = null;
        try {
            out = new FileOutputStream(cachefile);
            int len;
            // read() returns one byte as 0 to 255, or -1 at the end, and each byte is written on
            // its own.
            while ((len = input.read()) != -1) {
                out.write(len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("---->", ":" + e.toString());
        } finally {
            try {
                // This close has its own try, so a failure here is only printed. That includes out
                // still being null when opening the file failed.
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachefile;
    }

    /**
     * Builds a client for the given endpoint with 15-second connect and socket timeouts, at most 5
     * concurrent requests and 1 retry after a failure.
     */
    public OSS initOSS(String endpoint) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); //连接超时
        conf.setSocketTimeout(15 * 1000); //socket超时
        conf.setMaxConcurrentRequest(5); //最大并发请求数
        conf.setMaxErrorRetry(1); //失败后最大重试次数

        OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // Each request's string to sign is signed locally with the key id and secret read
                // from mConfig at that moment, so a later config change affects the next request.
                return OSSUtils.sign(mConfig.getOssaccessKeyId(), mConfig.getOssaccessKeySecret(), content);
            }
        };

        // The application context is used, so the client is tied to the application rather than to
        // this activity.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        //打开调试log
        OSSLog.enableLog();
        return oss;
    }
}
