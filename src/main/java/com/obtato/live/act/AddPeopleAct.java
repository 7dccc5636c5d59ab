/*
 * Adds a person to the work item named by the workId intent extra. Save reads the name, phone and
 * ID number, checks that none is empty and requests a signing secret. On the reply it sends a
 * signed JSON body through sendRequestByJson. A code-1 reply shows a prebuilt dialog whose title
 * depends on the returned type. Its know button closes the screen and its close icon hides the
 * dialog. The photo row opens an action sheet for camera capture or picture selection.
 */
package com.obtato.live.act;

import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.AddPeopleBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.CaptchaDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>类型: AddPeopleAct</p>
 *
 * <p>功能: 添加人员界面<p>
 */

@Deprecated
public class AddPeopleAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected {

    private LinearLayout linPhoto;
    private TextView txtIdCard,txtPhone,txtName,txtSave,txtKnow,txtTitle;
    private ImageView ivClose;
    private String name,phone,idCard;
    private CaptchaDialog captchaDialog;
    /**
     * Content view of the result dialog. It is inflated in initView so its title and buttons can
     * be looked up, and captchaDialog is built from it in initData.
     */
    private View view;
    private String userId;
    private String TAG_ADD_PEOPLE_ACT = "TAG_ADD_PEOPLE_ACT";
    private String workId;
    @Override
    protected int getLayoutId() {
        return R.layout.act_add_people;
    }

    @Override
    protected void initView() {
        super.initView();
        userId= SpUtils.getStringConfig("userId","");
        workId=getIntent().getStringExtra("workId");
        initHead(this);
        setTextTitle("添加人员");
        setmImgLeftShow(0, R.mipmap.ic_back_white);
        setmImgRightShow(0,R.mipmap.ic_share_white);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtIdCard= (TextView) findViewById(R.id.txt_idcard);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtName= (TextView) findViewById(R.id.txt_name);
        linPhoto= (LinearLayout) findViewById(R.id.lin_photo);
        // Inflated with no parent because it becomes dialog content, not part of the activity
        // layout.
        view= getLayoutInflater().inflate(R.layout.dia_add_people,null);
        txtTitle= (TextView) view.findViewById(R.id.txt_title_dailog);
        txtKnow= (TextView) view.findViewById(R.id.txt_know);
        ivClose= (ImageView) view.findViewById(R.id.iv_close);


    }

    @Override
    protected void initListener() {
        super.initListener();
        txtSave.setOnClickListener(this);
        linPhoto.setOnClickListener(this);
        txtKnow.setOnClickListener(this);
        ivClose.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        super.initData();

        // Built once and reused: jsonAdd only changes the title text before showing it.
        captchaDialog=new CaptchaDialog(this,50,50,view, R.style.style_dialog_area_change, Gravity.CENTER);
    }

    /**
     * Signs the fields the same way as the other screens: sorted TreeMap, MD5 over the sign JSON
     * with secret included, then sign appended. The whole map, secret and sign included, is then
     * serialized as the JSON body, and null is passed for the form parameters.
     */
    public void loadData() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("id", workId);
        map.put("systemuserid", userId);
        map.put("name", name);
        map.put("phone", phone);
        map.put("identity", idCard);
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        String json = GsonUtil.toJson(map);
        sendRequestByJson(TAG_ADD_PEOPLE_ACT, ApiUtil.URL_PROJECT_ADD_USER, null, NetLinkerMethod.JSON, json);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The fields are re-read on every click, whatever view was tapped, so loadData sends the
        // text as it was at the last tap.
        name=txtName.getText().toString();
        phone=txtPhone.getText().toString();
        idCard=txtIdCard.getText().toString();

        int id = v.getId();
        if (id == R.id.txt_save) {
            if (isSave(name, phone, idCard)) {
                // The add request goes out only once the secret reply reaches jsonScrect.
                loadSecret();
            }
        } else if (id == R.id.lin_photo) {
            // Passes this activity as the listener, so the user's choice comes back through
            // onClick(int).
            ActionSheet.showSheet(this,this,null);
        } else if (id == R.id.txt_know) {
            finish();
        } else if (id == R.id.iv_close) {
            captchaDialog.dismiss();
        }
    }

    @Override
    public void getResult(boolean resultState, String resultTag, String result) {
        super.getResult(resultState, resultTag, result);

        // A failed or empty reply is dropped without a toast for either tag.
        if (resultState && result != null) {
            if (TAG_ADD_PEOPLE_ACT.equals(resultTag)) {
                jsonAdd(result);
            } else if (TAG_SECRET.equals(resultTag)) {
                jsonScrect(result);
            }
        }



    }

    public void jsonAdd(String jsonAdd) {
        try {
            AddPeopleBean addPeopleBean = GsonUtil.toObj(jsonAdd, AddPeopleBean.class);
            ToastUtil.showShort(addPeopleBean.getMsg());
            // Type 0 means the other side still has to confirm and type 1 means the person was
            // added. Any other type keeps the previous title but still shows the dialog.
            if(addPeopleBean.getCode()==1){
                //返回确认界面
                if(addPeopleBean.getInfo().getType()==0){

                    txtTitle.setText("已添加，等待对方确认");
                }else if(addPeopleBean.getInfo().getType()==1){
                    txtTitle.setText("添加成功");

                }
                captchaDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonScrect(String jsonStr) {
        try {
            SecrctBean beans = GsonUtil.toObj(jsonStr, SecrctBean.class);
            // SECRET must be stored before loadData runs, because loadData reads it into the
            // signed map.
            SECRET = beans.getInfo();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断保存条件是否合格
     */
    public boolean isSave(String name, String phone, String idCard) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so whitespace-only
        // input passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入电话");
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showShort("请输入身份证号码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(int which) {
        // Any code other than 200 or 100 does nothing.
        switch (which) {
            case 200: // 拍照
                // Passes the external storage root path and the base name samplehead to the
                // inherited takePhoto.
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "samplehead");
                break;
            case 100: // 选择图片
                choosePic();
                break;
        }

    }

    @Override
    protected void choosePhotoResult(String photoPath) {
        super.choosePhotoResult(photoPath);
    }

    @Override
    protected void takePhotoResult(String photoPath, String fileName) {
        super.takePhotoResult(photoPath, fileName);
        // Only logs the returned path, after the base class has handled the result.
        LogUtil.i("拍照的路劲", photoPath + "");
    }
}
