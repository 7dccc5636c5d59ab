/*
 * Real-name verification screen with two modes, chosen by the "key" intent extra. With key 1 or 2
 * it only shows an existing ID-card record read-only, and tapping a card image opens it full
 * screen. Otherwise the user picks or shoots a front and a back photo. Each photo is
 * Base64-encoded, a secret is fetched, the image is uploaded, and the returned server path is kept
 * for that side. Submitting checks the fields, fetches another secret and posts the record. index
 * tells jsonScrect which request follows the secret, and success returns RESULT_OK.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * 实名认证
 */
public class RealCerAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    /**
     * Replaced by a new dialog on each loadSecret call. It stays open across the secret request
     * until the follow-up upload or submit answers, or until the secret request fails.
     */
    private LoadingDialog loadingDialog;
    private String TAG_REAL_CER_UPLOAD_ACT = "TAG_REAL_CER_UPLOAD_ACT";
    private String TAG_ADD = "TAG_ADD";
    private String userId;//用户Id
    private ImageView ivDue, ivReverse;
    private MyEditText etName, etNumber;
    /**
     * Server paths returned by the image upload: url_true for the front and url_false for the
     * back. Both must be set before submitting.
     */
    private String url_false, url_true;
    private TextView tvOk;
    /**
     * True when the front image was tapped and false for the back. jsonUpload reads it to decide
     * which path and view to fill.
     */
    private boolean is_file;
    /**
     * Base64 content, with no line breaks, of the last chosen or captured photo, waiting for
     * upload once the secret arrives.
     */
    private String sFile;
    /**
     * 1 sends the image upload after the secret, and 2 sends the ID-card record.
     */
    private int index = 1;
    /**
     * 1 or 2 selects the read-only display mode. Any other value, including the default 0, allows
     * a new submission.
     */
    private int key = 0;

    private TextView txt_due, txt_due_reverse;
    private UserIDCardInfo.InfoBean infoBeanUser;

    @Override
    protected int getLayoutId() {
        return R.layout.act_real_cer;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(RealCerAct.this);
        setTextTitle("实名认证");
        userId = SpUtils.getStringConfig("userId", "");
        key = getIntent().getIntExtra("key", 0);

        ivDue = (ImageView) findViewById(R.id.iv_due);
        ivReverse = (ImageView) findViewById(R.id.iv_reverse);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        etName = (MyEditText) findViewById(R.id.et_name);
        etNumber = (MyEditText) findViewById(R.id.ev_number);
        txt_due = (TextView) findViewById(R.id.txt_due);
        txt_due_reverse = (TextView) findViewById(R.id.txt_due_reverse);

        if (key == 1 || key == 2) {
            // In display mode the "obg" extra must be present, since it is read right away.
            infoBeanUser = (UserIDCardInfo.InfoBean) getIntent().getSerializableExtra("obg");
            etName.setText(infoBeanUser.getName());
            etNumber.setText(infoBeanUser.getNumber());
            etName.setEnabled(false);
            etNumber.setEnabled(false);
            txt_due.setText("身份证正面");
            txt_due_reverse.setText("身份证反面");

            // The submit button is disabled and used as a status label.
            tvOk.setEnabled(false);
            tvOk.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            // Approval states 0 to 3 map to unverified, pending review, approved and rejected. Any
            // other value leaves the label text as it is.
            switch (infoBeanUser.getApprovalState()) {
                case 0:
                    tvOk.setText("未认证");
                    break;
                case 1:
                    tvOk.setText("待审核");
                    break;
                case 2:
                    tvOk.setText("审核通过");
                    break;
                case 3:
                    tvOk.setText("审核不通过");
                    break;
            }
            ImageLoader.loadRoundImage(RealCerAct.this, ivDue, infoBeanUser.getCertificatePicture(), null, 0);
            ImageLoader.loadRoundImage(RealCerAct.this, ivReverse, infoBeanUser.getCertificatePictureBk(), null, 0);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivDue.setOnClickListener(this);
        ivReverse.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_due:
                if (key == 1 || key == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBeanUser.getCertificatePicture());
                    startActivity(intent);
                } else {
                    index = 1;
                    is_file = true;
                    // The sheet reports the user's choice through onClick(int) below.
                    ActionSheet.showSheet(RealCerAct.this, RealCerAct.this, null);
                }

                break;
            case R.id.iv_reverse:
                if (key == 1 || key == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBeanUser.getCertificatePictureBk());
                    startActivity(intent);
                } else {
                    index = 1;
                    is_file = false;
                    ActionSheet.showSheet(RealCerAct.this, RealCerAct.this, null);
                }

                break;
            case R.id.tv_ok:
                // In display mode the button is disabled and this branch does nothing.
                if (key == 1 || key == 2) {

                } else {
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtil.showShort("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                        ToastUtil.showShort("请输入身份证号码");
                        return;
                    }
                    // Only the length is checked, so any 18 characters pass and a 17-character
                    // number is rejected.
                    if (etNumber.getText().toString().trim().length() != 18) {
                        ToastUtil.showShort("请输入正确身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(url_true)) {
                        ToastUtil.showShort("请上传正面图片");
                        return;
                    }
                    if (TextUtils.isEmpty(url_false)) {
                        ToastUtil.showShort("请上传反面图片");
                        return;
                    }
                    // Submitting waits for a new secret; jsonScrect then calls UpLoadUserIDCard
                    // because index is 2.
                    index = 2;
                    loadSecret();
                }
                break;
        }
    }

    public void upload(String file) {
        Map<String, Object> map = new TreeMap<>();

        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", "png");
        map.put("function", "");
        map.put("secret", SECRET);
        // The sign is taken before fileStream is added, so the Base64 image is sent but not
        // covered by the signature. Sorted TreeMap keys give the fixed order for signing.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("fileStream", file);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        // Sent with the extra arguments null and true, unlike the plain requests in this class.
        sendRequest(TAG_REAL_CER_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, map, null, true, NetLinkerMethod.POST);
    }


    public void UpLoadUserIDCard() {
        Map<String, Object> map = new TreeMap<>();

        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // The id is always "0" here.
        map.put("id", "0");
        map.put("name", etName.getText().toString().trim());
        map.put("number", etNumber.getText().toString().trim());
        map.put("img", url_true);
        map.put("imgBk", url_false);
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        GsonUtil.toJson(map);
        sendRequest(TAG_ADD, ApiUtil.URL_UP_LOAD_USERID_CARD, map, NetLinkerMethod.POST);
    }

    @Override
    public void loadSecret() {
        // Overrides the inherited version so that a blocking loading dialog shows while the secret
        // and the request after it run.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }


    @Override
    public void getResult(boolean isSuc, String tag, String message) {
        super.getResult(isSuc, tag, message);
        // A successful secret response keeps the dialog open. Upload and submit responses always
        // close it first, whether they succeed or fail.
        if (TAG_SECRET.equals(tag)) {
            if (isSuc && message != null) {
                jsonScrect(message);
            } else {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtil.showShort("请求失败");
            }

        } else if (TAG_REAL_CER_UPLOAD_ACT.equals(tag)) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isSuc && message != null) {
                jsonUpload(message);
            } else {
                ToastUtil.showShort("图片上传失败");
            }
        } else if (TAG_ADD.equals(tag)) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isSuc && message != null) {
                UpLoad(message);
            } else {
                ToastUtil.showShort("实名认证失败");
            }
        }
    }

    public void UpLoad(String message) {
        try {
            // Only the message and code are read from the response, so the secret bean type is
            // reused here.
            SecrctBean bean = GsonUtil.toObj(message, SecrctBean.class);
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUpload(String message) {
        try {
            LogUtil.i("照片的返回结果", message);
            UploadBean bean = GsonUtil.toObj(message, UploadBean.class);
            ToastUtil.showShort(bean.getMsg());
            // The toast is shown for any code. Only code 1 stores the path and shows the uploaded
            // image.
            if (bean.getCode() == 1) {
                if (is_file) {
                    url_true = bean.getInfo().getFtpPath();
                    ImageLoader.loadRoundImage(RealCerAct.this, ivDue, bean.getInfo().getFtpPath(), 0);
                } else {
                    url_false = bean.getInfo().getFtpPath();
                    ImageLoader.loadRoundImage(RealCerAct.this, ivReverse, bean.getInfo().getFtpPath(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String message) {
        try {
            SecrctBean bean = GsonUtil.toObj(message, SecrctBean.class);
            SECRET = bean.getInfo();
            // Any index other than 1 or 2 sends nothing.
            if (index == 1) {
                upload(sFile);
            } else if (index == 2) {
                UpLoadUserIDCard();
            }

        } catch (Exception e) {
            // A parse failure here closes the dialog, because no follow-up request will dismiss
            // it.
            e.printStackTrace();
            if (loadingDialog != null)
                loadingDialog.dismiss();
            ToastUtil.showShort("请求失败");
        }
    }


    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // 100 opens the picture chooser and 200 takes a photo under the external storage root,
            // named "wtbhead".
            case 100:
                choosePic();
                break;
            case 200:
                String path = Environment.getExternalStorageDirectory().getPath().toString();
                takePhoto(path, "wtbhead");
                break;
        }
    }

    @Override
    protected void choosePhotoResult(String path) {
        super.choosePhotoResult(path);
        try {
            // The whole file is read into memory and encoded. If reading fails, the exception is
            // printed and no upload starts.
            sFile = Base64.encodeToString(readStream(path), Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void takePhotoResult(String path, String picName) {
        super.takePhotoResult(path, picName);
        try {
            sFile = Base64.encodeToString(readStream(path), Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public byte[] readStream(String path) throws Exception {
        FileInputStream inStream = new FileInputStream(path);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies the file in 1024-byte chunks until read returns -1, then returns all the bytes.
        // An empty file gives an empty array.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

}
