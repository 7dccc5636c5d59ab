/*
 * Lets the user take a photo or pick one or more images, uploads each one as a Base64 string, and
 * returns the resulting server paths to the calling activity. A single upload runs as a chain of
 * callbacks: loadSecret fetches SECRET, jsonScrect signs and sends the upload, jsonUpload reads
 * the returned path, and the head-image submit goes through a second loadSecret. The index field
 * decides which step follows each secret. A multi-image batch is instead driven from
 * onActivityResult and re-enters upload(List, String) once per finished file until the list is
 * empty.
 */
package com.obtato.live.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 修改头像页
 */
public class PhotographAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    /**
     * Request tags are compared in getResult to route each server reply to its parser, so each tag
     * must stay distinct from the others and from TAG_SECRET.
     */
    private String TAG_ADD = "TAG_ADD";
    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";
    private String TAG_ADD_NOW = "TAG_ADD_NOW";
    /**
     * sFile holds the Base64 of the picked or captured image until the secret arrives; url holds
     * the uploaded server path that loadSubmit sends as headimage.
     */
    private String sFile, url;
    /**
     * 1 means the next secret reply starts the image upload; 2 means it submits the new head
     * image. For example, jsonUpload sets 2 before calling loadSecret again.
     */
    private int index = 1;
    private boolean is_add = false;
    /**
     * listNow collects server paths from a multi-image batch; list is the queue of local paths
     * still waiting, consumed from the front.
     */
    private ArrayList<String> listNow = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_photograph;
    }

    @Override
    protected void initView() {
        initHead(PhotographAct.this);
        setTextTitle("");
        is_add = getIntent().getBooleanExtra("is_add", false);
        // The launching intent picks the source: 100 opens the gallery, 200 the camera, and 300 a
        // multi-select whose limit comes from maxCount.
        switch (getIntent().getIntExtra("whichButton", 100)) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment
                        .getExternalStorageDirectory().getPath().toString(),"wtbhead");
                break;
            case 300:
                int k=getIntent().getIntExtra("maxCount", 1);
                choosePic(k);
                break;
        }
    }


    /**
     * 上传图片
     *
     * @param fileStream
     */
    public void upload(String fileStream) {
        // TreeMap keeps the keys sorted, so the JSON that is signed has a fixed key order.
        Map<String, String> param = new TreeMap<>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", System.currentTimeMillis() + "");
        param.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        param.put("type", "png");
        param.put("function", "");
        param.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        // fileStream and sign are added only after the MD5 is computed, so the image data and the
        // signature itself are not part of the signed text.
        param.put("fileStream", fileStream);
        param.put("sign", sign);
        sendRequest(TAG_ADD, ApiUtil.URL_PROJECT_FTPFILE, param, null, true, NetLinkerMethod.POST);
    }

    @Override
    public void loadSecret() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Dismissing this dialog finishes the activity, so every failure path that dismisses it
        // also closes the page.
        loadingDialog.show(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean success, String tag, String result) {
        super.getResult(success, tag, result);
        if (TAG_SECRET.equals(tag)) {
            if (success && result != null) {
                jsonScrect(result);
            } else {
                ToastUtil.showShort("请求失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } else if (TAG_SAFE_ACT.equals(tag)) {
            if (success && result != null) {
                json(result);
            } else {
                ToastUtil.showShort("头像修改失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } else if (TAG_ADD.equals(tag)) {
            if (success && result != null) {
                jsonUpload(result);
            } else {
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } else if (TAG_ADD_NOW.equals(tag)) {
            if (success && result != null) {
                jsonUpload(result);
                // Recursion point of the batch: list has already lost its head, so this upload
                // sends the next file, or returns the result once the list is empty.
                upload(list, TAG_ADD_NOW);
            } else {
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 获取到修改后的数据
     *
     * @param result
     */
    public void json(String result) {
        try {
            SecrctBean ub = GsonUtil.toObj(result, SecrctBean.class);
            if (ub.getCode() == 1) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
            } else {
                ToastUtil.showShort(ub.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 获取到图片的数据
     *
     * @param result
     */
    public void jsonUpload(String result) {
        try {
            UploadBean ub = GsonUtil.toObj(result, UploadBean.class);
            if (ub.getCode() == 1) {
                //加入多图的
                if (getIntent().getIntExtra("whichButton", 100)==300){
                    listNow.add(ub.getInfo().getFtpPath());
                }else {
                    //是否是直接拿到路径
                    if (!is_add) {
                        url = ub.getInfo().getFtpPath();
                        index = 2;
                        loadSecret();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("url", ub.getInfo().getFtpPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            } else {
                ToastUtil.showShort("图片上传失败");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
            finish();
        }
    }

    /**
     * 修改头像
     */
    public void loadSubmit() {
        Map<String, String> param = new TreeMap<>();
        param.put("key", ApiUtil.KEY);
        param.put("timestamp", System.currentTimeMillis() + "");
        param.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        param.put("headimage", url);
        param.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(param));
        param.put("sign", sign);
        String s = GsonUtil.toJson(param);
        sendRequestByJson(TAG_SAFE_ACT, ApiUtil.URL_UPDATE_USER_HEAD_IMAGE, param, NetLinkerMethod.JSON, s);
    }

    /**
     * 上传多张图片
     *
     * @param list
     * @param TAGNOW
     */
    public void upload(List<String> list, String TAGNOW) {
        // A null or emptied queue ends the batch and returns every collected path under the url
        // extra.
        if (list == null || list.size() == 0) {
            if (loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("url", listNow);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            try {
                // Only the head of the queue is read and removed before the request goes out, so
                // each call uploads exactly one file.
                byte[] data = readStream(initCompressorIOFile(list.get(0)));
                list.remove(0);
                Map<String, String> param = new TreeMap<String, String>();
                param.put("key", ApiUtil.KEY);
                param.put("timestamp", System.currentTimeMillis() + "");
                param.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                param.put("type", "png");
                param.put("function", "");
                param.put("secret", "");
                String sign = MD5Util.MD5(GsonUtil
                        .toSignJson(param));
                param.put("fileStream", Base64.encodeToString(data, Base64.NO_WRAP));
                param.put("sign", sign);
                sendRequest(TAGNOW, ApiUtil.URL_PROJECT_FTPFILE, param, NetLinkerMethod.POST);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

        }

    }

    /**
     * 获取到秘钥
     *
     * @param result
     */
    public void jsonScrect(String result) {
        // Stores the fetched secret, then continues the chain that index selects. A parse failure
        // dismisses the dialog and so ends the page.
        try {
            SecrctBean sb = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = sb.getInfo();
            if (index == 1) {
                upload(sFile);
            } else {
                loadSubmit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("请求失败");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }


    @Override
    public void onClick(int which) {
        switch (which) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment
                        .getExternalStorageDirectory().getPath().toString(),"wtbhead");
                break;
            case 300:
                finish();
                break;
        }
    }



    @Override
    protected void takePhotoResult(String path, String type) {
        super.takePhotoResult(path, type);
        try {
            byte[] data = readStream(path);
            sFile = Base64.encodeToString(data, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
            finish();
        }
    }

    @Override
    protected void choosePhotoResult(String uriPath) {
        super.choosePhotoResult(uriPath);
        try {
            byte[] data = readStream(uriPath);
            sFile = Base64.encodeToString(data, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
            finish();
        }
    }

    @Override
    public byte[] readStream(String filePath) throws Exception {
        FileInputStream inStream = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request code 202 with RESULT_OK carries the multi-select result, a selectItems list of
        // local paths that seeds the batch queue.
        if (requestCode == 202
                && resultCode == RESULT_OK) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show(false);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            list = data.getStringArrayListExtra("selectItems");
            upload(list, TAG_ADD_NOW);
        }
        // Any cancelled or failed result closes this page, because the page exists only to carry
        // out a pick or capture.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }
    }
}
