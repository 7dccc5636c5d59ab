/*
 * Collects free-text feedback and posts it for the signed-in user. A tap on submit reads and trims
 * the text, rejects an empty entry with a toast, then calls the base-class loadSecret. The
 * TAG_SECRET reply stores the secret and triggers loadSubmit, which signs the form and posts it.
 * The server's reply is shown as a toast, and the screen closes when its code is 1.
 */
package com.obtato.live.act;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserStateBeanS;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 意见、反馈
 */
public class OpinionAct extends YiBaseAct {

    /**
     * Read once from saved preferences when the view is built; an absent value becomes the empty
     * default.
     */
    private String userId;

    private String strOpinion;
    private MyEditText edOpinion;
    private Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_opinion;
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("意见反馈");
        userId = SpUtils.getStringConfig("userId", "");

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        edOpinion = (MyEditText) findViewById(R.id.ed_opinion);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The text is read before the switch and kept in the field, so isSubmit now and loadSubmit
        // later, after the secret arrives, both use the trimmed value from this tap.
        strOpinion = edOpinion.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_submit:
                // isSubmit only rejects text that is empty after trimming; there is no length
                // check here.
                if (isSubmit()) {
                    loadSecret();
                }
                break;
        }
    }

    public void loadSubmit() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", userId);
        map.put("contentval", strOpinion);
        map.put("secret", SECRET);
        // The sign covers every entry above, including the secret, in the TreeMap's sorted key
        // order; unlike the settlement screens, the form goes out as POST parameters, not a JSON
        // body.
        map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));
        sendRequest(TAG_OPINION_ACT, ApiUtil.URL_SAVE_FEED_BACK, map, NetLinkerMethod.POST);
    }

    private String TAG_OPINION_ACT = "TAG_OPINION_ACT";

    @Override
    public void getResult(boolean status, String tag, String t) {
        super.getResult(status, tag, t);
        // Failed replies of either kind are ignored, so the user sees nothing and can tap again.
        if (status && t != null) {
            if (TAG_OPINION_ACT.equals(tag)) {
                jsonPwd(t);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(t);
            }
        }
    }

    public void jsonScrect(String t) {
        try {
            SecrctBean bean = GsonUtil.toObj(t, SecrctBean.class);
            // The fetched secret goes into the inherited SECRET field before loadSubmit reads it.
            SECRET = bean.getInfo();
            loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonPwd(String t) {
        try {
            UserStateBeanS bean = GsonUtil.toObj(t, UserStateBeanS.class);
            // The toast appears for both success and failure; only code 1 closes the screen.
            ToastUtil.showShort(bean.getMsg());
            if (bean.getCode() == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSubmit() {
        if (TextUtils.isEmpty(strOpinion)) {
            ToastUtil.showShort("请输入反馈意见");
            return false;
        }
        return true;
    }


}
