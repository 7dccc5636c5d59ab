/*
 * Loads the user's job areas for an activity screen with one signed request. GetUserAreas fetches
 * a secret from UserApi and stores it in the caller's map. It then stores an MD5 sign of the map's
 * sign JSON, and only after that requests the area list from UserApi through flatMap. The chain is
 * bound to the activity's DESTROY event, and results go to the view model's success and complete
 * methods.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IJobAreaViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class JobAreaPresenter extends BasePresenter<IJobAreaViewModel, RxAppCompatAct> {

    public JobAreaPresenter(IJobAreaViewModel viewModel, RxAppCompatAct rxAppCompatAct) {
        super(viewModel, rxAppCompatAct);
    }

    /**
     * The caller's map gains "secret" and "sign" entries in place. The order (put secret, hash,
     * put sign) makes the signature cover the secret but not itself.
     */
    public void GetUserAreas(final Map map) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<JobAreaBean.InfoBean>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<JobAreaBean.InfoBean>>> apply(ResponseBody responseBody)
                            throws Exception {
                        // This uses jsonSecret rather than jsonSecretFn; the "" + prefix stores
                        // the result as text.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        map.put("sign", sign);

                        // Both the secret and the area list come from UserApi. The inner
                        // subscribeOn(io) keeps the second request on the io scheduler.
                        return RetrofitUtils.create(UserApi.class)
                                .GetUserAreas(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<List<JobAreaBean.InfoBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<JobAreaBean.InfoBean>>>(true) {

                    @Override
                    public void success(HttpResult<List<JobAreaBean.InfoBean>> value) {
                        // Only the info list is passed on, not the HttpResult wrapper.
                        mViewModel.success(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

}
