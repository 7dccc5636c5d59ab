/*
 * Picks or shoots images, reads each into Base64 and posts it to the file-upload endpoint, then
 * hands the server path back to the caller as an activity result. The single-image path runs
 * choosePhotoResult or takePhotoResult, then loadSecret, then getResult with the secret tag,
 * jsonScrect, upload and jsonUpload. When is_add is false it also fetches a fresh secret and sends
 * the path as the user's head image through loadSubmit. The multi-image path starts in
 * onActivityResult with request code 202 and uploads a queue one file per round trip, collecting
 * the paths in listNow. The loading dialog's dismiss listener finishes the activity, so dismissing
 * it ends the screen.
 */
package com.obtato.live.mvp.act;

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
 * @PackageName: com.obtato.live.mvp.act
 */
@Deprecated
public class PhotographAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    private LoadingDialog loadingDialog;
    /**
     * Holds the server path from the last single upload; loadSubmit sends it as headimage and json
     * returns it under the "url" extra.
     */
    private String url;//头像

    private String TAG_ADD = "TAG_ADD";
    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";
    private String TAG_ADD_NOW = "TAG_ADD_NOW";

    /**
     * Base64 (NO_WRAP) of the picked or shot file, set before loadSecret so that jsonScrect can
     * pass it to upload once the secret arrives.
     */
    private String sFile; //上传的图片流

    /**
     * jsonScrect reads this after each secret reply to choose the next request; jsonUpload sets it
     * to 2 before asking for a second secret.
     */
    private int index = 1;//1 上传图片 2 修改信息

    //是否是图片上传提交
    private boolean is_add = false;

    /**
     * Server paths gathered from each successful multi-image upload, in upload order; returned as
     * the "url" string-list extra once the queue is empty.
     */
    private ArrayList<String> listNow = new ArrayList<>();

    /**
     * Local paths still waiting to upload; upload(List, String) consumes this from the front, one
     * entry per request.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_photograph;
    }

    @Override
    protected void initView() {

        initHead(this);
        setTextTitle("");

        is_add = getIntent().getBooleanExtra("is_add", false);

        // whichButton defaults to 100, so a caller without the extra gets choosePic(); 300 passes
        // maxCount (default 1) as the limit, and 200 shoots into the external storage root under
        // the name "wtbhead".
        switch (getIntent().getIntExtra("whichButton", 100)) {
            case 300:
                choosePic(getIntent().getIntExtra("maxCount", 1));
                break;
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(android.os.Environment.getExternalStorageDirectory().getPath().toString(), "wtbhead");
                break;
            default:
                break;
        }
    }

    /**
     * 图片上传
     *
     * @param fileStream
     */
    public void upload(String fileStream) {
        //请求参数
        Map map = new TreeMap();
        // The TreeMap keeps keys sorted, so toSignJson always sees them in the same order; the MD5
        // is taken before fileStream and sign are added, so the image data is not part of the
        // signed JSON.
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("type", "png");
        map.put("function", "");
        map.put("secret", SECRET);

        String json = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(json);
        map.put("fileStream", fileStream);
        map.put("sign", sign);


        sendRequest(TAG_ADD, ApiUtil.URL_PROJECT_FTPFILE, map, null, true, NetLinkerMethod.POST);
    }

    /**
     * 加载秘钥
     */
    @Override
    public void loadSecret() {
        //先加载秘钥
        if (null == loadingDialog) loadingDialog = new LoadingDialog(PhotographAct.this);
        loadingDialog.show(false);
        // Every dismissal finishes the activity, including those in the failure branches of
        // getResult, so an error ends the screen right after its toast.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // The reply comes back to getResult under TAG_SECRET, where jsonScrect continues with
        // upload or loadSubmit depending on index.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean success, String tag, String json) {
        super.getResult(success, tag, json);

        if (TAG_SECRET.equals(tag)) {//请求秘钥
            if (success && json != null) {
                jsonScrect(json);
            } else {
                ToastUtil.showShort("请求失败");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } else if (TAG_SAFE_ACT.equals(tag)) {//上传头像
            if (success && json != null) {
                json(json);
            } else {
                ToastUtil.showShort("头像修改失败");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } else if (TAG_ADD.equals(tag)) {//图片上传
            if (success && json != null) {
                jsonUpload(json);
            } else {
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } else if (TAG_ADD_NOW.equals(tag)) {//图片上传
            if (success && json != null) {
                jsonUpload(json);
                // After recording this file's path, calling upload again with the shortened list
                // sends the next file, or returns all paths and finishes once the list is empty.
                upload(list, TAG_ADD_NOW);
            } else {
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        }
    }

    /**
     * Handles the head-image update reply. The activity finishes in every
     * case, including a parse error.
     */
    public void json(String json) {
        try {
            SecrctBean obj = GsonUtil.toObj(json, SecrctBean.class);
            if (obj.getCode() == 1) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
            } else {
                ToastUtil.showShort(obj.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * In multi-select mode (whichButton 300) the path is only appended to listNow. Otherwise, with
     * is_add true the path is returned at once, and with is_add false it is kept in url and a
     * second secret request leads on to loadSubmit. A code other than 1, or a parse error, shows a
     * toast and finishes.
     */
    public void jsonUpload(String json) {
        try {
            UploadBean obj = GsonUtil.toObj(json, UploadBean.class);
            if (obj.getCode() == 1) {
                if (getIntent().getIntExtra("whichButton", 100) == 300) {
                    listNow.add(obj.getInfo().getFtpPath());
                } else {

                    if (!is_add) {
                        url = obj.getInfo().getFtpPath();
                        index = 2;
                        loadSecret();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url",obj.getInfo().getFtpPath());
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
     * 修改
     */
    public void loadSubmit() {
        // Unlike upload, the sign here covers every field, including headimage and secret; the
        // whole map, sign included, is then sent as a JSON body under TAG_SAFE_ACT.
        Map map = new TreeMap();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("headimage", url);

        map.put("secret", SECRET);
        String json = GsonUtil.toSignJson(map);
        String sign = MD5Util.MD5(json);
        map.put("sign", sign);
        String json1 = GsonUtil.toJson(map);
        sendRequestByJson(TAG_SAFE_ACT, ApiUtil.URL_UPDATE_USER_HEAD_IMAGE, map, NetLinkerMethod.JSON, json1);
    }

    /**
     * 多张上传
     */
    public void upload(List<String> list, String tag) {
        // A null or empty queue is the end case and returns the collected listNow. For example,
        // two selected files produce two requests, and the third call finds the list empty and
        // finishes.
        if (list == null || list.size() == 0) {
            if (loadingDialog != null) loadingDialog.dismiss();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("url", listNow);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            try {
                // initCompressorIOFile is applied before reading, which the single-image path does
                // not do. The entry is removed only after its bytes are read, so a read failure
                // leaves it in the list and stops the chain with a toast and a dialog dismissal.
                byte[] bytes = readStream(initCompressorIOFile(list.get(0)));
                list.remove(0);
                Map map = new TreeMap();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                map.put("type", "png");
                map.put("function", "");
                map.put("secret", "");

                String json = GsonUtil.toSignJson(map);
                String sign = MD5Util.MD5(json);


                map.put("fileStream", Base64.encodeToString(bytes, Base64.NO_WRAP));
                map.put("sign", sign);
                sendRequest(tag, ApiUtil.URL_PROJECT_FTPFILE, map, NetLinkerMethod.POST);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort("图片上传失败");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        }
    }

    /**
     * SECRET is stored from the reply's info field before either follow-up builds its map, because
     * both upload(String) and loadSubmit put SECRET into the signed fields.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean obj = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = obj.getInfo();
            if (index == 1)
                upload(sFile);
            else
                loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("请求失败");
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(int whichButton) {
        // Action-sheet choice: 100 calls choosePic, 200 calls takePhoto into the external storage
        // root, and 300 closes the screen.
        switch (whichButton) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(android.os.Environment.getExternalStorageDirectory().getPath().toString(), "wtbhead");
                break;
            case 300:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void takePhotoResult(String path, String path2) {
        // path2 is not used here. Setting index to 1 makes jsonScrect call upload with sFile once
        // the secret arrives.
        super.takePhotoResult(path, path2);
        try {
            byte[] bytes = readStream(path);
            sFile = Base64.encodeToString(bytes, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
            finish();
        }
    }

    @Override
    protected void choosePhotoResult(String srcPath) {
        super.choosePhotoResult(srcPath);
        try {
            byte[] bytes = readStream(srcPath);
            sFile = Base64.encodeToString(bytes, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
            finish();
        }
    }

    @Override
    public byte[] readStream(String part) throws Exception {
        FileInputStream inputStream = new FileInputStream(part);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        inputStream.close();
        return bout.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 202 with an OK result carries the chosen local paths under "selectItems";
        // they become the upload queue, and the first request is sent right away.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            if (null == loadingDialog) loadingDialog = new LoadingDialog(PhotographAct.this);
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
        // Any non-OK result, for any request code, finishes the activity, so backing out of a
        // picker or the camera also closes this screen; OK results go on to the base class
        // handling.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }

    }
}
