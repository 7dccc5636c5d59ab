/*
 * Collects a bank name, a branch and a card number, validates them, and passes them to
 * AddBankCarkPresenter as a request map. The presenter reports back through success or complete.
 * getPresenter builds the presenter with this activity as both context and view callback. initView
 * fills the title and a label with the signed-in user's name. A loading dialog is shown before the
 * request and dismissed in either callback, and success also closes the screen.
 */
package com.obtato.live.mvp.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.AddBankCarkPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.CheckUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class AddBankCardAct extends BaseAct<AddBankCarkPresenter> implements IViewModel {
    @Bind(R.id.et_name)
    MyEditText etName;
    @Bind(R.id.et_card)
    MyEditText etCard;
    @Bind(R.id.et_subbranch)
    MyEditText etSubbranch;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    protected void initData() {

    }
    @Override
    protected void getPresenter() {
        mPresenter=new AddBankCarkPresenter(this,this);
    }
    @Override
    protected void initView() {
        setTextTitle("添加银行卡");
        // The cached user must already be set, because a null from getUser() would throw on
        // getName().
        tvName.setText("只能添加"+UserUtil.getUserUtil().getUser().getName()+"的储蓄银行卡");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_bank_card;
    }
    @Override
    public void success(String resultBean) {
        dismissDialog();
        finish();
    }
    @Override
    public void complete(String msg) {
        dismissDialog();
    }

    /**
     * Checks run in a fixed order: bank name present, branch present, card number present, then
     * card format via CheckUtil.isBank. The first failure shows a toast and returns without
     * sending anything.
     */
    @OnClick({R.id.txt_submit})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if(view.getId()==R.id.txt_submit) {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.showShort( "请输入银行名称");
                return;
            }
            if (TextUtils.isEmpty(etSubbranch.getText().toString().trim())) {
                ToastUtil.showShort( "请输入支行名称");
                return;
            }
            if (TextUtils.isEmpty(etCard.getText().toString().trim())) {
                ToastUtil.showShort( "请输入银行卡号");
                return;
            }
            if (!CheckUtil.isBank(etCard.getText().toString().trim())) {
                ToastUtil.showShort( "请输入正确的银行卡号");
                return;
            }
            // TreeMap keeps keys in ascending order, so the map iterates as bankname, cardno, key,
            // subbranch, systemuserid, timestamp. The checks above test trimmed text, while the
            // three field values put here are the raw text.
            Map<String, String> params = new TreeMap<>();
            params.put("key", ApiUtil.KEY);
            params.put("timestamp", System.currentTimeMillis() + "");
            // An unset userId becomes an empty string, not null.
            params.put("systemuserid", SpUtils.getStringConfig("userId", ""));
            params.put("bankname", etName.getText().toString());
            params.put("subbranch", etSubbranch.getText().toString());
            params.put("cardno", etCard.getText().toString());
            // Only success or complete dismisses this dialog, so one of them has to follow every
            // AddBank call.
            showDialog();
            mPresenter.AddBank(params);
        }
    }

}
