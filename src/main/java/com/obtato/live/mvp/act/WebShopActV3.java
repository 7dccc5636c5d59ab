/*
 * Hosts a web shop page in a WebView, loading the URL from the "url" intent extra and keeping the
 * header title in step with the page's titles. Links containing "tel:" are taken over and handed
 * to call(). A page file input opens an image picker, and its result comes back through
 * onActivityResult to whichever pending upload callback the WebView supplied. Page script reaches
 * the activity through an object named "contact" to close it or show a share sheet, and the
 * header's right icon asks the page to run Share(). The header back button and the hardware back
 * key step back through web history before finishing.
 */
package com.obtato.live.mvp.act;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ShareBean;
import com.obtato.live.mvp.util.PhotoUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

@Deprecated
public class WebShopActV3 extends YiBaseAct {
    private WebView mWebView;
    private String url;
    private Context mContext;

    /**
     * 已显示过的网页标题
     */
    private ArrayList<String> mUrlList = new ArrayList<String>();

    /**
     * 文件选择器
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 128;
    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is set when the page asks
     * for a file and cleared once a value, possibly null, has been delivered to it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; on a successful result it is served before
     * uploadMessage when both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * File path used as a fallback for FILE_CAMERA_RESULT_CODE results when the returned intent
     * carries no data Uri.
     */
    private String cameraFielPath;
    //file requestCode
    private static final int FILE_CAMERA_RESULT_CODE = 129;
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        initHead(WebShopActV3.this);
        setTextTitle("");
        // A missing extra leaves url null, and the log line below then prints "null".
        url = getIntent().getStringExtra("url");
        LogUtil.e("--->url",""+url);
        setTextTitleColor(getResources().getColor(R.color.white));
        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * api 21以上
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.e("--->", "url=" + request.getUrl());
                    if (request.getUrl() != null){
                        if(request.getUrl().toString().contains("tel:")) {
                            // Only tel: links are taken over: "tel:10086" yields "10086", the text
                            // after the last colon. Returning false lets the WebView load every
                            // other URL itself.
                            String mobile = request.getUrl().toString().substring(request.getUrl().toString().lastIndexOf(":") + 1);
                            call(mobile);
                            return true;
                        }
                    }
                }
                return false;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogUtil.e("--->", "url=" + url);
                // Same tel: handling for the String-based callback; contains() matches "tel:"
                // anywhere in the URL, not only as the scheme.
                if (url.contains("tel:")) {
                    String mobile = url.substring(url.lastIndexOf(":") + 1);
                    call(mobile);
                    return true;
                }else
                    return super.shouldOverrideUrlLoading(view, WebShopActV3.this.url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Consecutive identical titles are recorded once, so titles "A", "A", "B" leave
                // the list as [A, B], and the header changes only when a title is added. A null or
                // empty title shows the app name instead.
                if (title != null && !title.isEmpty()) {
                    if (mUrlList.size() > 0) {
                        if (!mUrlList.get(mUrlList.size() - 1).equals(title)) {
                            mUrlList.add(title);
                            //标题
                            mTxtTitle.setText(title);
                        }
                    } else {
                        mUrlList.add(title);
                        //标题
                        mTxtTitle.setText(title);
                    }
                }else
                    mTxtTitle.setText(R.string.app_name);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // These openFileChooser overloads are not declared on the public WebChromeClient, so
            // they carry no @Override; each stores the single-Uri callback and opens the picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = uploadMsg;
                openImageChooserActivity();
                // Returning true tells the WebView the chooser is handled, so uploadMsg must later
                // receive a value in onActivityResult.
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置缓存大小为8M
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置缓存地址
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //允许本地访问文件
        webSettings.setAllowFileAccess(true);
        // 允许执行js
        webSettings.setJavaScriptEnabled(true);
        // 允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);//可以缩放
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置图片自动加载
        mWebView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Methods of Contact marked @JavascriptInterface become callable from page script, for
        // example contact.goShare(json).
        mWebView.addJavascriptInterface(new Contact(), "contact");//contact为js中调用的对象名

        // Loading happens only after the clients, settings and bridge above are set, so the first
        // page already gets tel: handling and the contact object.
        mWebView.loadUrl(url);
        mLinLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else {
                    finish();
                }
            }
        });

        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.mipmap.ic_share_v2);
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareData();
            }
        });
    }

    /**
     * Every file-input request ends in the image-only picker of takePhoto, whatever accept type
     * the page asked for.
     */
    private void openImageChooserActivity() {
        takePhoto();
    }
    private void takePhoto() {
        // Asks apps that handle GET_CONTENT for one openable image behind a system chooser; the
        // reply arrives under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that no pending page upload is waiting for are ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) return;
        // Each pending callback must get one value, null on cancel. It is then cleared so the next
        // file input starts fresh.
        if (resultCode != RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        } else {
            // The returned data Uri wins. The file at cameraFielPath is used only when the intent
            // has none and that file exists; otherwise null is delivered, wrapped in a one-element
            // array for the array callback.
            if (requestCode == FILE_CAMERA_RESULT_CODE) {
                Uri imageUri = null;
                if (intent != null && intent.getData() != null) imageUri = intent.getData();
                if (imageUri == null && hasFile(cameraFielPath)) {
                    imageUri = Uri.fromFile(new File(cameraFielPath));
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});//针对Android L
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(imageUri);
                    uploadMessage = null;
                }
            } else if (requestCode == FILE_CHOOSER_RESULT_CODE){
                // An intent without data gives null to the single-Uri callback; the array callback
                // is parsed separately in onActivityResultAboveL.
                Uri result = intent == null ? null : intent.getData();
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    /**
     * Reports whether a file exists at path. Any exception, such as the NullPointerException from
     * a null path, yields false.
     */
    public static boolean hasFile(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            result = file.exists();
        } catch (Exception e) {

        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }
        // Reached only when uploadMessageAboveL is non-null, as checked in onActivityResult.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    public class Contact {
        @JavascriptInterface
        public void goBack()
        {
            // Closes the whole activity, whatever back history the WebView holds.
            finish();
        }

        @JavascriptInterface
        public void goShare(String json)
        {
            try {
                // Malformed JSON lands in the catch below, and no share is shown.
                final ShareBean share  = GsonUtil.toObj(json,ShareBean.class);
                // The bridge calls in on its own thread; the permission request and the share sheet
                // run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new RxPermissions(WebShopActV3.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // The share sheet opens only when both storage permissions
                                        // are granted; a denial does nothing.
                                        if (aBoolean){
                                            PhotoUtil.showShare(WebShopActV3.this,share);
                                        }
                                    }
                                });
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取分享数据
     */
    private void getShareData(){
        // The script's return value is only logged; a share sheet appears only if the page calls
        // contact.goShare.
        mWebView.evaluateJavascript("javascript:Share()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e("---->","value:"+value);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it steps back in web history when it can and otherwise
        // finishes. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();// 返回前一个页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_web_view;
    }
}
