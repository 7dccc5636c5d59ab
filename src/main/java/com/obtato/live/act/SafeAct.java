/*
 * Lets the user create an insurance certification record or view an existing one. In create mode
 * the user picks start and end dates with one shared DatePickerDialog, picks or takes a photo, and
 * submits a name, both dates and the uploaded image path. Each upload and each submit first
 * fetches a secret through loadSecret. When the secret arrives, jsonScrect reads index to resume
 * the right request: 1 uploads the photo and 2 submits the form. Both requests are signed with an
 * MD5 over the sorted parameter map. When the intent carries key 1, the screen fills from a
 * serialized InfoBean and is read-only, and tapping the picture opens ImageAct.
 */
package com.obtato.live.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.InsuranceBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.DialogDate;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * 保险认证界面
 */
public class SafeAct extends YiBaseAct implements DialogDate.DiaDateInterface, ActionSheet.OnActionSheetSelected {

    /**
     * Response tags that getResult uses to tell the submit reply and the photo-upload reply apart
     * from the secret reply.
     */
    private String TAG_SAFE_ACT = "TAG_SAFE_ACT";
    private String TAG_SAFE_UPLOAD_ACT = "TAG_SAFE_UPLOAD_ACT";
    private TextView txtDateStart, txtDateEnd, txtSubmit;
    private MyEditText etName;
    private DatePickerDialog dialogDate;
    private LoadingDialog loadingDialog;
    private ImageView ivPicture;
    /**
     * strDateStart and strDateEnd hold the picked yyyy-MM-dd dates, sFile holds the Base64 photo
     * awaiting upload, and strImage holds the server path returned by the upload, which submit
     * requires.
     */
    private String userId, strDateStart, strDateEnd, sFile, strImage;
    /**
     * inDate is 1 while the start date is being picked and 2 for the end date. index is 1 when the
     * next secret should lead to an upload and 2 when it should lead to a submit. key is 1 for
     * read-only view mode.
     */
    private int inDate = 1, index = 1, key = 0;
    private InsuranceBean.InfoBean infoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_safe;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("保险认证");
        userId = SpUtils.getStringConfig("userId", "");
        key = getIntent().getIntExtra("key", 0);
        txtDateStart = (TextView) findViewById(R.id.txt_date_start);
        txtDateEnd = (TextView) findViewById(R.id.txt_date_end);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        txtSubmit = (TextView) findViewById(R.id.txt_submit);
        etName = (MyEditText) findViewById(R.id.ed_name);
        if (key == 1) {
            // View mode requires the "obg" extra, because infoBean is dereferenced straight away
            // and again when the picture is tapped.
            infoBean = (InsuranceBean.InfoBean) getIntent().getSerializableExtra("obg");
            txtDateStart.setText(infoBean.getStartDateStr());
            txtDateEnd.setText(infoBean.getEndDateStr());
            etName.setText(infoBean.getName());
            etName.setEnabled(false);
            txtSubmit.setEnabled(false);
            txtSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            // Maps approval states 0 to 3 to the labels uncertified, pending review, approved and
            // rejected; any other value keeps the layout's default text.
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
            ImageLoader.loadRoundImage(this, ivPicture, infoBean.getImgURL(), null, 0);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtDateEnd.setOnClickListener(this);
        txtDateStart.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // 时间日历提示框
        Calendar calendar = Calendar.getInstance();
        int cYear = calendar.get(Calendar.YEAR);
        int cMonth = calendar.get(Calendar.MONTH);
        int cDay = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog, opened on today's date, serves both date fields; onClick sets inDate before
        // showing it so the callback knows which field to fill.
        dialogDate = new DatePickerDialog(SafeAct.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so picking March gives 2, which becomes 3, and with
                // day 5 the result ends in "-03-05".
                int cMonth = monthOfYear + 1;
                String date = null;
                // Zero-padding keeps every date at a fixed yyyy-MM-dd width, which the plain
                // string comparison in onClick relies on to order dates.
                if (cMonth < 10) {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer().append(year).append("-").append("0").append(cMonth).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        date = new StringBuffer().append(year).append("-").append("0").append(cMonth).append("-").append(dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer().append(year).append("-").append(cMonth).append("-").append("0").append(dayOfMonth).toString();
                    } else {
                        date = new StringBuffer().append(year).append("-").append(cMonth).append("-").append(dayOfMonth).toString();
                    }
                }
                if (inDate == 1) {
                    strDateStart = date;
                    txtDateStart.setText(date);
                } else {
                    strDateEnd = date;
                    txtDateEnd.setText(date);
                }
            }
        }, cYear, cMonth, cDay);

    }

    @Override
    public void loadSecret() {
        // The loading dialog is created on first use and reused. It stays up across the secret
        // request and the request that follows, and getResult dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
        // The reply arrives in getResult under TAG_SECRET, and jsonScrect then continues with an
        // upload or a submit according to index.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    public void loadSubmit() {
        Map<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("key", ApiUtil.KEY);
        requestMap.put("timestamp", "" + System.currentTimeMillis());
        requestMap.put("systemuserid", userId);
        // An id of "0" is always sent, so each submit is sent as a new record.
        requestMap.put("id", "0");
        requestMap.put("orgname", etName.getText().toString());
        requestMap.put("img", strImage);
        requestMap.put("startdate", strDateStart);
        requestMap.put("enddate", strDateEnd);
        requestMap.put("secret", SECRET);
        // The sign covers every parameter, including the secret, because it is computed before
        // "sign" itself is added; the TreeMap keeps the keys sorted.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(requestMap));
        requestMap.put("sign", sign);
        String json = GsonUtil.toJson(requestMap);
        // The signed map is sent as a JSON body, and its reply is routed by TAG_SAFE_ACT to
        // json().
        sendRequestByJson(TAG_SAFE_ACT, ApiUtil.URL_UPLOAD_SAFE, requestMap, NetLinkerMethod.JSON, json);
    }

    public void upload(String s) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("key", ApiUtil.KEY);
        requestMap.put("timestamp", "" + System.currentTimeMillis());
        requestMap.put("systemuserid", userId);
        requestMap.put("type", "png");
        requestMap.put("function", "");
        requestMap.put("secret", SECRET);
        // The sign is taken before fileStream is added, so the Base64 image is sent but is not
        // part of the signed content.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(requestMap));
        requestMap.put("fileStream", s);
        requestMap.put("sign", sign);
        GsonUtil.toJson(requestMap);
        sendRequest(TAG_SAFE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, requestMap, NetLinkerMethod.POST);
    }

    /**
     * The three tag checks are independent. A successful secret reply leaves the loading dialog
     * showing for the chained request; upload and submit replies always dismiss it.
     */
    @Override
    public void getResult(boolean isOk, String tag, String json) {
        super.getResult(isOk, tag, json);
        if (TAG_SECRET.equals(tag)) {
            if (isOk && json != null) {
                jsonScrect(json);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort("请求失败");
            }
        }
        if (TAG_SAFE_UPLOAD_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isOk && json != null) {
                jsonUpload(json);
            } else {
                ToastUtil.showShort("图片上传失败");
            }
        }
        if (TAG_SAFE_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isOk && json != null) {
                json(json);
            } else {
                ToastUtil.showShort("保险认证失败");
            }
        }
    }

    public void json(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // Only code 1 closes the screen. Any other code, or a parse failure, leaves the form
            // open with no message.
            if (bean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            // The secret is stored in the inherited SECRET field, which the signing methods read.
            SECRET = bean.getInfo();
            // An index other than 1 or 2 means no follow-up request is made and the loading dialog
            // stays up.
            if (index == 1) {
                upload(sFile);
            } else if (index == 2) {
                loadSubmit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort("请求失败");
        }
    }

    public void jsonUpload(String json) {
        try {
            UploadBean bean = GsonUtil.toObj(json, UploadBean.class);
            // 图片绑定
            strImage = bean.getInfo().getFtpPath();
            ImageLoader.loadRoundImage(this, ivPicture, bean.getInfo().getFtpPath(), null, 5);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("图片上传失败");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_date_start:
                // In view mode the date fields and the submit button ignore taps.
                if (key == 1) {
                    return;
                }
                inDate = 1;
                dialogDate.show();
                break;
            case R.id.txt_date_end:
                if (key == 1) {
                    return;
                }
                inDate = 2;
                dialogDate.show();
                break;
            case R.id.iv_picture:
                if (key == 1) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBean.getImgURL());
                    startActivity(intent);
                    return;
                }
                ActionSheet.showSheet(SafeAct.this, SafeAct.this, null);
                break;
            case R.id.txt_submit:
                if (key == 1) {
                    return;
                }
                // Validation order is name, start date, end date, date order, then image, and the
                // first failure shows its toast and stops.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showShort("请输入保险名称");
                    return;
                }
                if (TextUtils.isEmpty(strDateStart)) {
                    ToastUtil.showShort("请输入有效开始时间");
                    return;
                }
                if (TextUtils.isEmpty(strDateEnd)) {
                    ToastUtil.showShort("请输入有效结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(txtDateEnd.getText().toString().trim()) && !TextUtils.isEmpty(txtDateStart.getText().toString().trim())) {
                    // A negative result means the end date is earlier; for example "-03-05"
                    // against "-03-10" in the same year compares below zero.
                    if (Integer.valueOf(txtDateEnd.getText().toString().trim().compareTo(txtDateStart.getText().toString().trim())) < 0) {
                        ToastUtil.showShort("有效结束时间不能小于有效开始时间,请重新选择");
                        return;
                    }
                }
                if (TextUtils.isEmpty(strImage)) {
                    ToastUtil.showShort("请上传图片");
                    return;
                }
                // index 2 makes the upcoming secret reply lead to loadSubmit.
                index = 2;
                loadSecret();
                break;
        }
    }

    @Override
    public void date(String str) {
        if (inDate == 1) {
            strDateStart = str;
        } else {
            strDateEnd = str;
        }
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            // 100 calls choosePic. 200 calls takePhoto with the external storage root and
            // "obtatoImg".
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "obtatoImg");
                break;
        }
    }

    /**
     * 拍照结果
     */
    @Override
    protected void takePhotoResult(String path, String name) {
        super.takePhotoResult(path, name);
        try {
            // The whole file is read into memory and encoded without line breaks. A read failure
            // is only logged, and then no upload starts.
            sFile = Base64.encodeToString(readStream(path), Base64.NO_WRAP);
            // index 1 makes the secret reply lead to upload(sFile).
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册获取图片结果
     */
    @Override
    protected void choosePhotoResult(String path) {
        super.choosePhotoResult(path);
        try {
            // Same path as a camera photo: encode, set index to 1, then fetch a secret.
            sFile = Base64.encodeToString(readStream(path), Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] readStream(String imagePath) throws Exception {
        FileInputStream fs = new FileInputStream(imagePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
}
