/*
 * Lets the user upload up to three payment-receipt images and submit them as payment for a
 * project, or switch to an offline settlement. Most requests first fetch a secret through the
 * base-class loadSecret, and the index field records what jsonScrect does when that TAG_SECRET
 * reply arrives. Index 1 uploads a single picked or photographed image, 2 submits the payment, and
 * 3 loads the platform account details that initData requests on opening. Images chosen as a batch
 * are uploaded one at a time, and each reply adds a server path to liPhotoNow before the next is
 * sent. liPhotoNow feeds both the grid adapter and the submitted picture field.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.adapter.IssuePhotoAd1;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PayOffBean;
import com.obtato.live.bean.PayPictureBean;
import com.obtato.live.bean.PlatformAccountInformationBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UploadBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.util.dialog.LoadingDialog;
import com.obtato.live.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付结算
 */
public class PayOffAct extends YiBaseAct implements ActionSheet.OnActionSheetSelected, AdapterView.OnItemClickListener {

    /**
     * workId goes with the account lookup and the submit, signUp with the submit; both are also
     * passed on to OfflineSettlementAct.
     */
    private String workId;

    private EditText edDis;
    private TextView txtSubmit, txtCancel, tv_card_nmber, tv_payables, tv_payee, tv_bank, tvPeople;
    private MyGridView gdPicture;
    private IssuePhotoAd1 issueNowAd;
    /**
     * Holds the local paths still waiting in a batch upload; upload removes each path as it is
     * sent, so the list shrinks until it is empty.
     */
    private List<String> listNow;

