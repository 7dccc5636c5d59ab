/*
 * Abstract base for activities that sets up the window, inflates the subclass layout, binds the
 * shared title bar and runs the subclass setup hooks in a fixed order. onCreate calls changeTopBg,
 * setContentView(getLayoutId()), ButterKnife.bind, then getPresenter, initView, initListener and
 * initData. The state shared across calls is the lazily created loadingDialog and the status-bar
 * helper mImmersionBar, both released in onDestroy. The other members are helpers for subclasses:
 * closing the keyboard when a touch lands outside the focused EditText, pausing repeated clicks,
 * picking images, opening the dialer and reporting analytics on resume and pause.
 */
package com.obtato.live.mvp.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.obtato.live.R;
import com.obtato.live.util.GlideLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

/**
 * T is the presenter type a subclass stores in mPresenter.
 */
public abstract class BaseAct<T extends BasePresenter> extends RxAppCompatAct {

    /**
     * Nothing in this class assigns this field. onCreate calls getPresenter before initView,
     * initListener and initData, so a subclass that sets it there can use it in all three hooks.
     */
    protected T mPresenter;
    protected Context mContext;
    /**
     * Created on the first showDialog call and reused for every later show and dismiss.
     */
    public LoadingDialog loadingDialog;

    /**
     * All nine title-bar fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.view_simple_title_img_left)
    protected ImageView viewSimpleTitleImgLeft;
    @Bind(R.id.view_simple_title_txt_left)
    protected TextView viewSimpleTitleTxtLeft;
    @Bind(R.id.view_simple_title_lin_left)
    protected LinearLayout viewSimpleTitleLinLeft;
    @Bind(R.id.view_simple_title_txt_title)
    protected TextView viewSimpleTitleTxtTitle;
    @Bind(R.id.view_simple_title_txt_title_bottom)
    protected TextView viewSimpleTitleTxtTitleBottom;
    @Bind(R.id.view_simple_title_txt_right)
    protected TextView viewSimpleTitleTxtRight;
    @Bind(R.id.view_simple_title_img_right)
    protected ImageView viewSimpleTitleImgRight;
    @Bind(R.id.view_simple_title_lin_right)
    protected LinearLayout viewSimpleTitleLinRight;
    @Bind(R.id.simple_title_bg)
    public RelativeLayout simpleTitleBg;

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The layout id passed to setContentView. It must contain every title-bar id, because the
     * binder requires each one.
     */
    protected abstract int getLayoutId();

    protected abstract void getPresenter();

    /**
     * An optional hook with an empty default. It runs after initView and before initData.
     */
    protected void initListener() {
    }

    /**
     * Set only by the default changeTopBg. An override that skips super leaves it null, and
     * onDestroy checks for that.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Only shows a toast; creation of the activity carries on without a network.
        if (!isNetworkConnected(this)) {
            ToastUtil.showShort("当前无网络，请设置网络");
        }
        // Must come before setContentView, because the framework rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeTopBg();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views are looked up in the content
        // that was just inflated.
        ButterKnife.bind(this);
        getPresenter();
        initView();
        initListener();
        initData();
    }

    /**
     * Returns true only when the context is non-null, an active network exists and it reports
     * itself available. With no active network it returns false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //改变状态栏, 可重写, 默认沉浸式
    protected void changeTopBg() {
        // Keeps the helper instance so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();//沉浸式状态栏
    }

    /**
     * 设置标题头
     *
     * @param title
     */
    public void setTextTitle(String title) {
        // Besides setting the title, this makes the left title area close the activity, which
        // replaces any click listener set on it earlier.
        viewSimpleTitleTxtTitle.setText(title);
        viewSimpleTitleLinLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 得到loadingodialog  并且显示
     *
     */
    public void showDialog() {
        // The no-argument form always shows a dialog that cannot be cancelled.
        showDialog(false);
    }


    public void showDialog(boolean cancelable) {
        // The dialog is built with this activity as its context the first time, and the same
        // instance is shown again on later calls.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(BaseAct.this);
        loadingDialog.show(cancelable);
    }

    public void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing when the activity goes away.
        dismissDialog();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * Every call resets the configuration to defaults before returning the resources. This puts
     * fontScale at 1, so text sizes ignore the system font-size setting, and other configuration
     * fields are set to their defaults too.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, if an EditText has focus and the touch falls outside it, focus moves to
        // the left title image and the keyboard is hidden. The event is still passed on to super,
        // so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // The left title image takes focus so the EditText loses it. Making the image
                // focusable in touch mode is needed, or requestFocus would not move focus there.
                if (viewSimpleTitleImgLeft != null) {
                    viewSimpleTitleImgLeft.setFocusable(true);
                    viewSimpleTitleImgLeft.setFocusableInTouchMode(true);
                    viewSimpleTitleImgLeft.requestFocus();
                    hideKeyboard(this);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * When no view has focus, a new View is used so there is always a view to read a window token
     * from.
     */
    public static void hideKeyboard(Activity activty) {
        InputMethodManager imm = (InputMethodManager) activty.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activty.getCurrentFocus();
        if (view == null) view = new View(activty);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its bounds in window coordinates. For example, an EditText at (100, 400) sized 300x80: a
     * touch at (150, 450) returns false and one at (50, 450) returns true. A touch exactly on an
     * edge, such as x = 100, counts as outside because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Asks for both storage permissions and opens the picker only if they are granted, with
     * picCount as the selection limit. The picked images come back through onActivityResult with
     * request code 202. If permission is refused, nothing happens.
     */
    public void choosePic(final int picCount) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        if (permission) {
                            ImagePicker.getInstance()
                                    .setTitle("相册")//设置标题
                                    .showCamera(false)//设置是否显示拍照按钮
                                    .showImage(true)//设置是否展示图片
                                    .showVideo(false)//设置是否展示视频
                                    .setSingleType(true)//设置图片视频不能同时选择
                                    .setMaxCount(picCount)//设置最大选择图片数目
                                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                    .start(BaseAct.this, 202);
                        }
                    }
                });
    }


    /**
     * The time of the last accepted click in milliseconds. Starting at 0, the first click is
     * always accepted.
     */
    private long time = 0;

    /**
     * Accepts a click only when more than 1000 ms have passed since the last accepted one. For
     * example, clicks at 5000, 5600 and 6100 ms: the second is ignored (600 ms gap), and the third
     * is accepted because 6100 - 5000 = 1100.
     */
    public void onViewClicked(View view) {
        if (System.currentTimeMillis() - time > 1000L) {
            time = System.currentTimeMillis();
        } else {
            return;
        }
    }

    public String getSystemUserId() {
        // Returns an empty string when no userId has been stored.
        String userId = SpUtils.getStringConfig("userId", "");
        return userId;
    }

    //友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics SDK can measure time spent on each
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Asks for CALL_PHONE, then opens the dialer with the number filled in. ACTION_DIAL leaves the
     * user to place the call. If permission is refused, nothing opens.
     */
    public void call(final String telPhone) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        if (permission) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + telPhone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }
}
