/*
 * Screen for filing a safety-production certificate: the user enters the issuing body and the
 * certificate name, attaches a photo, and submits them to the server. Every server call first
 * fetches a secret through loadSecret(). jsonScrect() stores it in SECRET and then, by index,
 * calls loadData(), upload() or GetProduct(); each signs its TreeMap parameters with an MD5 of
 * GsonUtil.toSignJson. getResult() routes replies by tag to the json* parsers and closes the
 * shared LoadingDialog. When launched with type 1 or 2, the form is read-only and shows the stored
 * certificate instead.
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
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.ProductBean;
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

/**
 * 安全生产认证
 */
public class MaterialAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {
    /**
     * Request tags; getResult compares each reply's tag against these to choose a parser.
     */
    private String TAG_ENTER_PRISE_ACT = "TAG_ENTER_PRISE_ACT";
    //上传图片
    private String TAG_ENTER_PRISE_UPLOAD_ACT = "TAG_ENTER_PRISE_UPLOAD_ACT";
    //获取详情
    private String TAG_GET_PRODUCT = "TAG_GET_PRODUCT";
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.txt_org_name)
    MyEditText txtOrgName;
    @Bind(R.id.tv_txt)
    TextView tvTxt;
    @Bind(R.id.ll_picture)
    LinearLayout llPicture;
    @Bind(R.id.txt_name)
    MyEditText txtName;
    @Bind(R.id.iv_due)
    ImageView ivDue;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    /**
     * sImage holds the server path returned by a successful upload, not the picture data, and
     * isSubmit requires it.
     */
    private String sOrgName, sName, sImage;
    private String userId;

    /**
     * Base64 of the picked or taken photo, held until the secret arrives and upload() sends it.
     */
    private String sFile;
    private LoadingDialog loadingDialog;
    /**
     * Selects which request jsonScrect fires once the secret arrives: 1 submits the form, 2
     * uploads sFile and 3 fetches the stored certificate. It must be set before each loadSecret()
     * call.
     */
    private int index = 1;//加载的类型
    private int type;//类型，0-未认证，1-待审核，2-审核通过，3-审核不通过
    /**
     * Image address of the stored certificate, set by jsonProduct and handed to ImageAct when the
     * picture is tapped in read-only mode.
     */
    private String url;

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("安全生产认证");
        userId = SpUtils.getStringConfig("userId", "");
        // Defaults to 0 when the caller passes no type, which leaves the form editable.
        type = getIntent().getIntExtra("type", 0);

        // Types 1 and 2 lock the form: the labels and picture area are hidden, the inputs and
        // image are disabled, and submit is greyed and shows the status text. The stored
        // certificate is then loaded with index 3, and jsonProduct re-enables ivDue so the picture
        // can be opened.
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
            switch (type) {//类型，0-未认证，1-待审核，2-审核通过，3-审核不通过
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
            case R.id.iv_due:
                // In read-only modes a tap opens a viewer on url; otherwise it opens the action
                // sheet to pick or take a photo.
                if (type == 1 || type == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    ActionSheet.showSheet(this, this, null);
                }
                break;
            case R.id.txt_submit:
                // The inputs are copied first because isSubmit checks the strings getData stores,
                // not the views.
                getData();
                if (isSubmit()) {
                    index = 1;
                    loadSecret();
                }
                break;
        }
    }

    @Override
    public void loadSecret() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        // Sends no parameters; the reply carries the secret that jsonScrect stores before running
        // the queued request.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    //提交
    boolean submitting = false;

    public void loadData() {
        // submitting blocks a second submit until the TAG_ENTER_PRISE_ACT reply arrives.
        if (submitting) {
            ToastUtil.showShort("提交中，请耐心等待");
            return;
        }
        submitting = true;
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // The secret is put into the map before signing, so it is part of the signed content along
        // with the form values and image path.
        map.put("id", "0");
        map.put("orgname", sOrgName);
        map.put("name", sName);
        map.put("img", sImage);
        map.put("secret", SECRET);
        // The sign is computed over every other entry and added last, so it never signs itself.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        GsonUtil.toJson(map);
        sendRequest(TAG_ENTER_PRISE_ACT, ApiUtil.URL_UP_LOAD_PRODUCT, map, NetLinkerMethod.POST);
    }

    //上传图片
    public void upload(String sImage) {
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", "png");
        map.put("function", "");
        map.put("secret", SECRET);
        // Signed before fileStream is added, so the Base64 image is sent but is not part of the
        // signed content.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("fileStream", sImage);
        map.put("sign", sign);
        sendRequest(TAG_ENTER_PRISE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, map, NetLinkerMethod.POST);
    }

    //获取详情
    public void GetProduct() {
        // Asks for a single record (page 1, size 1) under node 0; jsonProduct shows only the first
        // entry.
        Map<String, Object> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("nodeId", "0");
        map.put("pageIndex", "1");
        map.put("pageSize", "1");
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        sendRequest(TAG_GET_PRODUCT, ApiUtil.URL_GET_PRODUCT, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean isResult, String tag, String json) {
        super.getResult(isResult, tag, json);
        // A failed secret call only closes the dialog, so the request queued by index is dropped
        // until the user acts again.
        if (TAG_SECRET.equals(tag)) {
            if (isResult && json != null) {
                jsonScrect(json);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        // For upload, submit and details replies, the dialog is closed first, and the body is
        // parsed only when the call succeeded and returned text.
        if (TAG_ENTER_PRISE_UPLOAD_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isResult && json != null) {
                jsonUpload(json);
            }
        }
        if (TAG_ENTER_PRISE_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isResult && json != null) {
                jsonLogin(json);
            }
            // Cleared after every submit reply, success or not, so the user can try again.
            submitting = false;
        }
        if (TAG_GET_PRODUCT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isResult && json != null) {
                jsonProduct(json);
            }
        }
    }

    //获取信息
    public void jsonProduct(String json) {
        try {
            ProductBean mBean = GsonUtil.toObj(json, ProductBean.class);
            if (mBean.getCode() == 1) {//成功
                // A missing or empty info list leaves the read-only fields blank.
                if (mBean.getInfo() == null || mBean.getInfo().size() == 0) {
                    return;
                }
                txtOrgName.setText(mBean.getInfo().get(0).getAuthorities());
                txtName.setText(mBean.getInfo().get(0).getName());
                url = mBean.getInfo().get(0).getImgURL();
                ivDue.setEnabled(true);
                ImageLoader.loadRoundImage(this, ivDue, mBean.getInfo().get(0).getImgURL(), 0);
            } else {
                ToastUtil.showShort(mBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传图片
    public void jsonUpload(String json) {
        try {
            UploadBean mBean = GsonUtil.toObj(json, UploadBean.class);
            // On failure the server message is shown and sImage keeps its previous value, so an
            // earlier upload still counts.
            if (mBean.getCode() != 1) {
                ToastUtil.showShort(mBean.getMsg());
                return;
            }
            // This returned path is what loadData later sends as img, and the thumbnail is loaded
            // from the same path.
            sImage = mBean.getInfo().getFtpPath();
            ImageLoader.loadRoundImage(this, ivDue, mBean.getInfo().getFtpPath(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确认
    public void jsonLogin(String json) {
        try {
            UserStateBeanS mBean = GsonUtil.toObj(json, UserStateBeanS.class);
            ToastUtil.showShort(mBean.getMsg());
            // On success a sticky MessageWrap is posted, so a subscriber that registers later
            // still receives it, and RESULT_OK is returned before the screen closes.
            if (mBean.getCode() == 1) {//成功
                MessageWrap messageWrap = new MessageWrap("1", 3);
                EventBus.getDefault().postSticky(messageWrap);
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  秘钥
    public void jsonScrect(String json) {
        try {
            SecrctBean mBean = GsonUtil.toObj(json, SecrctBean.class);
            // Stored in the shared SECRET field that each request builder reads, so this must come
            // before the dispatch on index.
            SECRET = mBean.getInfo();
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                upload(sFile);
            } else if (index == 3) {
                GetProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the reply cannot be parsed, the dialog is closed and the queued request is
            // skipped.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void getData() {
        // Trimmed, so input made only of spaces counts as empty in isSubmit.
        sOrgName = txtOrgName.getText().toString().trim();
        sName = txtName.getText().toString().trim();
    }

    public boolean isSubmit() {
        // Checks the issuing body, then the certificate name, then the uploaded image, and shows a
        // toast only for the first one missing.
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
    public void onClick(int i) {
        // The action sheet reports choice 100 to open the gallery and choice 200 to take a photo
        // saved under external storage with the name obtatoImg.
        switch (i) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "obtatoImg");
                break;
        }
    }

    @Override
    protected void takePhotoResult(String uri, String FileName) {
        super.takePhotoResult(uri, FileName);
        // 获取照相返回的数据
        try {
            // The photo file is read whole, encoded as Base64 without line breaks, and then queued
            // for upload with index 2 behind a fresh secret. If reading fails, the error is only
            // logged and nothing is sent.
            byte[] DatasImage = readStream(uri);
            sFile = Base64.encodeToString(DatasImage, Base64.NO_WRAP);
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
            // Same path as a camera photo: read, encode, then queue the upload with index 2.
            byte[] bt = readStream(path);
            sFile = Base64.encodeToString(bt, Base64.NO_WRAP);
            index = 2;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] readStream(String fit) throws Exception {
        // Copies the file into memory through a 1 KB buffer; a 3000-byte file takes reads of 1024,
        // 1024 and 952 bytes before read returns -1.
        FileInputStream inStream = new FileInputStream(fit);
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
    protected int getLayoutId() {
        return R.layout.act_material;
    }
}