    private String signUp;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay_off;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SpUtils.getStringConfig("userId", "");
        workId = getIntent().getStringExtra("workId");
        workId = getIntent().getStringExtra("workId");
        workId = getIntent().getStringExtra("workId");
        signUp = getIntent().getStringExtra("signUp");
        initHead(this);
        setTextTitle("上传支付凭证");
        txtSubmit = (TextView) findViewById(R.id.txt_submit);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        gdPicture = (MyGridView) findViewById(R.id.gd_picture);
        edDis = (EditText) findViewById(R.id.ed_dis);
        tv_payables = (TextView) findViewById(R.id.tv_payables);
        tv_payee = (TextView) findViewById(R.id.tv_payee);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_card_nmber = (TextView) findViewById(R.id.tv_card_nmber);
        tvPeople = (TextView) findViewById(R.id.tv_people);
        // The header's right text opens the offline settlement screen through rightTxtClick.
        mTxtRight.setText("线下结算");
        mTxtRight.setTextColor(UIUtil.getColor(R.color.white));
        mTxtRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void rightTxtClick() {
        Intent intent = new Intent(mContext, OfflineSettlementAct.class);
        intent.putExtra("workId", workId + "");
        intent.putExtra("signUp", signUp);
        // Request code 101 is matched in onActivityResult, which passes the result on and closes
        // this screen as well.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void initData() {
        super.initData();
        issueNowAd = new IssuePhotoAd1(this, liPhotoNow);
        gdPicture.setAdapter(issueNowAd);

        // Index 3 makes the secret reply call payOff, so opening the screen fills in the amount
        // and bank details.
        index = 3;
        loadSecret();
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtSubmit.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        gdPicture.setOnItemClickListener(this);
        gdPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Below three images, a tap at the position equal to the list size is treated as
                // the add cell and opens the action sheet, while any other tap removes that photo.
                // With three images every tap removes one, and the adapter goes back to mode 0.
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {
                        ActionSheet.showSheet(PayOffAct.this, PayOffAct.this, null);
                    } else {
                        liPhotoNow.remove(position);
                        issueNowAd.refreshView(liPhotoNow);
                    }
                } else {
                    liPhotoNow.remove(position);
                    issueNowAd.setmType(0);
                    issueNowAd.refreshView(liPhotoNow);
                }
            }
        });

        edDis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 200; this watcher does not enforce the limit.
                tvPeople.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private String userId;
    private String sFile;
    /**
     * Uploaded receipts, each holding the server path returned by one upload; the grid logic and
     * the chooser count treat three as the maximum.
     */
    private List<PayPictureBean> liPhotoNow = new ArrayList<>();

    private String TAG_PAY_OFF_SUBMIT = "TAG_PAY_OFF_SUBMIT";
    private String TAG_PAY_OFF_UPLOAD = "TAG_PAY_OFF_UPLOAD";
    private String TAG_ISSUE_UPLOAD_ACT_NOW = "TAG_ISSUE_UPLOAD_ACT_NOW";
    private String TAG_DETA = "TAG_DETA";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_submit:
                // Submitting needs at least one uploaded receipt; index 2 makes the secret reply
                // call loadSubmit.
                if (liPhotoNow.size() == 0) {
                    ToastUtil.showShort("请上传支付凭证");
                } else {

                    index = 2;
                    loadSecret();
                }
                break;
            case R.id.txt_cancel:
                finish();
                break;
        }

    }

    public void loadSubmit() {
        if (is_submit) {
            ToastUtil.showShort("提交中请稍后");
            return;
        }
        is_submit = true;
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("projectId", workId);
        map.put("payAmount", "0");
        map.put("signUp", signUp);
        map.put("remark", edDis.getText().toString());

        // picture carries liPhotoNow serialised to JSON, and payAmount is always sent as 0.
        map.put("picture", GsonUtil.toJson(liPhotoNow));
        map.put("secret", SECRET);
        // The sign covers every entry above in sorted key order; then the whole map, sign
        // included, is sent as a JSON body.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        String s = GsonUtil.toJson(map);
        sendRequestByJson(TAG_PAY_OFF_SUBMIT, ApiUtil.URL_PROJECT_PAYMENT, null, NetLinkerMethod.JSON, s);
    }

    public void upload(String t) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("type", "png");
        map.put("function", "");

        map.put("secret", SECRET);
        // fileStream is added after the sign is computed, so the Base64 image is not part of the
        // signed text.
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("fileStream", t);
        map.put("sign", sign);
        sendRequest(TAG_PAY_OFF_UPLOAD, ApiUtil.URL_PROJECT_FTPFILE, map, NetLinkerMethod.POST);
    }

    /**
     * Uploads the first path of t and removes it; getResult calls this again after each successful
     * reply, so three paths mean three requests in turn. A null or empty list ends the chain and
     * closes the loading dialog.
     */
    public void upload(List<String> t, String tag) {
        if (t == null || t.size() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        byte[] data;
        int size = t.size();
        try {
            String filePath = initCompressorIOFile(t.get(0));
            data = readStream(filePath);
            t.remove(0);
            Map<String, String> map = new TreeMap<String, String>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("systemuserid", userId);
            map.put("type", "png");
            map.put("function", "");

            map.put("secret", "");
            String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
            map.put("fileStream", Base64.encodeToString(data, Base64.NO_WRAP));
            map.put("sign", sign);
            sendRequest(tag, ApiUtil.URL_PROJECT_FTPFILE, map, NetLinkerMethod.POST);
        } catch (Exception e) {
            e.printStackTrace();
            // If the failure came before t.remove(0), the size is unchanged and the bad path is
            // dropped here; either way the next path is tried. Example: with two paths and an
            // unreadable first file, size stays 2, one path is removed, and the call recurses with
            // one.
            if (t.size() == size) {
                t.remove(0);
            }
            upload(t, tag);
        }
    }

    /**
     * Asks for the platform account details for this project; the reply, tagged TAG_DETA, is shown
     * by jsonPyOff.
     */
    public void payOff() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("projectId", workId);

        map.put("secret", SECRET);
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_DETA, ApiUtil.URL_PLATFORM_ACCOUNT_INFORMATION, map, NetLinkerMethod.POST);
    }

    /**
     * Blocks duplicate submits while a payment request is in flight; it is cleared on any reply to
     * TAG_PAY_OFF_SUBMIT.
     */
    private boolean is_submit = false;

    @Override
    public void getResult(boolean status, String tag, String t) {
        super.getResult(status, tag, t);
        if (TAG_PAY_OFF_SUBMIT.equals(tag)) {
            if (status && t != null) {
                json(t);
            }
            is_submit = false;
        } else if (TAG_ISSUE_UPLOAD_ACT_NOW.equals(tag)) {
            // Each successful upload reply adds its image and then sends the next queued path; a
            // failure stops the chain, closes the dialog and leaves the remaining paths unsent.
            if (status && t != null) {
                jsonUpload(t);
                upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort("图片上传失败");
            }
        } else {
            if (status && t != null) {
                if (TAG_PAY_OFF_SUBMIT.equals(tag)) {
                    json(t);
                } else if (TAG_SECRET.equals(tag)) {
                    jsonScrect(t);
                } else if (TAG_PAY_OFF_UPLOAD.equals(tag)) {
                    jsonUpload(t);
                } else if (TAG_DETA.equals(tag)) {
                    jsonPyOff(t);
                }

            }
        }
    }

    /**
     * Selects the action jsonScrect runs after a secret arrives; it is set just before each
     * loadSecret call.
     */
    private int index = 1;

    public void jsonScrect(String t) {
        try {
            SecrctBean bean = GsonUtil.toObj(t, SecrctBean.class);
            SECRET = bean.getInfo();

            // Because index holds a single action, the value it has when the reply arrives decides
            // what runs.
            if (index == 1) {
                upload(sFile);
            } else if (index == 2) {
                loadSubmit();
            } else if (index == 3) {
                payOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void json(String t) {
        try {
            PayOffBean bean = GsonUtil.toObj(t, PayOffBean.class);
            // On code 1 the caller receives RESULT_OK with no data; the message is toasted either
            // way.
            if (bean.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
            ToastUtil.showShort(bean.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPyOff(String t) {
        try {
            PlatformAccountInformationBean bean = GsonUtil.toObj(t, PlatformAccountInformationBean.class);
            if (bean.getCode() == 1) {
                // All four labels are filled from the reply's info object; on a failed code only
                // the message is shown and the labels stay unchanged.
                tv_payables.setText("￥" + bean.getInfo().getMaxTotaAmount());
                tv_payee.setText(bean.getInfo().getPayee());
                tv_bank.setText(bean.getInfo().getBank());
                tv_card_nmber.setText(bean.getInfo().getCardNmber());
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonUpload(String t) {
        try {
            LogUtil.i("跑了几次", t);
            // Each reply's ftpPath becomes one PayPictureBean; the adapter is set to mode 1 when
            // the list reaches three and to mode 0 otherwise.
            UploadBean bean = GsonUtil.toObj(t, UploadBean.class);
            PayPictureBean bean1 = new PayPictureBean();
            bean1.setImgUrl(bean.getInfo().getFtpPath());
            LogUtil.i("跑了几次", "跑了几次");
            liPhotoNow.add(bean1);
            if (liPhotoNow.size() == 3) {
                issueNowAd.setmType(1);
            } else {
                issueNowAd.setmType(0);
            }

            issueNowAd.refreshView(liPhotoNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 100:
                int mSize = 3;
                if (liPhotoNow != null) {
                    mSize = 3 - liPhotoNow.size();
                }
                choosePic(mSize);
                break;
            case 200:
                // 200 takes a photo saved under the external storage directory with the name
                // appImg.
                takePhoto(Environment.getExternalStorageDirectory().getPath().toString(), "appImg");
        }
    }

    @Override
    protected void takePhotoResult(String filePath, String fileName) {
        super.takePhotoResult(filePath, fileName);
        byte[] data;
        try {
            // The whole file is Base64-encoded without line breaks and held in sFile until the
            // secret reply uploads it under index 1.
            data = readStream(filePath);
            sFile = Base64.encodeToString(data, Base64.NO_WRAP);

            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void choosePhotoResult(String filePath) {
        // A chosen file follows the same path as a camera photo: it is encoded into sFile and
        // uploaded after the secret arrives.
        super.choosePhotoResult(filePath);
        byte[] data;
        try {
            data = readStream(filePath);
            sFile = Base64.encodeToString(data, Base64.NO_WRAP);
            index = 1;
            loadSecret();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*读取输入流, 保存到字节数组; */
    @Override
    public byte[] readStream(String path) throws Exception {
        // Reads the file in 1 KB chunks into memory and returns all of its bytes.
        FileInputStream fs = new FileInputStream(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = fs.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        fs.close();
        return bos.toByteArray();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the add sheet only while fewer than three receipts exist.
        if (liPhotoNow.size() < 3) {
            ActionSheet.showSheet(this, this, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The 202 result carries the selected paths in selectItems; the loading dialog stays
            // up until the upload chain ends or fails.
            case 202:
                if (resultCode == RESULT_OK) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show(false);
                    listNow = data.getStringArrayListExtra("selectItems");
                    upload(listNow, TAG_ISSUE_UPLOAD_ACT_NOW);
                }
                break;
        }

        switch (requestCode) {
            // A successful offline settlement is forwarded to this screen's caller with result
            // code 101 and the same data, and then this screen closes too.
            case 101:
                if (resultCode == RESULT_OK) {
                    setResult(101, data);
                    finish();
                }
                break;
            default:
                break;
        }

    }

}
