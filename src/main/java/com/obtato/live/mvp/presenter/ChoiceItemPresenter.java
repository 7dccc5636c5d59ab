/*
 * Fetches the user's authentication status for a fragment. A secret is requested first, then
 * written with an MD5 signature into the caller's map, and the signed map is sent to the status
 * endpoint. Only the info payload of a successful reply reaches the view model.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IChoiceItemViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class ChoiceItemPresenter extends BasePresenter<IChoiceItemViewModel, BaseFragment> {

    public ChoiceItemPresenter(IChoiceItemViewModel mViewModel, BaseFragment mRootView) {
        super(mViewModel, mRootView);
    }

    /**
     * 获取用户认证情况
     * @param map
     */
    public void GetUserAuthenticationStatus(final Map map) {
        // No lifecycle binding is composed into this chain, so nothing here disposes it when the
        // fragment ends. The observeOn before flatMap also makes the apply body run on the main
        // thread.
        RetrofitUtils.create(UserApi.class).GetSecret().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<UserAuthenticationCouBean.Info>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserAuthenticationCouBean.Info>> apply(ResponseBody responseBody) throws Exception {
                        String json = responseBody.string();
                        // The secret is read with jsonSecretFn here, not with the jsonSecret used
                        // by the activity-based presenters.
                        String jsone = jsonSecretFn(json);
                        map.put("secret", "" + jsone);
                        String json2 = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(json2);
                        map.put("sign", sign);
                        return RetrofitUtils.create(UserApi.class).GetUserAuthenticationStatus(map).subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<UserAuthenticationCouBean.Info>>(false) {
                    @Override
                    public void success(HttpResult<UserAuthenticationCouBean.Info> httpResult) {
                        mViewModel.success(httpResult.getInfo());
                    }

                    // complete is left empty, so the view model hears nothing on failure or
                    // completion. success is the only callback it gets.
                    @Override
                    public void complete(boolean success, String msg) {

                    }
                });
    }
}
