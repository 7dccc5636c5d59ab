/*
 * Fetches the weather and the user's status for a fragment-backed view, each as a signed two-step
 * request. Both methods keep the same order: GetSecret from UserApi, put the secret into the
 * caller's map, MD5 the map's sign JSON, put the sign, then flatMap into the real request. Both
 * subscribers are built with false and have empty complete methods, so the view model is called
 * only from success.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IJobViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class JobPresenter extends BasePresenter<IJobViewModel,BaseFragment> {

    public JobPresenter(IJobViewModel viewModel, BaseFragment rxFragment) {
        super(viewModel, rxFragment);
    }

    /**
     * Mutates the caller's map by adding "secret" and "sign". The weather itself is requested from
     * CommonApi, while the secret still comes from UserApi.
     */
    public void QueryWeather(final Map map){
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<WeatherInfoBean.InfoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<WeatherInfoBean.InfoBean>> apply(ResponseBody responseBody) throws Exception {
                        // The secret must be in the map before toSignJson runs, or the signature
                        // would not cover it.
                        map.put("secret",""+jsonSecretFn(responseBody.string()));

                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        // sign is added after hashing, so it is not part of its own input.
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class)
                                .QueryWeather(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WeatherInfoBean.InfoBean>>(false) {

                    @Override
                    public void success(HttpResult<WeatherInfoBean.InfoBean> value) {
                        mViewModel.successWeather(value.getInfo());
                    }

                    // Left empty: the completion message is not forwarded, unlike in
                    // HomePresenter.
                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });
    }

    /**
     * Runs the same signed sequence as QueryWeather, ending in UserApi.GetUserStatus, which
     * returns a bare HttpResult.
     */
    public void GetUserStatus(final Map map){
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret",""+jsonSecretFn(responseBody.string()));

                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        map.put("sign", sign);
                        return RetrofitUtils.create(UserApi.class)
                                .GetUserStatus(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(false) {
                    @Override
                    public void success(HttpResult value) {
                        // The whole HttpResult is handed over, because this response has no typed
                        // info payload.
                        mViewModel.success(value);
                    }

                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });
    }
}
