/*
 * Updates the user's profile data. The secret is fetched first and stored with an MD5 signature in
 * the caller's map. The signed map is then sent to the user-info update endpoint, and the server's
 * message goes to the view model. The chain is disposed when the host activity is destroyed.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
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

public class FundPresenter extends BasePresenter<IViewModel,RxAppCompatAct> {

    public FundPresenter(IViewModel mViewModel, RxAppCompatAct mRootView) {
        super(mViewModel, mRootView);
    }

    /**
     * 更新用户信息
     * @param map
     */
    public void UpdateUserInfo(final Map map) {
        // flatMap holds the update back until the secret response arrives, because the signature
        // is computed over the map that contains the secret.
        RetrofitUtils.create(UserApi.class).GetSecret().flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                String json=responseBody.string();
                String jsone=jsonSecret(json);
                map.put("secret",""+jsone);
                String json2= GsonUtil.toSignJson(map);
                String sign= MD5Util.MD5(json2);
                map.put("sign",sign);
                // This update call has no subscribeOn of its own, so it is subscribed on the
                // thread that delivers the secret response.
                return RetrofitUtils.create(UserApi.class).UpdateUserInfo(map);
            }
        }).compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult>(true) {
            @Override
            public void success(HttpResult httpResult) {
                mViewModel.success(httpResult.msg);
            }

            @Override
            public void complete(boolean success, String msg) {
                // The success flag is dropped, and only msg reaches the view model.
                mViewModel.complete(msg);
            }
        });
    }
}
