/*
 * Lets a user enter company details, pick a region, upload a certificate picture and submit it, or
 * shows an already submitted company read-only. Every server call first fetches a signing secret
 * through loadSecret. jsonScrect then reads the shared index field to pick the follow-up: 1
 * submits the form, 2 uploads the picked image, 3 fetches the saved company. Each request builds a
 * sorted map and signs it with an MD5 over the map plus the secret. getResult routes each reply by
 * its tag. The server path returned by the upload is kept in sImage and becomes the submitted img
 * parameter.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.MessageWrap;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业认证
 */
public class EnterPriseAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected, DiaAreaChangeV2.AreaChangeInterface {
    /**
     * These tags label each request so that getResult can route its reply; they must differ from
     * each other and from TAG_SECRET.
     */
    private String TAG_ENTER_PRISE_ACT = "TAG_ENTER_PRISE_ACT";
    private String TAG_ENTER_PRISE_UPLOAD_ACT = "TAG_ENTER_PRISE_UPLOAD_ACT";
    private String TAG_GET_COMPANY = "TAG_GET_COMPANY";

    @Bind(R.id.view_simple_title_img_left)
    ImageView viewSimpleTitleImgLeft;
    @Bind(R.id.view_simple_title_txt_left)
    TextView viewSimpleTitleTxtLeft;
    @Bind(R.id.view_simple_title_lin_left)
    LinearLayout viewSimpleTitleLinLeft;
    @Bind(R.id.view_simple_title_txt_title)
    TextView viewSimpleTitleTxtTitle;
    @Bind(R.id.view_simple_title_txt_title_bottom)
    TextView viewSimpleTitleTxtTitleBottom;
    @Bind(R.id.view_simple_title_txt_right)
    TextView viewSimpleTitleTxtRight;
    @Bind(R.id.view_simple_title_img_right)
    ImageView viewSimpleTitleImgRight;
    @Bind(R.id.view_simple_title_lin_right)
    LinearLayout viewSimpleTitleLinRight;
    @Bind(R.id.simple_title_bg)
    RelativeLayout simpleTitleBg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ed_name)
    MyEditText edName;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.txt_area)
    TextView txtArea;
    @Bind(R.id.tv_area_detail)
    TextView tvAreaDetail;
    @Bind(R.id.ed_area_detail)
    MyEditText edAreaDetail;
    @Bind(R.id.ed_contact_name)
    MyEditText edContactName;
    @Bind(R.id.ed_contact_phone)
    MyEditText edContactPhone;
    @Bind(R.id.ll_picture)
    LinearLayout llPicture;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.iv_area)
    ImageView ivArea;


    private LoadingDialog loadingDialog;
    /**
     * Chooses which request jsonScrect sends once the secret arrives: 1 submits, 2 uploads, 3
     * loads the company. It must be set before every loadSecret call.
     */
    private int index = 1;
    /**
     * Holds the trimmed form values copied by getData, the Base64 image in sFile, and sImage, the
     * server path from the upload that isSubmit requires.
     */
    private String sName, sAreaDetail, sContactName, sContactphone, sFile, sImage;
    /**
     * Taken from the intent extra "type", defaulting to 0; values 1 and 2 switch the screen to
     * read-only.
     */
    private int type = 0;
    private String userId;

    // 0:未认证 1：待审核 2：审核通过  3：审核不通过
    @Override
    protected void initView() {
        // For type 1 or 2, the labels are hidden and every input is disabled with its hint
        // cleared. The submit button is greyed and relabelled, then index 3 with loadSecret
        // fetches the stored company to fill the fields. Any other type leaves the form editable.
        super.initView();
        initHead(this);
        setTextTitle("企业认证");
        userId = SpUtils.getStringConfig("userId", "");
        type = getIntent().getIntExtra("type", 0);

        if (type == 1 || type == 2) {
            tvName.setVisibility(View.INVISIBLE);
            tvArea.setVisibility(View.INVISIBLE);
            tvAreaDetail.setVisibility(View.INVISIBLE);
            llPicture.setVisibility(View.INVISIBLE);
            ivArea.setVisibility(View.INVISIBLE);
            edName.setEnabled(false);
            edName.setHint("");
            edAreaDetail.setEnabled(false);
            edAreaDetail.setHint("");
            edContactName.setEnabled(false);
            edContactName.setHint("");
            edContactPhone.setEnabled(false);
            edContactPhone.setHint("");
            txtArea.setEnabled(false);
            txtArea.setHint("");
            // The picture stays disabled until jsonCompany has a stored image URL to show.
            ivPicture.setEnabled(false);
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

            // With index 3, jsonScrect calls GetCompany once the secret is in.
            index = 3;
            loadSecret();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        diaAreaChange = new DiaAreaChangeV2(this, this);
        selectCityBean = UserUtil.getSelectCityBean(this);
        // The area dialog starts on the first province, that province's first city and that city's
        // districts. The cached region list must therefore hold at least one of each, or these
        // get(0) calls throw.
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtSubmit.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
        txtArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_submit:
                // getData copies the trimmed inputs before isSubmit checks them; only a form that
                // passes starts the secret-then-submit chain with index 1.
                getData();
                if (isSubmit()) {
                    index = 1;
                    loadSecret();
                }
                break;
            case R.id.iv_picture:
                // In read-only mode, a tap opens ImageAct with the URL saved by jsonCompany
                // instead of offering the photo source sheet.
                if (type == 1 || type == 2) {
                    Intent intent=new Intent(mContext, ImageAct.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    return;
                }
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.txt_area:
                diaAreaChange.show();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_enterpirise;
    }

    /**
     * 获取签名用的secret
     */
    @Override
    public void loadSecret() {
        // A new dialog replaces the previous reference on each call. It stays visible until a
        // failed secret request, or the reply to the follow-up request, dismisses it in getResult.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        // The reply is handled in getResult under TAG_SECRET, which passes a successful one to
        // jsonScrect.
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }


    /**
     * Set while a submission is in flight, so repeated taps get a notice instead of a second
     * request. Only the reply tagged TAG_ENTER_PRISE_ACT clears it.
     */
    boolean is = false;

    public void loadData() {
        if (is) {
            ToastUtil.showShort("提交中，请耐心等待");
            return;
        }
        is = true;
        // A TreeMap keeps its keys sorted, so the map passed to toSignJson has the same order for
        // the same keys on every call.
        final Map<String, String> p = new TreeMap<>();
        p.put("key", ApiUtil.KEY);
        p.put("timestamp", System.currentTimeMillis() + "");
        p.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        p.put("id", "0");
        p.put("orgname", sName);
        // sImage is the server path from the upload; isSubmit stops the flow before this point
        // while it is empty.
        p.put("img", sImage);
        p.put("contactname", sContactName);
        p.put("contactphone", sContactphone);
        p.put("companyname", sName);
        // These ids come from onItemSure. isSubmit has already rejected provinceId 0, so an
        // unchosen region is not sent.
        p.put("provinceid",provinceId+"");
        p.put("cityid",cityId+"");
        p.put("districtid",areaId+"");
        p.put("detailedaddress", sAreaDetail);
        p.put("secret", SECRET);
        // The signature covers every entry present at this point, secret included. sign is added
        // afterwards, so it is not part of its own input.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(p));
        p.put("sign", sign);
        GsonUtil.toJson(p);

        sendRequest(TAG_ENTER_PRISE_ACT, ApiUtil.URL_UPLOAD_COMPANY, p, NetLinkerMethod.POST);
    }

    public void upload(String fileStream) {
        final Map<String, String> p = new TreeMap<>();
        p.put("key", ApiUtil.KEY);
        p.put("timestamp", System.currentTimeMillis() + "");
        p.put("systemuserid", userId);
        p.put("type", "png");
        p.put("function", "");
        p.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(p));
        // sign is computed before fileStream is added, so the Base64 image is sent but left out of
        // the signed content.
        p.put("fileStream", fileStream);
        p.put("sign", sign);
        sendRequest(TAG_ENTER_PRISE_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, p, NetLinkerMethod.POST);
    }

    /**
     * Asks for one record (page 1, size 1); jsonCompany reads only the first element of the
     * returned list.
     */
    public void GetCompany() {

        final Map<String, String> p = new TreeMap<>();
        p.put("key", ApiUtil.KEY);
        p.put("timestamp", System.currentTimeMillis() + "");
        p.put("systemuserid", userId);
        p.put("nodeId", "0");
        p.put("pageIndex", "1");
        p.put("pageSize", "1");
        p.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(p));
        p.put("sign", sign);

        sendRequest(TAG_GET_COMPANY, ApiUtil.URL_GET_COMPANY, p, NetLinkerMethod.POST);
    }


    @Override
    public void getResult(boolean isSuccess, String tag, String result) {
        super.getResult(isSuccess, tag, result);
        // A failed secret request dismisses the dialog here. On success the dialog stays up,
        // because the follow-up started by jsonScrect dismisses it when that request's own reply
        // arrives.
        if (TAG_SECRET.equals(tag)) {
            if (isSuccess && result != null) {
                jsonScrect(result);
            } else {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        }
        if (TAG_ENTER_PRISE_UPLOAD_ACT.equals(tag)) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isSuccess && result != null) {
                jsonUpload(result);
            }
        }
        // The dialog is dismissed and the in-flight flag cleared whether or not the submission
        // succeeded, so the user can tap submit again.
        if (TAG_ENTER_PRISE_ACT.equals(tag)) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isSuccess && result != null) {
                jsonLogin(result);
            }
            is = false;
        }
        if (TAG_GET_COMPANY.equals(tag)) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (isSuccess && result != null) {
                jsonCompany(result);
            }
        }


    }

    public void jsonUpload(String json) {
        try {
            // Any parse problem, including a missing info object, is caught and only logged, and
            // sImage keeps its previous value.
            UploadBean bean = GsonUtil.toObj(json, UploadBean.class);
            sImage = bean.getInfo().getFtpPath();
            ImageLoader.loadRoundImage(this, ivPicture, bean.getInfo().getFtpPath(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String url;

    public void jsonCompany(String json) {
        try {
            HttpResult<List<CompanyBean.InfoBean>> result = GsonUtil.toObj(json, new TypeToken<HttpResult<List<CompanyBean.InfoBean>>>() {
            }.getType());

            // Code 1 with a non-empty list fills the form from the first element. A null or empty
            // list leaves the form blank, and any other code shows the server's message.
            if (result.getCode() == 1) {
                if (result.getInfo() == null || result.getInfo().size() == 0) {
                    return;
                }
                edName.setText(result.getInfo().get(0).getCompanyName());
                edAreaDetail.setText(result.getInfo().get(0).getDetailedAddress());
                edContactName.setText(result.getInfo().get(0).getContactName());
                edContactPhone.setText(result.getInfo().get(0).getContactPhone());
                // The area line joins the province, city and district strings with no separator.
                txtArea.setText(result.getInfo().get(0).getProvinceIdStr()+result.getInfo().get(0).getCityIdStr()+result.getInfo().get(0).getDistrictIdStr());
                // url is kept for the ImageAct tap in onClick, and enabling the picture lets that
                // tap through.
                url=result.getInfo().get(0).getImgURL();
                ivPicture.setEnabled(true);
                ImageLoader.loadRoundImage(this, ivPicture, result.getInfo().get(0).getImgURL(), 0);
            } else {
                ToastUtil.showShort(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonLogin(String json) {
        try {
            UserStateBeanS userStateBean = GsonUtil.toObj(json, UserStateBeanS.class);
            ToastUtil.showShort(userStateBean.getMsg());
            // The server message is shown whatever the code. Only code 1 posts a sticky
            // MessageWrap, so subscribers registered later still receive it, then returns
            // RESULT_OK and closes the screen.
            if (userStateBean.getCode() == 1) {
                MessageWrap messageWrap = new MessageWrap("1", 1);
                EventBus.getDefault().postSticky(messageWrap);
                setResult(RESULT_OK);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String json) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET is stored for the signing step of whichever request is chosen next. On a
            // parse failure the dialog is dismissed here, since no follow-up request will do it.
            SECRET = secrctBean.getInfo();
            if (index == 1) {
                loadData();
            } else if (index == 2) {
                upload(sFile);
            } else if (index == 3) {
                GetCompany();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

    public void getData() {
        // Values are trimmed, so input made only of spaces counts as empty in isSubmit.
        sName = edName.getText().toString().trim();
        sContactName = edContactName.getText().toString().trim();
        sContactphone = edContactPhone.getText().toString().trim();
        sAreaDetail = edAreaDetail.getText().toString().trim();
    }

    public boolean isSubmit() {
        // Checks run in screen order and stop at the first failure with a toast: name, region,
        // detailed address, optional phone, then the uploaded certificate. The contact name is not
        // checked.
        if (TextUtils.isEmpty(sName)) {
            ToastUtil.showShort("请输入企业名称");
            return false;
        }
        // provinceId keeps its default 0 until onItemSure runs, so 0 means no region has been
        // picked.
        if (provinceId==0){
            ToastUtil.showShort("请选择省市区");
            return false;
        }
        if (TextUtils.isEmpty(sAreaDetail)) {
            ToastUtil.showShort("请输入详细地址");
            return false;
        }
        // 联系电话可不填，填了则须为手机号或座机号
        if (!TextUtils.isEmpty(edContactPhone.getText().toString().trim()) && !CheckUtil.isTelephone(edContactPhone.getText().toString().trim()) && !CheckUtil.isPhone(edContactPhone.getText().toString().trim())) {
            ToastUtil.showShort("联系人电话填写有误，如：18112345678 或 021-12345678");
            return false;
        }
        if (TextUtils.isEmpty(sImage)) {
            ToastUtil.showShort("请上传证书");
            return false;
        }
        return true;
    }



    @Override
    public void onClick(int position) {
        // These positions come from the action sheet: 200 starts the camera path through
        // takePhoto, and 100 the gallery through choosePic. Any other value does nothing.
        switch (position) {
            case 200:
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "liveImg");
                break;
            case 100:
                choosePic();
                break;
        }
    }

    @Override
    protected void takePhotoResult(String imagePath, String fileUri) {
        super.takePhotoResult(imagePath, fileUri);
        try {
            // The whole file is read into memory and Base64-encoded without line breaks. index 2
            // then makes the secret reply trigger upload with it. A read failure is only logged,
            // and no upload starts.
            byte[] ed = readStream(imagePath);
            String result = Base64.encodeToString(ed, Base64.NO_WRAP);
            sFile = result;
            index = 2;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void choosePhotoResult(String imagePath) {
        super.choosePhotoResult(imagePath);
        try {
            // Follows the same path as takePhotoResult, for a picture picked from the gallery.
            byte[] ed = readStream(imagePath);
            String result = Base64.encodeToString(ed, Base64.NO_WRAP);
            sFile = result;
            index = 2;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 流转化byte
     */
    @Override
    public byte[] readStream(String path) throws Exception {
        // Copies the file in 1024-byte chunks until read returns -1. For example, a 2500-byte file
        // takes reads of 1024, 1024 and 452 bytes.
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inputStream.close();
        return outSteam.toByteArray();
    }

    /**
     * These region ids stay 0 until onItemSure sets all three together.
     */
    private int provinceId, cityId, areaId;
    private ProvincesCityDistrictBean selectCityBean;
    private DiaAreaChangeV2 diaAreaChange;

    @Override
    public void onItemSure(int pPosition, int cPosition, int aPosition) {
        // The three positions index nested lists: the province in info, that province's city list,
        // then that city's district list. Positions 0, 0, 0 pick the first district of the first
        // city of the first province. The label below joins the three names with no separator.
        provinceId = selectCityBean.getInfo().get(pPosition).getId();
        cityId = selectCityBean.getInfo().get(pPosition).getList().get(cPosition).getId();
        areaId = selectCityBean.getInfo().get(pPosition).getList().get(cPosition).getList().get(aPosition).getId();
        txtArea.setText(selectCityBean.getInfo().get(pPosition).getName() + selectCityBean.getInfo().get(pPosition).getList().get(cPosition).getName() +  selectCityBean.getInfo().get(pPosition).getList().get(cPosition).getList().get(aPosition).getName());
    }
}
