/*
 * Holds the view object and the lifecycle owner for a presenter, and reads server JSON replies.
 * Each of the two parse methods reads the same response twice. First it reads it as a VersionBean
 * and shows an update dialog when the code is 88. Then it reads it as a SecrctBean and returns
 * info when the code is 1, or an empty string otherwise. jsonSecret expects mRxLifecycle to be an
 * RxAppCompatAct and jsonSecretFn expects a BaseFragment. If the cast fails, the exception is
 * caught and printed and no dialog appears.
 */
package com.obtato.live.mvp.base;

import com.obtato.live.bean.SecrctBean;
import com.obtato.live.bean.VersionBean;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.UpdateVersionUtil;

/**
 * V and T have no bounds, but T must be an activity for jsonSecret or a fragment for jsonSecretFn.
 */
public class BasePresenter<V, T> {

    protected V mViewModel;

    protected T mRxLifecycle;

    public BasePresenter(V viewModel, T rxLifecycle) {
        this.mViewModel = viewModel;
        this.mRxLifecycle = rxLifecycle;
    }
    /**
     * Worked cases: {"code":88,"info":...} shows the update dialog and then returns "", since 88
     * is not 1. {"code":1,"info":"x"} returns "x". A reply that fails to parse hits both catch
     * blocks and returns "".
     */
    public String jsonSecret(String response) {
        try {
            VersionBean secretBean = GsonUtil.toObj(response, VersionBean.class);
            LogUtil.e("--->", "apply：" + secretBean.getCode());
            if (secretBean.getCode() == 88) {
                // The same object is passed as both constructor arguments, cast to RxAppCompatAct.
                UpdateVersionUtil updateVersionUtil = new UpdateVersionUtil((RxAppCompatAct)mRxLifecycle, (RxAppCompatAct)mRxLifecycle);
                updateVersionUtil.setOnForceFinishListener(new UpdateVersionUtil.OnForceFinishListener() {
                    @Override
                    public void forceFinish() {

                    }

                    @Override
                    public boolean requestWriteStorage() {
                        return true;
                    }
                });
                updateVersionUtil.showMsgDialog(secretBean.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty. It is returned whenever the code is not 1 or parsing fails.
        String meg = "";
        try {
            SecrctBean secretBean = GsonUtil.toObj(response, SecrctBean.class);
            LogUtil.e("--->", "apply：" + secretBean.getCode());
            if (secretBean.getCode() == 1) {
                return secretBean.getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meg;
    }
    /**
     * Works like jsonSecret, except that the update dialog gets the fragment's context and host
     * activity.
     */
    public String jsonSecretFn(String response) {
        try {
            VersionBean secretBean = GsonUtil.toObj(response, VersionBean.class);
            LogUtil.e("--->", "apply：" + secretBean.getCode());
            if (secretBean.getCode() == 88) {

                // getContext and getActivity are null when the fragment is not attached. The only
                // shown protection is the surrounding catch.
                UpdateVersionUtil updateVersionUtil = new UpdateVersionUtil(((BaseFragment)mRxLifecycle).getContext(), ((BaseFragment)mRxLifecycle).getActivity());
                updateVersionUtil.setOnForceFinishListener(new UpdateVersionUtil.OnForceFinishListener() {
                    @Override
                    public void forceFinish() {

                    }

                    @Override
                    public boolean requestWriteStorage() {
                        return true;
                    }
                });
                updateVersionUtil.showMsgDialog(secretBean.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String meg = "";
        try {
            SecrctBean secretBean = GsonUtil.toObj(response, SecrctBean.class);
            LogUtil.e("--->", "apply：" + secretBean.getCode());
            if (secretBean.getCode() == 1) {
                return secretBean.getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meg;
    }
}
