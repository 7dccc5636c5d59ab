/*
 * Lets the user create or change a gesture password drawn on a Lock9View, passing each drawn
 * sequence to a grid adapter. With no stored code the screen asks for a drawing and a matching
 * repeat; with a stored code it first checks the old drawing and then runs the same create flow,
 * and the right title button opens a reset screen whose success also restarts creation. A
 * confirmed drawing calls loadSecret(false); the TAG_SECRET reply sets SECRET and triggers
 * loadSubmit, and a code-1 reply to that saves the code on the cached user and closes the screen.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.adapter.GestureLockAd;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.ForgetPwdBean;
import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.view.Lock9View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GestureLockAct extends YiBaseAct {
    @Bind(R.id.gv_lock)
    GridView gvLock;
    @Bind(R.id.tv_state)
    TextView hintDescTv;
    @Bind(R.id.lock_9_view)
    Lock9View lock9View;
    @Bind(R.id.simple_title_bg)
    RelativeLayout simpleTitleBg;
    @Bind(R.id.view_simple_title_img_left)
    ImageView viewSimpleTitleImgLeft;
    @Bind(R.id.view_simple_title_img_right)
    ImageView viewSimpleTitleImgRight;
    @Bind(R.id.view_simple_title_lin_left)
    LinearLayout viewSimpleTitleLinLeft;
    @Bind(R.id.view_simple_title_lin_right)
    LinearLayout viewSimpleTitleLinRight;
    @Bind(R.id.view_simple_title_txt_left)
    TextView viewSimpleTitleTxtLeft;
    @Bind(R.id.view_simple_title_txt_right)
    TextView viewSimpleTitleTxtRight;
    @Bind(R.id.view_simple_title_txt_title)
    TextView viewSimpleTitleTxtTitle;
    @Bind(R.id.view_simple_title_txt_title_bottom)
    TextView viewSimpleTitleTxtTitleBottom;

    /**
     * One tag covers both the add and the update request, so getResult treats their replies alike.
     */
    private String TAG_CHANGE_PWD = "ChangePwdAct";
    private boolean settingNew = false;//是否是设置新密码
    /**
     * Labels 1 to 9 for the grid, filled in initListener.
     */
    private List<String> list = new ArrayList<>();
    private UserInfo.InfoBean infoBean;
    private GestureLockAd gestureLockAd;
    @Override
    protected int getLayoutId() {
        return R.layout.act_gesture_lock;
    }

    /**
     * Holds the first drawing while creating a code; empty means no first drawing yet. A
     * mismatched second drawing keeps it, so the next try is compared with the same first drawing.
     */
    String gestureCode = "";

    @Override
    protected void initView() {
        super.initView();
        initHead(this);
        // infoBean is read once here; its gesture code picks the mode and is later compared
        // against and updated in place.
        infoBean = UserUtil.getUserUtil().getUser();

        hintDescTv.setTextColor(Color.GRAY);
        if (TextUtils.isEmpty(infoBean.getGestureCode())) {
            setTextTitle("设置手势密码");
            hintDescTv.setText("绘制手势密码");
            settingNew = true;
        } else {
            setTextTitle("修改手势密码");
            hintDescTv.setText("绘制手势密码");
            settingNew = false;
            mTxtRight.setText("重置");
            mTxtRight.setTextColor(UIUtil.getColor(R.color.white));
            mTxtRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void rightTxtClick() {
        // Request code 101 is matched in onActivityResult.
        startActivityForResult(new Intent(mContext, ResetGestureLock.class), 101);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The list is appended to, not rebuilt, so it holds nine labels only if initListener runs
        // once.
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        gestureLockAd = new GestureLockAd(this, list);
        gvLock.setAdapter(gestureLockAd);
        lock9View.setGestureCallback(new Lock9View.GestureCallback() {

            @Override
            public void onNodeConnected(@NonNull int[] ids) {

            }

            @Override
            public boolean onGestureFinished(@NonNull int[] ids) {
                // Node ids are joined with no separator, e.g. ids 1, 5, 9, 6 give "1596"; this
                // string is what gets compared and sent.
                StringBuilder sb = new StringBuilder();
                for (int id : ids) {
                    sb.append(id);
                }
                if (settingNew)//设置新密码:先绘制,再确认
                {
                    if (TextUtils.isEmpty(gestureCode)) {
                        // Every mode needs at least four nodes; a shorter drawing changes only the
                        // hint and returns true, while all other paths return false.
                        if (ids.length < 4) {
                            hintDescTv.setText("至少链接4个点,请重新绘制");
                            return true;
                        } else {
                            hintDescTv.setText("请再次绘制手势密码");
                            gestureCode = sb.toString();
                            gestureLockAd.setCode(sb.toString());
                        }
                    } else {
                        if (ids.length < 4) {
                            hintDescTv.setText("至少链接4个点,请重新绘制");
                            return true;
                        } else {
                            // Only a match with the first drawing sends anything;
                            // loadSecret(false) starts the chain that ends in loadSubmit.
                            if (gestureCode.equals(sb.toString())) {
                                hintDescTv.setText("绘制手势密码成功");
                                gestureCode = sb.toString();
                                gestureLockAd.setCode(gestureCode);
                                loadSecret(false);
                            } else {
                                hintDescTv.setText("两次设置不一致,请重新绘制");
                            }
                        }
                    }
                } else//验证原密码
                {
                    if (ids.length < 4) {
                        hintDescTv.setText("至少链接4个点,请重新绘制");
                        return true;
                    } else {
                        // A match switches to create mode with gestureCode still empty, so the
                        // next drawing is taken as the first of a new pair; a mismatch stays in
                        // check mode.
                        if (infoBean.getGestureCode().equals(sb.toString())) {
                            hintDescTv.setText("请绘制新的手势密码");
                            settingNew = true;
                            gestureLockAd.setCode(sb.toString());
                        } else {
                            hintDescTv.setText("请绘制原密码");
                            gestureLockAd.setCode(sb.toString());
                        }
                    }
                }
                return false;
            }

        });
    }

    public void loadSubmit() {
        // A non-empty stored code picks the update call with old and new codes, otherwise the add
        // call; after a reset the stored code is empty, so add is used. Keys sit in a TreeMap and
        // sign covers every other entry, secret included.
        if (!TextUtils.isEmpty(infoBean.getGestureCode())) {
            Map<String, Object> map = new TreeMap<>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
            map.put("oldpassword", infoBean.getGestureCode());
            map.put("newpassword", gestureCode);
            map.put("secret", SECRET);
            map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

            sendRequest(TAG_CHANGE_PWD, ApiUtil.URL_UPDATE_GESTURE_CODE, map, NetLinkerMethod.POST);
        } else {
            Map<String, Object> map = new TreeMap<>();
            map.put("key", ApiUtil.KEY);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
            map.put("password", gestureCode);
            map.put("secret", SECRET);
            map.put("sign", MD5Util.MD5(GsonUtil.toSignJson(map)));

            sendRequest(TAG_CHANGE_PWD, ApiUtil.URL_ADD_GESTURE_CODE, map, NetLinkerMethod.POST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重置手势密码
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Clearing the cached code and gestureCode puts the screen in create mode as if no
            // code had existed.
            infoBean.setGestureCode("");
            hintDescTv.setText("绘制手势密码");
            gestureCode = "";
            settingNew = true;
            gestureLockAd.setCode("");
        }
    }

    @Override
    public void getResult(boolean result, String TAG, String string) {
        super.getResult(result, TAG, string);
        if (TAG_SECRET.equals(TAG)) {
            if (result && string != null) {
                jsonScrect(string);
            } else {
                // A failed secret reply only closes the loading dialog, so no submit follows.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
        if (TAG_CHANGE_PWD.equals(TAG)) {
            // The dialog closes on any reply to the submit, success or not.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result && string != null) {
                jsonForget(string);
            }
        }
    }

    public void jsonScrect(String json) {
        SecrctBean secrctBean = null;
        try {
            secrctBean = GsonUtil.toObj(json, SecrctBean.class);
            // SECRET must be set before loadSubmit, which signs with it; a parse error skips the
            // submit.
            SECRET = secrctBean.getInfo();
            loadSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsonForget(String json) {
        try {
            ForgetPwdBean forgetPwdBean = GsonUtil.toObj(json, ForgetPwdBean.class);
            ToastUtil.showShort(forgetPwdBean.getMsg());
            // Only code 1 stores the new code on the cached user and closes the screen; the
            // message is shown either way.
            if (forgetPwdBean.getCode() == 1) {
                infoBean.setGestureCode(gestureCode);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
