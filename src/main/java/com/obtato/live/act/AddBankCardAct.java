/*
 * Lets the user add a savings card in their own name. Submit validates three inputs, then asks for
 * a signing secret through the inherited loadSecret. The reply, routed by tag in getResult, is
 * stored in SECRET and triggers AddBank, which posts the signed card data. A code-1 card reply
 * closes the screen. The loading dialog is dismissed when the secret request fails and whenever
 * the card reply arrives.
 */
package com.obtato.live.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class AddBankCardAct extends YiBaseAct{
    @Bind(R.id.txt_submit)
     TextView txtSubmit;
    @Bind(R.id.et_name)
    MyEditText etName;
    @Bind(R.id.et_card)
    MyEditText etCard;
    @Bind(R.id.et_subbranch)
    MyEditText etSubbranch;
    @Bind(R.id.tv_name)
    TextView tvName;
    /**
     * Routes the card-submission reply in getResult, kept distinct from the inherited TAG_SECRET.
     */
    private String TAG_ADD_ACT = "TAG_ADD_ACT";

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_bank_card;
    }
    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("添加银行卡");
        // The hint shows the current user's name because only cards under that name may be added.
        tvName.setText("只能添加"+ UserUtil.getUserUtil().getUser().getName()+"的储蓄银行卡");

    }

    @Override
    protected void initListener() {
        super.initListener();
        txtSubmit.setOnClickListener(this);
    }


    /**
     * Builds the fields in a TreeMap so their keys are sorted when the sign JSON is made. sign is
     * the MD5 of that JSON, secret included, computed before sign itself is added. SECRET must
     * already be set, which jsonScrect ensures by calling this only after storing it.
     */
    public void AddBank() {
        Map<String, String> map = new TreeMap<>();
        map.put("key", ApiUtil.KEY);
        // Milliseconds since the epoch, sent as decimal text.
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        // et_name holds the bank name, as its validation message shows, and is sent as bankname.
        map.put("bankname",etName.getText().toString());
        map.put("subbranch", etSubbranch.getText().toString());
        map.put("cardno", etCard.getText().toString());
        map.put("secret", SECRET);
        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
        map.put("sign", sign);
        sendRequest(TAG_ADD_ACT, ApiUtil.URL_ADD_USER_BANK_CARD, map, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean resultState, String resultTag, String result) {
        super.getResult(resultState, resultTag, result);
        // The secret reply and the card reply both arrive here, and the tag tells which step of
        // the two-request sequence has finished.
        if (TAG_SECRET.equals(resultTag)) {
            if (resultState && result != null) {
                jsonScrect(result);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort("请求失败");
            }
        } else if (TAG_ADD_ACT.equals(resultTag)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The dialog was dismissed above whatever the outcome; a failed or empty card reply
            // only adds a failure toast.
            if (resultState && result != null) {
              json(result);
            } else {
                ToastUtil.showShort("实名认证失败");
            }
        }
    }

    /**
     * Code 1 shows the server message and closes the screen; any other code only shows the
     * message. A parse error is printed and leaves the screen open with no toast.
     */
    public void  json(String result){
        try {
            SecrctBean beans = GsonUtil.toObj(result, SecrctBean.class);
            ToastUtil.showShort(beans.getMsg());
            if (beans.getCode() == 1) {//code==1 成功
               finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void jsonScrect(String jsonStr) {
        try {
            // A parse failure or a null result throws here, and so does any exception from
            // AddBank. The catch then dismisses the dialog and shows the failure toast.
            SECRET = GsonUtil.toObj(jsonStr, SecrctBean.class).getInfo();
            AddBank();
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
        if (v.getId() == R.id.txt_submit) {
            // Checks run in screen order and return at the first failure, so each tap shows at
            // most one toast.
            if(TextUtils.isEmpty(etName.getText().toString().trim())){
                ToastUtil.showShort("请输入银行名称");
                return;
            }
            if(TextUtils.isEmpty(etSubbranch.getText().toString().trim())){
                ToastUtil.showShort("请输入支行名称");
                return;
            }
            if(TextUtils.isEmpty(etCard.getText().toString().trim())){
                ToastUtil.showShort("请输入银行卡号");
                return;
            }
            if(!CheckUtil.isBank(etCard.getText().toString().trim())){
                ToastUtil.showShort("请输入正确的银行卡号");

                return;
            }
            // Only requests the secret; the card itself is submitted after that reply reaches
            // jsonScrect.
            loadSecret(false);
        }
    }
}
