/*
 * Submits an email address for verification through EmailPresenter and shows the current
 * verification state from the cached user. initView locks the form when getEmailAuthentication is
 * nonzero. A click validates the address, shows a dialog and calls SendCkEmail. On success the
 * cached user is updated to state 1 with the new email, WechatSucAct opens with that address, and
 * this screen closes.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.act.WechatSucAct;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.EmailPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

public class EmailAct extends BaseAct<EmailPresenter> implements IViewModel {
    @Bind(R.id.ed_number)
    MyEditText edNumber;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setTextTitle("邮箱认证");
        // Any nonzero state disables both input and button, with state 2 labelled verified and
        // every other nonzero value labelled pending. State 0 leaves the form editable.
        if (UserUtil.getUserUtil().getUser().getEmailAuthentication() != 0) {
            edNumber.setText(UserUtil.getUserUtil().getUser().getEmail());
            edNumber.setEnabled(false);
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.shape_corner_ash_5);
            if(UserUtil.getUserUtil().getUser().getEmailAuthentication() ==2){
                btnNext.setText("已认证");
            }else {
                btnNext.setText("认证中");
            }

        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_email;
    }
    @Override
    protected void getPresenter() {
        mPresenter=new EmailPresenter(this,this);
    }
    @OnClick({R.id.btn_next})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if (view.getId() == R.id.btn_next) {
            // The empty check comes before the format check, so a blank field gets its own
            // message.
            if (TextUtils.isEmpty(edNumber.getText().toString().trim())) {
                ToastUtil.showShort("邮箱不能为空");
                return;
            }
            if (!isEmail(edNumber.getText().toString().trim())) {
                ToastUtil.showShort("邮箱格式错误");
                return;
            }
            // TreeMap iterates these keys as email, key, systemuserid, timestamp.
            Map<String, String> params = new TreeMap<>();
            params.put("key", ApiUtil.KEY);
            params.put("timestamp", System.currentTimeMillis() + "");
            params.put("systemuserid", SpUtils.getStringConfig("userId", ""));
            params.put("email", edNumber.getText().toString().trim());
            showDialog();
            mPresenter.SendCkEmail(params);
        }
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }
    @Override
    public void success(String resultBean) {
        dismissDialog();
        Intent i = new Intent(mContext, WechatSucAct.class);
        i.putExtra("email",edNumber.getText().toString().trim());
        // Setting state 1 on the cached user makes a reopened EmailAct show the pending label
        // without a refetch.
        UserUtil.getUserUtil().getUser().setEmail(edNumber.getText().toString().trim());
        UserUtil.getUserUtil().getUser().setEmailAuthentication(1);
        startActivity(i);
        finish();
    }

    @Override
    public void complete(String msg) {
        dismissDialog();
    }
}
