/*
 * Settings screen whose rows all dispatch through onViewClicked. Most rows open another screen
 * directly. The area and bank-card rows first ask SetPresenter for data and continue in
 * successobArea or successobUser. Those requests carry the API key, a millisecond timestamp and
 * the saved user id. The exit row clears the stored session and returns to login, while success
 * and complete only call dismissDialog.
 */
package com.obtato.live.mvp.act.set;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.act.AreaChangeAct;
import com.obtato.live.act.BankCardListAct;
import com.obtato.live.act.ChangePhoneAct;
import com.obtato.live.act.ChangeUserPwdAct;
import com.obtato.live.act.FundAct;
import com.obtato.live.act.GestureLockAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.set.SetPresenter;
import com.obtato.live.mvp.viewmodel.set.ISetViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class SetAct extends BaseAct<SetPresenter> implements ISetViewModel {
    @Override
    protected int getLayoutId() {
        return R.layout.act_set;
    }

    @Override
    protected void initView() {
        setTextTitle("设置");
    }

    @Override
    protected void getPresenter() {
        // This activity is passed for both constructor arguments, as context and as the
        // ISetViewModel that receives the presenter's callbacks.
        mPresenter=new SetPresenter(this,this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void successobArea(List<JobAreaBean.InfoBean> bean) {

        // With at least one saved area, the area screen opens with code 1 and the first entry as
        // "obg"; with none, it opens with code 0 and no entry.
        if (bean.size()>0){
            Intent intent=new Intent(mContext,AreaChangeAct.class);
            intent.putExtra("code",1);
            intent.putExtra("obg",bean.get(0));
            startActivity(intent);

        }else {
            Intent intent=new Intent(mContext,AreaChangeAct.class);
            intent.putExtra("code",0);
            startActivity(intent);

        }
    }

    @Override
    public void successobUser(UserIDCardInfo.InfoBean bean) {
        // Approval state 2 is the only one that opens the bank-card list. States 0 and 4 prompt
        // real-name verification, 1 reports that review is pending, 3 reports failure, and any
        // other value does nothing.
        switch (bean.getApprovalState()){
            case 0:ToastUtil.showShort("请先实名认证");
                break;
            case 1: ToastUtil.showShort("实名认证审核中，请耐心等待");
                break;
            case 2:startActivity(new Intent(mContext, BankCardListAct.class));
                break;
            case 3:ToastUtil.showShort("实名认证失败，请重新认证");
                break;
            case 4: ToastUtil.showShort("请先实名认证");
                break;
        }

    }

    @Override
    public void success(String s) {
        dismissDialog();

    }

    @Override
    public void complete(String s) {
        dismissDialog();

    }

    @Override
    @OnClick({R.id.txt_area, R.id.txt_change_phone, R.id.txt_pwd,
            R.id.txt_gesture_lock, R.id.txt_bank_card, R.id.txt_confirmation,R.id.txt_exit,R.id.txt_fund})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.txt_area:
                // TreeMap keeps the parameters in key order: key, systemuserid, timestamp. A
                // missing user id is sent as an empty string.
                Map<String,Object> map=new TreeMap<>();


                map.put("key", ApiUtil.KEY);
                map.put("timestamp",""+System.currentTimeMillis());
                map.put("systemuserid", SpUtils.getStringConfig("userId",""));
                mPresenter.GetUserAreas(map);
                break;
            case R.id.txt_change_phone:
                //修改手机号
                startActivity(new Intent(SetAct.this, ChangePhoneAct.class));
                break;
            case R.id.txt_pwd:
                //密码修改
                startActivity(new Intent(SetAct.this, ChangeUserPwdAct.class));
                break;
            case R.id.txt_gesture_lock:
                //开启关闭 手势密码
                startActivity(new Intent(SetAct.this, GestureLockAct.class));
                break;
            case R.id.txt_bank_card:
                //银行卡管理

                Map<String,Object> mapCard=new TreeMap<>();


                // Same three parameters as the area request, sent to the ID-card lookup whose
                // reply reaches successobUser.
                mapCard.put("key", ApiUtil.KEY);
                mapCard.put("timestamp",""+System.currentTimeMillis());
                mapCard.put("systemuserid", SpUtils.getStringConfig("userId",""));
                mPresenter.GetUserIDCardInfo(mapCard);

                break;
            case R.id.txt_confirmation:
                //用户协议
                Intent intent = new Intent(SetAct.this, WebViewActV3.class);
                // Loads the agreement page bundled in the app's assets rather than fetching it
                // from the network.
                intent.putExtra("url", "file:///android_asset/xy.html");
                intent.putExtra("title", "《用户协议与隐私政策》");
                startActivity(intent);
                break;

            case R.id.txt_fund:
                startActivity(new Intent(this,FundAct.class));
                break;
            case R.id.txt_exit:

                //退出
                SpUtils.saveConfig("userId", "");
                // userId is emptied first, so this log line shows the cleared value.
                LogUtil.i("用户id--set", SpUtils.getStringConfig("userId", ""));
                Config.BACKHOME = true;
                // A sticky post stays available to subscribers that register after this screen has
                // closed.
                EventBus.getDefault().postSticky("1");
                // The cached user is replaced with an empty InfoBean rather than null.
                UserUtil.getUserUtil().setUser(new UserInfo.InfoBean());
                startActivity(new Intent(this, LoginAct.class));
                // Finishing removes the settings screen, so going back from login does not return
                // to it.
                finish();
                break;
        }
    }
}
