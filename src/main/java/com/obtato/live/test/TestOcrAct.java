/*
 * Test screen for ID card recognition and encrypted profile upload. On its data step it sends a
 * fixed real-name profile, serialized to JSON and AES-encrypted, tagged TestInfo. Picking an image
 * through the action sheet leads to choosePhotoResult, which Base64-encodes the file and posts it
 * with authorization headers to the OCR endpoint, tagged TestOcrIv. getResult tells the two
 * responses apart by that tag and logs them.
 */
package com.obtato.live.test;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.AES;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 功能:身份证识别测试
 */
@Deprecated
public class TestOcrAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    @Override
    protected int getLayoutId() {
        return R.layout.act_test_pdf;
    }


    @Override
    protected void initView() {
        super.initView();


    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initData() {
        super.initData();
        // Sends the profile upload as soon as data initialization runs, with no user action.
        loadInfo();
    }


    //---------------------------图片测试--------------------------

    /**
     * 上传 base64 编码的图片进行身份证识别
     * @param bitmap base64 编码的图片
     */
    public void uploadIv(String bitmap) {
        String url = "ocr/idcard";
        Map<String, String> params = new HashMap<>();
        // Asks for the front side of the card; image carries the Base64 text built in
        // choosePhotoResult.
        params.put("side", "front");
        params.put("image", bitmap);


        String appcode = "";

        String codeS = "" + appcode;

        String appCodeS = "APPCODE " + codeS;

        // These headers go to the sendRequest overload that also takes a header map, and they
        // declare the body as form-urlencoded UTF-8.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", appCodeS);
        headers.put("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");

        sendRequest("TestOcrIv",url, params, headers, NetLinkerMethod.POST);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadInfo() {
        String url = "api/user/UpdateRealNnameInformation";
        Map<String ,String> paramsInfo = new HashMap<>();
        paramsInfo.put("userid", "6");
        paramsInfo.put("name", "张三");
        paramsInfo.put("sex", "男");
        paramsInfo.put("race", "汉");
        paramsInfo.put("birth", "1990-1-1");
        paramsInfo.put("province", "示例省");
        paramsInfo.put("city", "示例市");
        paramsInfo.put("district", "示例县");
        paramsInfo.put("address", "示例镇");
        paramsInfo.put("ID", "000000199001010000");
        paramsInfo.put("workType", "防水工");
        paramsInfo.put("bank", "建行");
        paramsInfo.put("number", "6200000000000000000");
        paramsInfo.put("unit", "示例县公安局");
        paramsInfo.put("starttime", "2011-02-14");
        paramsInfo.put("endtime", "2021-02-14");
        // The whole profile map becomes one JSON string, which AES.encrypt turns into the single
        // info field. The request carries just code and that encrypted info.
        String info = GsonUtil.toJson(paramsInfo);

        String s = AES.encrypt(info);
        Map<String ,String> params = new HashMap<>();
        params.put("code", "1");
        params.put("info", s);
        sendRequest("TestInfo",url, params, NetLinkerMethod.POST);
    }



    @Override
    public void onClick(int i) {
        // 100 and 200 are the action sheet choices handled here, album pick or camera; any other
        // value is ignored.
        switch (i) {
            case 100:
                //从相册里选择
                choosePic();
                break;
            case 200:
                //拍照
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "wtbhead");
                break;
        }
    }


    @Override
    protected void choosePhotoResult(String bitmapPath) {
        super.choosePhotoResult(bitmapPath);
        try {
            //添加图片
            String p2 = android.util.Base64.encodeToString(readStream(bitmapPath),android.util.Base64.NO_WRAP);
            uploadIv(p2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void takePhotoResult(String filePath, String fileName) {
        super.takePhotoResult(filePath, fileName);
        LogUtil.i("拍照的路劲", "" + filePath);
    }


    //--------------------------接口返回结果----------------------
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void getResult(boolean isSuccess, String api, String message) {
        super.getResult(isSuccess, api, message);
        // Only successful responses are logged here.
        if(isSuccess) {
            //测试图片
            if("TestOcrIv".equals(api)) {
                LogUtil.i("打印的结果", message);
            }else {
                try {
                    message += "null";
                    LogUtil.i("图片结果1", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }




    //---------------------------视频测试--------------------------

    /**
     * 选择视频的 结果
     * @param filePath 路劲
     */
    protected void chooseVideoResult(String filePath) {
        //base64 处理
        try {
            String p2 = android.util.Base64.encodeToString(readStream(filePath),android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //-----------------------------------------------------------------
    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


}
