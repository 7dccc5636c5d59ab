/*
 * Abstract base for fragments that inflates the subclass layout, binds its views and runs the
 * getPresenter, initData and initListener hooks in that order from onCreateView. Unlike BaseAct,
 * data setup runs before the listeners are attached. It also provides helpers to start activities,
 * check login state and show a lazily created loading dialog that uses the context stored in
 * onCreateView.
 */
package com.obtato.live.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obtato.live.act.LoginAct;
import com.obtato.live.util.Config;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.dialog.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment{

    protected T mPresenter;
    /**
     * The simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;

    public LoadingDialog loadingDialog;
    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void getPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is set here, so showDialog and isLogin need onCreateView to have run first.
        mContext = getActivity();
        // Passing false for attachToRoot leaves it to the fragment manager to add the view to the
        // container.
        View view = inflater.inflate(getLayout(), container, false);
        // Binds the subclass's annotated fields against this view. The matching unbind happens in
        // onDestroy.
        ButterKnife.bind(this, view);
        getPresenter();
        initData();
        initListener();
        return view;
    }

    /**
     * Startup Activity
     *
     * @param activity {@link Activity}
     */
    protected void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * Startup Activity
     *
     * @param activity {@link Activity}}
     * @param bundle   params
     */
    protected void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, so the bound view fields stay set between onDestroyView
        // and onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * 判断是否是登录状态
     */
    public boolean isLogin() {
        // A missing userId and the value "0" both count as logged out.
        String userId = SpUtils.getStringConfig("userId", "");
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            ToastUtil.showShort("请先登录");
            Intent intent = new Intent(mContext, LoginAct.class);
            // The flag is cleared before LoginAct starts. The method then returns false, so the
            // caller can stop the action it was guarding.
            Config.BACKLOGIN = false;
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 得到loadingodialog  并且显示
     */
    public void showDialog() {
        showDialog(false);
    }


    public void showDialog(boolean cancelable) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show(cancelable);
    }

    public void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
