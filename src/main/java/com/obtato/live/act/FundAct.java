/*
 * Lets the signed-in user edit a profile, starting from the cached user info: avatar, real name,
 * ID card number, current province, city and district, and street address. Two chains share the
 * index field and both begin with loadSecret. In the first, a picked or captured photo is
 * Base64-encoded into sFile; with index 1 the secret reply triggers upload, and the upload reply
 * replaces url with the new image. In the second, pressing save validates the form; with index 2
 * the secret reply triggers UpdateUserInfo, whose successful reply writes the values back into
 * infoBean and closes the screen.
 */
package com.obtato.live.act;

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
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class FundAct extends YiBaseAct implements DiaAreaChangeV2.AreaChangeInterface, ActionSheet.OnActionSheetSelected {
    private String TAG_UPDATE = "TAG_UPDATE";
    private String TAG_REAL_CER_UPLOAD_ACT = "TAG_REAL_CER_UPLOAD_ACT";
    /**
     * Avatar URL. It starts as the cached head image, is replaced by the uploaded file's path in
     * jsonUpload, and is sent as headimage on save.
     */
    private String url;
    private UserInfo.InfoBean infoBean;
    private String userId;
    private LoadingDialog loadingDialog;
    /**
     * The three str fields hold the selected province, city and district ids that are sent on
     * save; initView replaces these 0 defaults with the cached user's ids.
     */
    private String strCity = "0";
    private String strProvince = "0";
    private String strArea = "0";
    /**
     * These three hold the matching display names, which are written back to the user info only
     * after a successful save.
     */
    private String city = "0";
    private String province = "0";
    private String area = "0";
    private DiaAreaChangeV2 diaAreaChange;
    private ProvincesCityDistrictBean selectCityBean;
    /**
     * Base64 text of the last picked or captured image, sent as fileStream by upload.
     */
    private String sFile;
    /**
     * Chooses the request that follows the secret reply: 1 uploads sFile, 2 saves the profile.
     */
    private int index = 1;
    //****************************控件****************************//


    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.ev_name)
    MyEditText ev_name;
    @Bind(R.id.ev_id_card)
    MyEditText ev_id_card;
    @Bind(R.id.tv_current)
    TextView tv_current;
    @Bind(R.id.et_address)
    MyEditText et_address;
    @Bind(R.id.txt_exit)
    TextView txt_exit;

    //*****************************初始化布局***************************//

    @Override
    protected void initView() {

        super.initView();

        initHead(this);
        setTextTitle("我的资料");
        userId = SpUtils.getStringConfig("userId", "");
        // initView needs a cached user here, because every following line reads from it.
        infoBean = UserUtil.getUserUtil().getUser();
        url = infoBean.getHeadImage();
        strProvince = infoBean.getCurrentProvinceId();
        strCity = infoBean.getCurrentCityId();
        strArea = infoBean.getCurrentDistrictId();
        province = infoBean.getCurrentProvinceIdStr();
        city = infoBean.getCurrentCityIdStr();
        area = infoBean.getCurrentDistrictIdStr();
        // The area label is filled only when a district name is cached; otherwise tv_current keeps
        // its layout text.
        if (!TextUtils.isEmpty(area)) {
            tv_current.setText(infoBean.getCurrentProvinceIdStr() + infoBean.getCurrentCityIdStr() + infoBean.getCurrentDistrictIdStr());
        }
        ev_name.setText(infoBean.getName());
        ev_id_card.setText(infoBean.getIDCard());
        et_address.setText(infoBean.getCurrentAddress());
        ImageLoader.loadCircleImage(this, iv_head, url);
        // Once ID-card authentication is recorded (a value above 0), the name and ID number fields
        // are disabled so they cannot be changed.
        if (infoBean.getUserIdCardAuthentication() > 0) {
            ev_name.setEnabled(false);
            ev_id_card.setEnabled(false);
        } else {

            ev_name.setEnabled(true);
            ev_id_card.setEnabled(true);
        }
    }

    /**
     * 初始化数监听
     */
    @Override
    protected void initListener() {

        super.initListener();
        ll_head.setOnClickListener(this);
        tv_current.setOnClickListener(this);
        txt_exit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        diaAreaChange = new DiaAreaChangeV2(this, this);
        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        // Primes the picker with the first province's cities and that city's districts. The area
        // data must therefore hold at least one province, city and district, or get(0) throws.
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_head:
                // The sheet reports the chosen option back through onClick(int).
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_current:
                diaAreaChange.show();
                break;

            case R.id.txt_exit:
                if (TextUtils.isEmpty(ev_name.getText().toString().trim())) {
                    ToastUtil.showShort("请输入身份证名称");
                } else if (TextUtils.isEmpty(ev_id_card.getText().toString().trim())) {
                    ToastUtil.showShort("请输入身份证号码");
                } else if (ev_id_card.getText().toString().trim().length() != 18) {
                    ToastUtil.showShort("请输入正确身份证号码");
                } else {
                    // Index 2 makes the secret reply lead to UpdateUserInfo.
                    index = 2;
                    loadSecret();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 头像
     */
    public void upload(String info) {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", "png");
        map.put("function", "");
        map.put("secret", SECRET);
        // The signature is computed before fileStream and sign are added, so it covers the text
        // fields and the secret but not the image data.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("fileStream", info);
        map.put("sign", sign);
        GsonUtil.toJson(map);
        // The map itself, not a JSON string, is handed to sendRequest for the POST.
        sendRequest(TAG_REAL_CER_UPLOAD_ACT, ApiUtil.URL_PROJECT_FTPFILE, map, null, true, NetLinkerMethod.POST);
    }

    /**
     * 更新用户信息
     */
    public void UpdateUserInfo() {

        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        // url is whatever jsonUpload last set, or the cached image if no new photo was uploaded.
        map.put("headimage", url);
        map.put("name", ev_name.getText().toString().trim());
        map.put("idcard", ev_id_card.getText().toString().trim());
        // Ids, not names, are sent for the area; the names are kept only for the local user info.
        map.put("currentprovinceid", strProvince);
        map.put("currentcityid", strCity);
        map.put("currentdistrictid", strArea);
        map.put("currentdetailedaddress", et_address.getText().toString().trim());
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        GsonUtil.toJson(map);
        sendRequest(TAG_UPDATE, ApiUtil.URL_UPDATE_USER_INFO, map, NetLinkerMethod.POST);
    }


    /**
     * 加载加密密钥
     */
    @Override
    public void loadSecret() {
        // A new loading dialog is created and shown before each secret request. getResult or
        // jsonScrect dismisses it once the chain ends or fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(false);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean result, String tag, String info) {

        // The three tag checks are separate ifs, and each reply matches one tag. A failed secret
        // reply ends the chain here with a toast, because no follow-up request is sent.
        if (TAG_SECRET.equals(tag)) {
            if (result && info != null) {
                jsonScrect(info);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort("请求失败");
            }
        }
        // The dialog is closed before the reply is parsed, whether the upload succeeded or not.
        if (TAG_REAL_CER_UPLOAD_ACT.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result && info != null) {
                jsonUpload(info);
            } else {
                ToastUtil.showShort("图片上传失败");
            }
        }
        // Closes the dialog that was opened for the save chain before the reply is handled.
        if (TAG_UPDATE.equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result && info != null) {
                UpLoad(info);
            } else {
                ToastUtil.showShort("实名认证失败");
            }
        }
    }

    public void UpLoad(String info) {
        try {
            SecrctBean secrctBean = GsonUtil.toObj(info, SecrctBean.class);
            ToastUtil.showShort(secrctBean.getMsg());
            // Only on code 1 is infoBean updated from the fields and the screen closed; for any
            // other code only the server message is shown.
            if (secrctBean.getCode() == 1) {
                infoBean.setHeadImage(url);
                infoBean.setCurrentProvinceIdStr(province);
                infoBean.setCurrentCityIdStr(city);
                infoBean.setCurrentDistrictIdStr(area);
                infoBean.setCurrentProvinceId(strProvince);
                infoBean.setCurrentCityId(strCity);
                infoBean.setCurrentDistrictId(strArea);
                infoBean.setIDCard(ev_id_card.getText().toString().trim());
                infoBean.setName(ev_name.getText().toString().trim());
                infoBean.setCurrentAddress(et_address.getText().toString().trim());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUpload(String info) {
        try {
            UploadBean uploadBean = GsonUtil.toObj(info, UploadBean.class);
            ToastUtil.showShort(uploadBean.getMsg());
            if (uploadBean.getCode() == 1) {
                // On code 1 the server's file path replaces url and the avatar is redrawn. The
                // profile itself is not saved until the user presses save.
                url = uploadBean.getInfo().getFtpPath();
                ImageLoader.loadCircleImage(FundAct.this, iv_head, url);
            }
        } catch (Exception e) {
            ToastUtil.showShort("上传失败");
            e.printStackTrace();
        }
    }

    /**
     * 解析加密KEY
     */
    public void jsonScrect(String ary) {
        try {
            SecrctBean b = GsonUtil.toObj(ary, SecrctBean.class);
            // SECRET must be set before upload or UpdateUserInfo run, since both add it to the map
            // and sign with it.
            SECRET = b.getInfo();
            if (index == 1) {
                upload(sFile);
            } else if (index == 2) {
                UpdateUserInfo();
            }

        } catch (Exception e) {
            // A parse failure here ends the chain, so the dialog is closed and a failure toast is
            // shown.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.showShort("请求失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSure(int provinceIndex, int cityIndex, int areaIndex) {
        // The indices come from the picker. Ids go to the str fields and names to the plain ones,
        // and the label shows the three names joined with no separator.
        strProvince = selectCityBean.getInfo().get(provinceIndex).getId() + "";
        strCity = selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getId() + "";
        strArea = selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().get(areaIndex).getId() + "";
        province = selectCityBean.getInfo().get(provinceIndex).getName();
        city = selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getName();
        area = selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().get(areaIndex).getName();
        tv_current.setText(selectCityBean.getInfo().get(provinceIndex).getName()
                + selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getName()
                + selectCityBean.getInfo().get(provinceIndex).getList().get(cityIndex).getList().get(areaIndex).getName());
    }

    @Override
    public void onClick(int i) {
        // Sheet option 100 opens the gallery and 200 the camera, passing the external storage path
        // and the name wtbhead. Other values do nothing.
        switch (i) {
            case 100:
                choosePic();
                break;
            case 200:
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "wtbhead");
                break;

        }
    }

    @Override
    protected void choosePhotoResult(String copyDataPath) {
        super.choosePhotoResult(copyDataPath);
        try {
            // The whole file is read and Base64-encoded without line breaks. If reading fails, the
            // exception is printed and no upload starts.
            sFile = Base64.encodeToString(readStream(copyDataPath), Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void takePhotoResult(String filePath, String fileName) {
        super.takePhotoResult(filePath, fileName);
        try {
            // Same as the gallery path: encode the shot, set index to 1 and start the secret
            // request that leads to upload.
            sFile = Base64.encodeToString(readStream(filePath), Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_fund;
    }

}
