/*
 * Runs a building-enterprise qualification form: the user enters an issuing organisation and a
 * certificate name and uploads a certificate picture. When opened with type 1 or 2, it instead
 * shows a read-only copy of the record already on the server. Every request is preceded by
 * loadSecret; when its response reaches getResult, jsonScrect stores SECRET and uses the shared
 * index to send the submit (1), the picture upload (2) or the record fetch (3). A chosen or
 * photographed image is Base64-encoded into sFile and uploaded, and the server path returned in
 * sImage becomes part of the submit.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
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

import org.greenrobot.eventbus.EventBus;

public class BuildAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    @Bind(R.id.ll_picture)
    LinearLayout llPicture;
    @Bind(R.id.txt_org_name)
    MyEditText txtOrgName;
    @Bind(R.id.txt_name)
    MyEditText txtName;
    @Bind(R.id.iv_due)
    ImageView ivDue;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.tv_txt)
    TextView tvTxt;
    @Bind(R.id.tv_name)
    TextView tvName;


    /**
     * sFile holds the Base64 image waiting to be uploaded, sImage the server path from that upload
     * which isSubmit requires, and url the image address of the loaded record that ImageAct shows.
     */
    private String sOrgName, sName, sImage, sFile,url;

    private String TAG_ENTER_PRISE_ACT = "TAG_ENTER_PRISE_ACT";
    private String TAG_ENTER_PRISE_UPLOAD_ACT = "TAG_ENTER_PRISE_UPLOAD_ACT";

    private String TAG_GET_CONSTRUCTION = "TAG_GET_CONSTRUCTION";

    private LoadingDialog loadingDialog;
    private String userId;

    /**
     * Selects the request jsonScrect sends after a secret arrives: 1 submits the form, 2 uploads
     * sFile, 3 fetches the saved record.
     */
    private int index = 1;

    /**
     * Read from the launching Intent, 0 when absent; 1 and 2 switch the screen to read-only.
     */
    private int type;

    /**
     * Set by loadData and cleared only when the submit response arrives, so a second tap while
     * waiting shows a toast instead of sending again.
     */
    boolean submitting = false;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("建筑业企业资质认证");

        userId = SpUtils.getStringConfig("userId", "");

        type = getIntent().getIntExtra("type", 0);

        // Read-only mode: inputs and the submit button are disabled, the button text shows the
        // status for this type, and ivDue stays disabled until jsonConstruction has loaded the
        // record.
        if (type == 1 || type == 2) {
            tvName.setVisibility(View.INVISIBLE);
            tvTxt.setVisibility(View.INVISIBLE);

            llPicture.setVisibility(View.INVISIBLE);
            txtOrgName.setEnabled(false);
            txtOrgName.setHint("");
            txtName.setEnabled(false);
            txtName.setHint("");
            ivDue.setEnabled(false);
            txtSubmit.setEnabled(false);
            txtSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);

            switch (type) {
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
            // Index 3 makes the secret response call GetConstruction to fill the fields.
            index = 3;
            loadSecret();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        txtSubmit.setOnClickListener(this);

        ivDue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.txt_submit:

                // The field text is copied into sOrgName and sName first, because isSubmit checks
                // those copies, not the views.
                getData();

                if (isSubmit()) {
                    index = 1;
                    loadSecret();
                }

                break;
            case R.id.iv_due:
                // In read-only mode a tap opens the saved image in ImageAct; otherwise the action
                // sheet offers gallery or camera, and the choice comes back through onClick(int).
                if (type == 1 || type == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    ActionSheet.showSheet(this, this, null);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_build;
    }

    @Override
    public void loadSecret() {
        // A new dialog is made for each secret request; getResult dismisses it when the secret
        // fails or when the follow-up response arrives, and jsonScrect dismisses it if parsing
        // fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);

        // The secret request is a GET with no parameters.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void loadData() {

        // The guard sits after the secret fetch, so repeated taps each fetch a secret, but while
        // one submit is pending no second one is sent.
        if (submitting) {

            ToastUtil.showShort("提交中，请耐心等待");
            return;
        }

        submitting = true;

        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        map.put("id", "0");
        map.put("orgname", sOrgName);
        map.put("name", sName);
        map.put("img", sImage);

        map.put("secret", SECRET);
        // Sign is computed over the sorted TreeMap before it is put, so it does not cover itself.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        GsonUtil.toJson(map);

        sendRequest(TAG_ENTER_PRISE_ACT, ApiUtil.URL_UP_LOAD_CONSTRUCTION, map, NetLinkerMethod.POST);
    }

    public void upload(String fileStream) {

        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        // Uses the userId cached in initView rather than reading the preference again.
        map.put("systemuserid", userId);
        map.put("type", "png");
        map.put("function", "");
        map.put("secret", SECRET);

        // the file content is not part of the signed fields
        String sign = MD5Util.MD5(GsonUtil.toSignJson((map)));

        map.put("fileStream", fileStream);
        map.put("sign", sign);

        sendRequest(TAG_ENTER_PRISE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, map,
                NetLinkerMethod.POST);
    }


    public void GetConstruction() {

        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("nodeId", "0");
        map.put("pageIndex", "1");
        // pageSize 1 asks for a single record, which is all jsonConstruction reads.
        map.put("pageSize", "1");

        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

        sendRequest(TAG_GET_CONSTRUCTION, ApiUtil.URL_GET_CONSTRUCTION, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean flag, String tag, String info) {
        super.getResult(flag, tag, info);

        // Each tag is tested with its own if; a response matches at most one of them.
        if (TAG_SECRET.equals(tag)) {

            if (flag && info != null) {
                jsonScrect(info);
            } else {
                // A failed secret fetch only closes the dialog; submitting is not touched, because
                // loadData has not run yet.
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        }

        if (TAG_ENTER_PRISE_UPLOAD_ACT.equals(tag)) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            if (flag && info != null) {

                jsonUpload(info);

            }
        }

        if (TAG_ENTER_PRISE_ACT.equals(tag)) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            if (flag && info != null) {
                jsonLogin(info);
            }
            // Cleared whatever the outcome, so a failed submit can be retried.
            submitting = false;
        }

        if (TAG_GET_CONSTRUCTION.equals(tag)) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            if (flag && info != null) {

                jsonConstruction(info);
            }
        }
    }

    public void jsonConstruction(String jsonObjStr) {
        try {
            ConstructionBean bean = GsonUtil.toObj(jsonObjStr, ConstructionBean.class);
            if (bean.getCode() == 1) {

                // No saved record: the fields stay empty and ivDue stays disabled.
                if (bean.getInfo() == null || bean.getInfo().size() == 0) {
                    return;
                }

                txtOrgName.setText(bean.getInfo().get(0).getAuthorities());
                txtName.setText(bean.getInfo().get(0).getName());
                url=bean.getInfo().get(0).getImgURL();
                // Enabled only now that url is set, so a read-only tap opens ImageAct with this
                // record's image.
                ivDue.setEnabled(true);

                ImageLoader.loadRoundImage(this, ivDue, bean.getInfo().get(0).getImgURL(), 0);

            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUpload(String jsonObjStr) {
        try {

            UploadBean bean = GsonUtil.toObj(jsonObjStr, UploadBean.class);

            // isSubmit requires sImage, so a submit is refused until an upload has returned a
            // path; any exception here, for example a missing info, shows the upload-failed toast
            // and leaves sImage as it was.
            sImage=bean.getInfo().getFtpPath();

            ImageLoader.loadRoundImage(this, ivDue, bean.getInfo().getFtpPath(), 0);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
        }
    }

    public void jsonLogin(String jsonObjStr) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(jsonObjStr, UserStateBeanS.class);

            // The server message is shown for success and failure alike.
            ToastUtil.showShort(bean.getMsg());

            if (bean.getCode() == 1) {

                // On success a sticky MessageWrap("1", 2) is posted, which EventBus keeps for
                // subscribers that register afterwards; then RESULT_OK is returned to the caller
                // and the screen closes.
                MessageWrap messageWrap = new MessageWrap("1", 2);
                EventBus.getDefault().postSticky(messageWrap);

                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String jsonObjStr) {
        try {
            SecrctBean bean = GsonUtil.toObj(jsonObjStr, SecrctBean.class);
            SECRET = bean.getInfo();

            if (index == 1) {

                loadData();
            } else if (index == 2) {

                upload(sFile);
            } else if (index == 3) {

                GetConstruction();
            }

        } catch (Exception e) {
            // No follow-up request runs after a failure, so the dialog opened by loadSecret is
            // closed here.
            e.printStackTrace();
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    public void getData() {

        sOrgName = txtOrgName.getText().toString().trim();
        sName = txtName.getText().toString().trim();
    }

    public boolean isSubmit() {
        // Checks run in the order organisation, name, image; the first empty one shows its toast
        // and stops the submit. For example, with both names filled but no upload yet, the check
        // fails on sImage.
        if (TextUtils.isEmpty(sOrgName)) {

            ToastUtil.showShort("请输入发证机构");
            return false;
        }
        if (TextUtils.isEmpty(sName)) {

            ToastUtil.showShort("请输入证件名称");
            return false;
        }
        if (TextUtils.isEmpty(sImage)) {

            ToastUtil.showShort("请上传证书图片");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // choose a picture from the gallery
            case 100:

                choosePic();
                break;

            // take a photo with the camera
            case 200:

                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(),
                        "obtatoImg");
                break;
        }
    }

    @Override
    protected void takePhotoResult(String ImgPath, String imagefileName) {
        super.takePhotoResult(ImgPath, imagefileName);

        try {
            // NO_WRAP keeps the Base64 text on one line; index 2 then makes the secret response
            // upload it. If the file cannot be read, nothing is uploaded.
            sFile = Base64.encodeToString(readStream(ImgPath), Base64.NO_WRAP);

            index = 2;
            loadSecret();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void choosePhotoResult(String path) {
        super.choosePhotoResult(path);
        try {
            // Same path as a camera photo: encode the file, then upload it after a fresh secret.
            sFile = Base64.encodeToString(readStream(path), Base64.NO_WRAP);

            index = 2;
            loadSecret();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] readStream(String path) throws Exception {
        FileInputStream inStream = new FileInputStream(path);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies the file in 1024-byte chunks until read returns -1; for example, a 2,500-byte
        // file typically needs reads of 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
}
