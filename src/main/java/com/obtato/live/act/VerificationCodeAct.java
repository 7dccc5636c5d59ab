/*
 * Password login screen: it checks the phone and password fields, fetches a request secret, then
 * posts a signed login request and stores the returned user data. Control runs onClick → isLogin →
 * loadSecret from the base class, and a reply tagged TAG_SECRET is routed by getResult to
 * jsonScrect. jsonScrect stores SECRET and, once MobPush hands back its registration id, calls
 * toLogin. The login reply comes back tagged TAG_LOGINACT and goes to jsonLogin, which saves the
 * profile through SpUtils and finishes with RESULT_OK. SECRET is the shared state here: toLogin
 * must run only after jsonScrect has set it, because it is part of the signed map.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.captcha.Utils;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class VerificationCodeAct extends YiBaseAct {

    /**
     * Tag passed to sendRequest for the login call; getResult matches replies by this string and
     * checks TAG_SECRET first, so the two must differ or login replies would go to jsonScrect.
     */
    private String TAG_LOGINACT = "LoginAct";

    private TextView  txtRegiste,txtForget,txtVerificationCode;
    private MyEditText edPhone,edPassword;
    private Button btnLogin;
    private ImageView ivDelete,ivEye;


    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    /**
     * Looks up every widget this screen uses; initData, initListener and onClick all read these
     * fields, so they stay null until this has run.
     */
    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("登录");
        txtRegiste = (TextView) findViewById(R.id.txt_register);
        txtForget  = (TextView) findViewById(R.id.txt_forget);
        txtVerificationCode = (TextView) findViewById(R.id.txt_verification_code);

        edPassword  = (MyEditText) findViewById(R.id.ed_password);
        edPhone = (MyEditText) findViewById(R.id.ed_phone);
        btnLogin = (Button) findViewById(R.id.btn_login);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        Utils.setMyEditTextInhibitInputSpace(edPhone);
        Utils.setMyEditTextInhibitInputSpace(edPassword);
    }

    /**
     * Tracks whether the password is currently shown; each iv_eye click flips it together with the
     * input type and the icon.
     */
    private boolean eyeOpen  = false;
    @Override
    protected void initData() {
        super.initData();
        // Pre-fills the phone field from the launching Intent's "phone" extra; when the extra is
        // absent getStringExtra returns null and the field stays empty.
        String phone = getIntent().getStringExtra("phone");
        edPhone.setText(phone);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnLogin.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtRegiste.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        txtVerificationCode.setOnClickListener(this);
        // Shows the clear icon only while the phone field holds text; an iv_delete click empties
        // the field and hides the icon again.
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivDelete.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // 登录
    public void toLogin(String phone,String password,String token) {
        // TreeMap keeps its keys sorted, so any serializer that iterates the map sees the same key
        // order on every call.
        Map<String, String> user = new TreeMap<>();
        user.put("key", ApiUtil.KEY);
        user.put("timestamp", System.currentTimeMillis() + "");
        user.put("phone", phone);
        // Only the MD5 of the password goes into the request.
        user.put("password", MD5Util.MD5(password));
        user.put("accountnumber", "");
        user.put("brand", Build.BRAND  );
        user.put("modelnumber", Build.MODEL );
        // The token field is filled from the JPush registration id; appending "" turns a null id
        // into the string "null".
        user.put("token",JPushInterface.getRegistrationID(this)+"");
        // Reads the "channel" entry from the app's manifest meta-data; if the package lookup
        // fails, the stack trace is printed and downloadchannel is simply not put into the map.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String msg=appInfo.metaData.get("channel").toString();
            user.put("downloadchannel",msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Role comes from the stored user_status, or 1 when nothing has been saved.
        user.put("role", SpUtils.getIntConfig("user_status", 1)+"");
        // SECRET must already hold the value that jsonScrect stored, because it is signed together
        // with the other fields.
        user.put("secret", SECRET);
        // The sign is the MD5 of toSignJson over every entry put so far, secret included, and it
        // is added last so it is not part of its own input.
        user.put("sign", MD5Util.MD5(GsonUtil.toSignJson(user)));
        GsonUtil.toJson(user);
        sendRequest(TAG_LOGINACT, ApiUtil.URL_LOGIN, user, NetLinkerMethod.POST);
    }

    @Override
    @RequiresApi(api = 26)
    public void onClick(View view) {
        super.onClick(view);

        // Both fields are read and trimmed on every click, so leading and trailing spaces never
        // reach validation.
        String phoneStr = edPhone.getText().toString().trim();
        String passwordStr = edPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login:
                // A valid form starts the chain: the secret reply leads through getResult and
                // jsonScrect to toLogin.
                if (isLogin(phoneStr, passwordStr)) {
                    loadSecret();
                }
                break;
            case R.id.txt_forget:
                // Passes the typed phone on so the reset screen can pre-fill it.
                Intent iForget = new Intent(this,ForgetPwdAct.class);
                iForget.putExtra("phone",edPhone.getText().toString().trim());
                startActivity(iForget);
                break;
            case R.id.txt_register:
                Intent intent = new Intent(this, RegisterAct.class);
                // Request code 101 is matched in onActivityResult, which also closes this screen
                // when registration succeeds.
                startActivityForResult(intent, 101);
                break;
            case R.id.iv_delete:
                edPhone.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_eye:
                // eyeOpen records which of the two input types is set, so the next tap switches to
                // the other one.
                if(eyeOpen){
                    // 隐藏密码
                    edPassword.setInputType(129);
                    ivEye.setImageResource(R.mipmap.ic_eye_fales);
                    eyeOpen = false;
                }else{
                    // 显示密码
                    edPassword.setInputType(144);
                    ivEye.setImageResource(R.mipmap.ic_eye);
                    eyeOpen = true;
                }

                break;
            case R.id.txt_verification_code:
                // Closes this screen and returns to whichever screen launched it.
                finish();
                break;
        }
    }

    @Override
    public void getResult(boolean success, String tag, String json){
        super.getResult(success,tag,json);
        // Replies are routed by tag; a failed or empty reply to either request only shows a
        // network-error toast, and the user has to tap login again.
        if (TAG_SECRET.equals(tag)) {
            if(success && json != null)
            {
                jsonScrect(json);
            } else {
                ToastUtil.showShort("网络异常，提交失败");
            }
            return;
        }

        if (TAG_LOGINACT.equals(tag)){
            if(success && json!= null ){
                jsonLogin(json);
            }else{
                ToastUtil.showShort("网络异常，提交失败");
            }
            return;
        }
    }

    /**
     * Parses the login reply and always toasts its msg; only code 1 counts as success, storing the
     * profile fields in SpUtils and closing with RESULT_OK. A parse error or a missing info object
     * ends in the catch with a failure toast.
     */
    public void jsonLogin(String json){
        try {
            UserBean mBean = GsonUtil.toObj(json, UserBean.class);
            ToastUtil.showShort(mBean.getMsg());
            if (mBean.getCode() == 1) {
                // 保存数据
                SpUtils.saveConfig("userId", "" + mBean.getInfo().getId());
                // The phone that is saved is the one typed in the field, not one taken from the
                // reply.
                SpUtils.saveConfig("phone", "" + edPhone.getText().toString().trim());
                SpUtils.saveConfig("image", "" + mBean.getInfo().getHeadImage());
                SpUtils.saveConfig("name", "" + mBean.getInfo().getName());
                SpUtils.saveConfig("phone_str", "" + mBean.getInfo().getPhoneStr());

                LogUtil.i("用户Id1",SpUtils.getStringConfig("userId",""));
                setResult(RESULT_OK);
                finish();
            }
        }catch (Exception e){
            ToastUtil.showShort("登入失败");
            e.printStackTrace();
        }
    }

    /**
     * Stores the secret from the reply in the inherited SECRET, then asks MobPush for its
     * registration id; toLogin runs only inside that callback, so the login is sent asynchronously
     * once the id arrives.
     */
    public void jsonScrect(String json) {
        try {
            SecrctBean bean = GsonUtil.toObj(json, SecrctBean.class);
            SECRET = bean.getInfo();
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String str) {
                  LogUtil.e("--->","String:"+str);
                    // The field values are read again at this point, so any edits made while
                    // waiting for the callback are what get sent.
                    toLogin(edPhone.getText().toString().trim(), edPassword.getText().toString().trim(),str+"");
                }
            });
        } catch (Exception e) {
            ToastUtil.showShort("登入失败");
            e.printStackTrace();
        }
    }



    // 判断登录条件
    public boolean isLogin(String phone, String password) {
        if (!CheckUtil.isPhone(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.showShort("请输入6到12位的密码");
            return false;
        }
        return true;
    }



    /**
     * A successful registration (request 101) ends this screen too, passing RESULT_OK on to
     * whatever started it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

    }
}
