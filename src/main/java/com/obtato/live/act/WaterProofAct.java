/*
 * Lets the user submit a waterproofing-worker certificate, or view one already submitted. The user
 * picks or takes a photo of each side of the certificate. The photo is Base64-encoded and
 * uploaded, and the server path it returns is stored for the front or the back. Submit then sends
 * the issuing organisation together with both stored paths. Each upload or submit first fetches a
 * fresh secret through loadSecret, and jsonScrect then sends the request that index selects. When
 * the intent extra key is 1, the screen becomes read-only and shows the card passed in as "obg".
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
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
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
 * 防水工证书
 */
public class WaterProofAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    /**
     * Routes the response of an image upload in getResult; TAG_WATER_PROOF_ACT routes the final
     * submit.
     */
    private String TAG_UPLOAD_WATER_PROOF_ACT = "TAG_UPLOAD_WATER_PROOF_ACT";
    private String TAG_WATER_PROOF_ACT = "TAG_WATER_PROOF_ACT";

    private ImageView ivDue;
    private ImageView ivReverse;
    private MyEditText txtName;
    private MyEditText txtMechanism;
    private TextView txtDue;
    private TextView txtReverse;
    private TextView txtSubmit;

    private String userId;
    /**
     * Records which side the photo now being uploaded belongs to; it is set on tap, before the
     * action sheet opens, and read in jsonUpload.
     */
    private boolean isDue;

    /**
     * Server paths from successful uploads; submit is refused until both sDue and sReverse are
     * non-empty.
     */
    private String sDue;
    private String sReverse;

    /**
     * Base64 text of the most recently read photo, sent by upload once the secret arrives.
     */
    private String sFile;
    /**
     * Selects the request jsonScrect sends after the secret loads: 1 sends an upload (set after a
     * photo is read), 2 sends the submit (set by the submit button).
     */
    private int index = 1;
    /**
     * 1 means view mode for an existing card; infoBean is read only when key is 1.
     */
    private int key = 0;
    private UserCardBean.InfoBean infoBean;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_water_proof;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        key = getIntent().getIntExtra("key", 0);
        initHead(this);
        setTextTitle("防水工证书认证");

        ivDue = (ImageView) findViewById(R.id.iv_due);
        ivReverse = (ImageView) findViewById(R.id.iv_reverse);
        txtSubmit = (TextView) findViewById(R.id.txt_submit);

        txtName = (MyEditText) findViewById(R.id.txt_name);
        txtMechanism = (MyEditText) findViewById(R.id.txt_mechanism);
        txtDue = (TextView) findViewById(R.id.txt_due);
        txtReverse = (TextView) findViewById(R.id.txt_reverse);
        // View mode fills the fields from the passed card, then disables the organisation field
        // and the submit button. The button shows a label for the approval state; a state outside
        // 0 to 3 leaves the button's layout text.
        if (key == 1) {
            infoBean = (UserCardBean.InfoBean) getIntent().getSerializableExtra("obg");
            txtMechanism.setText(infoBean.getOrgName());
            txtMechanism.setEnabled(false);
            ImageLoader.loadRoundImage(WaterProofAct.this, ivDue, infoBean.getCertificatePicture(), null, 0);
            ImageLoader.loadRoundImage(WaterProofAct.this, ivReverse, infoBean.getCertificatePictureBk(), null, 0);
            txtDue.setText("防水工证书 正面");
            txtReverse.setText("防水工证书 反面");
            txtSubmit.setEnabled(false);
            txtSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            switch (infoBean.getApprovalState()) {
                case 0:
                    txtSubmit.setText("未认证");
                    break;
                case 1:
                    txtSubmit.setText("待审核");
                    break;
                case 2:
                    txtSubmit.setText("审核通过");
                    break;
                case 3:
                    txtSubmit.setText("审核不通过");
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivDue.setOnClickListener(this);
        ivReverse.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    /**
     * Keys go into a TreeMap so they stay sorted for the signature. The MD5 sign covers every
     * parameter including the secret, and it is computed before fileStream and sign are added, so
     * the image data is not part of the signed text. SECRET must already hold the value set by
     * jsonScrect.
     */
    public void upload(String sFi) {
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("type", "png");// 后缀
        params.put("function", "");
        params.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(params));
        params.put("fileStream", sFi);
        params.put("sign", sign);
        sendRequest(TAG_UPLOAD_WATER_PROOF_ACT, ApiUtil.URL_PROJECT_FTPFILE, params, NetLinkerMethod.POST);
    }

    private int id;

    /**
     * Sends the organisation name and both uploaded image paths, signed the same way as upload.
     */
    public void toWater(String sFi) {
        Map<String, String> params = new TreeMap<>();
        params.put("key", ApiUtil.KEY);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("systemuserid", userId);
        params.put("id", id + "");
        params.put("orgname", txtMechanism.getText().toString());
        params.put("img", sDue);
        params.put("imgBk", sReverse);
        params.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(params));
        params.put("sign", sign);
        sendRequest(TAG_WATER_PROOF_ACT, ApiUtil.URL_UPLOAD_USER_CARD, params, NetLinkerMethod.POST);
    }


    /**
     * The first step of every upload or submit. It shows a blocking loading dialog, and getResult
     * dismisses it after a failure or after the upload or submit response.
     */
    @Override
    public void loadSecret() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean flag, String tag, String msg) {
        super.getResult(flag, tag, msg);
        if (TAG_SECRET.equals(tag)) {
            if (flag && msg != null) {
                jsonScrect(msg);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort("请求失败");
            }

        } else if (TAG_UPLOAD_WATER_PROOF_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (flag && msg != null) {
                jsonUpload(msg);
            } else {
                ToastUtil.showShort("图片上传失败");
            }

        } else if (TAG_WATER_PROOF_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (flag && msg != null) {
                json(msg);
            } else {
                ToastUtil.showShort("实名认证失败");
            }

        }
    }

    /**
     * isDue picks which field and preview take the returned path. A response without info throws,
     * and the catch turns that into the upload-failed toast.
     */
    public void jsonUpload(String msg) {
        try {
            UploadBean uploadBean = GsonUtil.toObj(msg, UploadBean.class);
            if (isDue) {
                sDue = uploadBean.getInfo().getFtpPath();
                ImageLoader.loadRoundImage(WaterProofAct.this, ivDue, uploadBean.getInfo().getFtpPath(), null, 0);
            } else {
                sReverse = uploadBean.getInfo().getFtpPath();
                ImageLoader.loadRoundImage(WaterProofAct.this, ivReverse, uploadBean.getInfo().getFtpPath(), null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
        }
    }

    /**
     * The server message is always shown; only code 1 closes the screen, so the user can correct
     * the data and resubmit after any other code.
     */
    public void json(String msg) {
        try {
            UserStateBeanS userStateBeanS = GsonUtil.toObj(msg, UserStateBeanS.class);
            ToastUtil.showShort(userStateBeanS.getMsg());
            if (userStateBeanS.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the secret before dispatching, because upload and toWater both sign with SECRET. For
     * example, after a photo is chosen index is 1, so this call uploads sFile.
     */
    public void jsonScrect(String msg) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(msg, SecrctBean.class);
            SECRET = secrctBean.getInfo();
            if (index == 1) {
                upload(sFile);
            } else if (index == 2) {
                toWater(sFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort("请求失败");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Checks run in order: organisation name, then front image, then back image. Each check
        // stops at the first gap with a toast. In view mode the button does nothing.
        if (i == R.id.txt_submit) {
            if (key == 1) {
                return;
            }
            if (TextUtils.isEmpty(txtMechanism.getText().toString().trim())) {
                ToastUtil.showShort("请输入发证机构");
                return;
            }
            if (TextUtils.isEmpty(sDue)) {
                ToastUtil.showShort("点击拍摄/上传防水工正面");
                return;
            }
            if (TextUtils.isEmpty(sReverse)) {
                ToastUtil.showShort("点击拍摄/上传防水工反面");
                return;
            }
            index = 2;
            loadSecret();
        } else if (i == R.id.iv_due) {
            // In view mode, tapping an image opens the stored certificate picture full screen
            // instead of starting a new upload.
            if (key == 1) {
                Intent intent = new Intent(mContext, ImageAct.class);
                intent.putExtra("url", infoBean.getCertificatePicture());
                startActivity(intent);
                return;
            }
            isDue = true;
            ActionSheet.showSheet(this, this, null);

        } else if (i == R.id.iv_reverse) {
            if (key == 1) {
                Intent intent = new Intent(mContext, ImageAct.class);
                intent.putExtra("url", infoBean.getCertificatePictureBk());
                startActivity(intent);
                return;
            }
            isDue = false;
            ActionSheet.showSheet(this, this, null);
        }
    }

    @Override
    public void onClick(int whichButton) {
        // Action-sheet button 100 opens the gallery and 200 opens the camera; the camera saves
        // under the external storage root with the fixed name passed here.
        switch (whichButton) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "wtbhead");
                break;
            default:
                break;
        }
    }


    @Override
    protected void choosePhotoResult(String filePath) {
        super.choosePhotoResult(filePath);
        try {
            byte[] bzo = readStream(filePath);
            sFile = Base64.encodeToString(bzo, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片读取失败");
        }
    }

    @Override
    protected void takePhotoResult(String filePath, String filepaths) {
        super.takePhotoResult(filePath, filepaths);
        try {

            byte[] bzo = readStream(filePath);
            sFile = Base64.encodeToString(bzo, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片读取失败");
        }
    }

    @Override
    public byte[] readStream(String path) throws Exception {

        FileInputStream inStream = new FileInputStream(path);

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

}
