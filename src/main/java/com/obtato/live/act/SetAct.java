/*
 * Settings screen whose entries either open another screen directly or, for bank card and living
 * area, first fetch a fresh secret and then send a signed request. A tap on either of those two
 * entries queues 1 or 2 in pendingIndex and calls loadSecret. When the secret reply reaches
 * getResult, its number is moved into index, and jsonScrect stores the new SECRET and sends the ID
 * card or area request. That reply is then handled by jsonUserIDCard or jsonOrder. The exit entry
 * clears the stored user and returns to the login screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.Config;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class SetAct extends YiBaseAct {

    private TextView txtRealName; //实名认证
    private TextView txtArea; //居住区域
    private TextView txtChangePhone; //绑定手机
    private TextView txtSug; //意见反馈
    private TextView txtPwd;//修改登陆密码
    private TextView txtFund; //资金安全码
    private TextView txtExit; //退出登陆
    private TextView tvAbout; //关于
    private TextView txt_gesture_lock;//手勢密碼
    @Bind(R.id.txt_bank_card)
    TextView txtBankCard;
    private TextView txtConfirmation; //用户协议与隐私政策
    /**
     * Tag for the area request, used to pick its reply out in getResult.
     */
    private String TAG_JOB_AREA_ACT = "TAG_JOB_AREA_ACT";
    /**
     * Decides which request follows a secret response: 1 means ID card check (bank card entry), 2
     * means area lookup. It is taken from pendingIndex when each secret response arrives.
     */
    private int index = 1;
    /**
     * Follow-up requests waiting for a secret response, in the order the entries were tapped.
     */
    private final Queue<Integer> pendingIndex = new ArrayDeque<>();

    /**
     * Sends the signed area request; it reads the SECRET that jsonScrect has just stored, so it is
     * only called after a secret reply.
     */
    public void loadOrder() {
        // TreeMap keeps keys sorted, so the JSON hashed for sign lists key, secret, systemuserid
        // and timestamp in that order whatever the insertion order.
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("secret", SECRET);
        // sign is added last so the hash covers the other four entries but not itself; sendRequest
        // then receives all five.
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        sendRequest(TAG_JOB_AREA_ACT, ApiUtil.URL_USER_AREA, maps, NetLinkerMethod.POST);
    }

    /**
     * Same signed body as loadOrder, sent to the ID card endpoint; the endpoint URL doubles as the
     * request tag, which is how getResult recognises the reply.
     */
    public void GetUserIDCardInfo(){
        Map<String, String> maps = new TreeMap<>();
        maps.put("key", ApiUtil.KEY);
        maps.put("timestamp", System.currentTimeMillis() + "");
        maps.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        maps.put("secret", SECRET);
        maps.put("sign", MD5Util.MD5(GsonUtil.toSignJson(maps)));
        GsonUtil.toJson(maps);
        sendRequest(ApiUtil.URL_GET_USER_ID_CARD_INFO, ApiUtil.URL_GET_USER_ID_CARD_INFO, maps, NetLinkerMethod.POST);
    }

    @Override
    public void getResult(boolean success, String tag, String result) {
        super.getResult(success, tag, result);
        // The queue is polled before the success check, so a failed secret reply still consumes
        // its entry and later replies stay matched to their taps. With an empty queue, index keeps
        // its last value, which starts at 1.
        if (TAG_SECRET.equals(tag) && !pendingIndex.isEmpty()) {
            index = pendingIndex.poll();
        }
        // Only successful, non-null replies are parsed; the tag decides which parser runs.
        if (success && result != null) {
            if (TAG_JOB_AREA_ACT.equals(tag)) {
                jsonOrder(result);
            } else if (TAG_SECRET.equals(tag)) {
                jsonScrect(result);
            }else if (ApiUtil.URL_GET_USER_ID_CARD_INFO.equals(tag)){
                jsonUserIDCard(result);
            }
        }
    }

    /**
     * Stores the received secret in SECRET before sending the follow-up, since both follow-up
     * requests put SECRET into their signed body. index 1 leads to the ID card check, any other
     * value to the area lookup. Any exception is printed and no follow-up is sent.
     */
    public void jsonScrect(String result) {
        try {
            SecrctBean bean = GsonUtil.toObj(result, SecrctBean.class);
            SECRET = bean.getInfo();
            if (index == 1) {
                GetUserIDCardInfo();
            } else {
                loadOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the user's real-name approval state only when code is 1; otherwise the server
     * message is shown. Only state 2 opens the bank card list; 0 and 4 ask the user to verify, 1
     * reports review in progress, 3 reports rejection, and any other state does nothing. An
     * exception, such as from a missing info object, is printed and ignored.
     */
    public void jsonUserIDCard(String result) {
        try {
            UserIDCardInfo bean = GsonUtil.toObj(result, UserIDCardInfo.class);
            if (bean.getCode() ==1){
                switch (bean.getInfo().getApprovalState()) {
                    case 0:
                    case 4://撤销认证
                        ToastUtil.showShort("请先实名认证");
                        break;
                    case 1:
                        ToastUtil.showShort("实名认证审核中，请耐心等待");
                        break;
                    case 2:
                        startActivity(new Intent(mContext, BankCardListAct.class));
                        break;
                    case 3://已拒绝
                        ToastUtil.showShort("实名认证失败，请重新认证");
                        break;
                }
            }else {
                ToastUtil.showShort(bean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When code is 1, AreaChangeAct opens in either case: with code 1 and the first returned area
     * under "obg" if the list has entries, or with code 0 and no area if it is empty. Any other
     * code shows the server message instead.
     */
    public void jsonOrder(String result) {
        try {
            JobAreaBean bean = GsonUtil.toObj(result, JobAreaBean.class);
            if (bean.getCode() == 1) {
                if (bean.getInfo().size() > 0) {
                    Intent intent = new Intent(mContext, AreaChangeAct.class);
                    intent.putExtra("code", 1);
                    intent.putExtra("obg", (Serializable) bean.getInfo().get(0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AreaChangeAct.class);
                    intent.putExtra("code", 0);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showShort(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        setTextTitle("设置");
        // txtBankCard is not looked up here; it comes from the @Bind binding, which must have run
        // before initListener sets its click listener.
        txtRealName = (TextView) findViewById(R.id.txt_real_name);
        txtArea = (TextView) findViewById(R.id.txt_area);
        txtChangePhone = (TextView) findViewById(R.id.txt_change_phone);
        txtSug = (TextView) findViewById(R.id.txt_sug);
        txtPwd = (TextView) findViewById(R.id.txt_pwd);
        txtFund = (TextView) findViewById(R.id.txt_fund);
        txtExit = (TextView) findViewById(R.id.txt_exit);
        tvAbout = (TextView) findViewById(R.id.tv_about);
        txt_gesture_lock = (TextView) findViewById(R.id.txt_gesture_lock);
        txtConfirmation = (TextView) findViewById(R.id.txt_confirmation);

    }

    @Override
    protected void initListener() {
        super.initListener();
        txtRealName.setOnClickListener(this);
        txtArea.setOnClickListener(this);
        txtChangePhone.setOnClickListener(this);
        txtSug.setOnClickListener(this);
        txtPwd.setOnClickListener(this);
        txtFund.setOnClickListener(this);
        txtExit.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        txt_gesture_lock.setOnClickListener(this);
        txtBankCard.setOnClickListener(this);
        txtConfirmation.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_set;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_real_name:
                startActivity(new Intent(this, RealCerAct.class));
                break;
            case R.id.txt_change_phone:
                startActivity(new Intent(this, ChangePhoneAct.class));
                break;
            case R.id.txt_area:
                // Queues 2 so the coming secret reply triggers the area lookup instead of the ID
                // card check.
                pendingIndex.add(2);
                loadSecret();
                break;
            case R.id.txt_fund:
                startActivity(new Intent(this, FundAct.class));
                break;
            case R.id.txt_sug:
                startActivity(new Intent(this, OpinionAct.class));
                break;
            case R.id.txt_pwd:
                startActivity(new Intent(this, ChangeUserPwdAct.class));
                break;
            case R.id.txt_exit:
                // Logging out: the stored user id is emptied, and the log line reads it back to
                // show the cleared value.
                SpUtils.saveConfig("userId", "");
                LogUtil.i("用户id--set", SpUtils.getStringConfig("userId", ""));
                Config.BACKHOME = true;
                // A sticky post is kept by EventBus and also delivered to subscribers that
                // register after this point.
                EventBus.getDefault().postSticky("1");
                UserUtil.getUserUtil().setUser(new UserInfo.InfoBean());//清空数据
                startActivity(new Intent(this, LoginAct.class));
                // finish removes the settings screen, so Back from the login screen does not
                // return to it.
                finish();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutAct.class));
                break;
            case R.id.txt_gesture_lock:
                startActivity(new Intent(this, GestureLockAct.class));
                break;
            case R.id.txt_bank_card://银行卡绑定入口
                // Queues 1 so the coming secret reply triggers the ID card check, which decides
                // whether the bank card list may open.
                pendingIndex.add(1);
                loadSecret();
                break;
            case R.id.txt_confirmation:
                // Shows the agreement page bundled in the app's assets in a web view screen, with
                // url and title passed as extras.
                Intent intent = new Intent(this, WebViewActV3.class);
                intent.putExtra("url", "file:///android_asset/xy.html");
                intent.putExtra("title", "《用户协议与隐私政策》");
                startActivity(intent);
                break;
        }
    }
}
