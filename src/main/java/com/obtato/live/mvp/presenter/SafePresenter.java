/*
 * Uploads insurance data. After UserApi.GetSecret returns, the caller's map receives the secret
 * and an MD5Util sign and is posted to AuthenticationApi.UpLoadInsurance. The reply's msg goes to
 * success and the message goes to complete, both on the main thread, until the activity is
 * destroyed.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.AuthenticationApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class SafePresenter extends BasePresenter<IViewModel, RxAppCompatAct> {
    public SafePresenter(IViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * There is no observeOn before flatMap, so apply runs on the thread that emitted the secret,
     * not on the main thread.
     */
    public void UpLoadInsurance(Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // The body is consumed by this single string() call. Prefixing with ""
                        // stores jsonSecret's result as a String.
                        maps.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        // This subscribeOn keeps the upload's subscription on io.
                        return RetrofitUtils.create(AuthenticationApi.class)
                                .UpLoadInsurance(maps).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult model) {
                        // Only msg is used; any info in the reply is not read.
                        mViewModel.success(model.msg);
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });

    }
}
