/*
 * Test screen for uploading a picked or captured image and for picking a video. One text view
 * opens an action sheet whose choice reaches onClick(int), leading to the album or the camera. A
 * picked image is Base64-encoded in choosePhotoResult and posted by uploadIv, tagged TestIv.
 * Successful responses are parsed into TestIvBean, and their info field is hex-decoded and
 * AES-decrypted before logging.
 */
package com.obtato.live.test;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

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
 * 功能:图片上传测试
 */
@Deprecated
public class TestPhotoAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected{

    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }


    @Override
    protected void initView() {
        super.initView();
        TextView click = (TextView) findViewById(R.id.txt_click);
        TextView txt_pdf = (TextView) findViewById(R.id.txt_pdf);

        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity serves as both the context and the selection listener, so the
                // chosen item comes back to onClick(int).
                ActionSheet.showSheet(TestPhotoAct.this, TestPhotoAct.this, null);
            }
        });

        txt_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker for any video type; request code 1003 identifies this
                // pick when the result returns.
                Intent intent = new Intent();
                intent.setType("video/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                /* 选取视频后返回本画面 */
                startActivityForResult(intent, 1003);
            }
        });
    }

    /**
     * 调用 上传头像
     * @param bitmap base64 编码的图片
     */
    public void uploadIv(String bitmap) {
        // Posts a fixed account, the type gif and the Base64 file text as fileStream, whatever
        // format the picked file has.
        String url = "api/User/FtpFileUpload";
        Map<String ,String> params = new HashMap<>();
        params.put("account", "123456");
        params.put("type", "gif");
        params.put("fileStream", bitmap);
        sendRequest("TestIv",url, params, NetLinkerMethod.POST);
    }


    @Override
    public void onClick(int i) {
        // 100 opens the album and 200 the camera; other values do nothing.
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
        // Only successful responses are parsed. Any JSON, hex or decryption failure is caught and
        // printed, and nothing further is logged.
        if(isSuccess) {
            try {
                LogUtil.i("图片结果1", message + "null");

                //获取加密信息
                TestIvBean ivBean = GsonUtil.toObj(message, TestIvBean.class);
                //解析获取的结果
                String info = ivBean.getInfo();
                // The order matters here: info is first hex-decoded by hexStr2Str, and then that
                // result is decrypted.
                String s = AES.decrypt(AES.hexStr2Str(info));
                LogUtil.i("图片结果", s);

            } catch (Exception e) {
                e.printStackTrace();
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
