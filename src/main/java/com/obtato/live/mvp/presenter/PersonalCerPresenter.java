/*
 * Runs four signed requests for a verification screen, each in two steps: a secret is fetched
 * through UserApi.GetSecret, then the caller's map gets a secret entry and a sign entry and is
 * sent to the target endpoint. GetAlipay, UpLoadWeChatLogin and GetUserIDCardInfo go to
 * AuthenticationApi, while GetUserAuthenticationStatus goes to UserApi. Each result reaches the
 * IPersonalCerViewModel on the main thread through its own callback, and every method passes the
 * message on through complete. Each chain is bound to the activity and disposed when it reaches
 * DESTROY.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.UserAuthenticationCouBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.mvp.api.AuthenticationApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IPersonalCerViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * mViewModel and mRxLifecycle, which every method uses, are set in BasePresenter from the two
 * constructor arguments.
 */
public class PersonalCerPresenter extends BasePresenter<IPersonalCerViewModel, RxAppCompatAct> {
    public PersonalCerPresenter(IPersonalCerViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * The map is changed in place: once the secret arrives it holds secret and sign entries, so a
     * caller that reuses the map passes those entries back in on the next call.
     */
    public void GetAlipay(Map maps) {
        // Nothing runs until subscribe below. The single subscribeOn after compose makes GetSecret
        // subscribe on the io scheduler, and the body it yields feeds the flatMap.
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body, so it is read only once, here.
                        // Concatenating with "" turns jsonSecret's result into a String before it
                        // is stored.
                        maps.put("secret", "" + jsonSecret(responseBody.string()));
                        // The secret is put first so that the signed JSON covers it. The sign is
                        // added after hashing, so on a fresh map the hash does not include the
                        // sign itself.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        // This inner request has no subscribeOn of its own, so it is subscribed on
                        // whatever thread delivered the secret.
                        return RetrofitUtils.create(AuthenticationApi.class)
                                .GetAlipay(maps);
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                     @Override
                     public void success(HttpResult model) {
                         // Only the msg text of the reply is handed to the view model.
                         mViewModel.successAlipay(model.msg);
                     }

                     @Override
                     public void complete(boolean result, String message) {
                         // The boolean result is dropped; only the message reaches the view model.
                         mViewModel.complete(message);
                     }
                 });
    }

    /**
     * Follows the same steps as GetAlipay, but the signed map goes to UpLoadWeChatLogin and the
     * msg goes to successWechat.
     */
    public void UpLoadWeChatLogin(Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        maps.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        return RetrofitUtils.create(AuthenticationApi.class)
                                .UpLoadWeChatLogin(maps);
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult model) {
                        mViewModel.successWechat(model.msg);
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });
    }

    /**
     * Here the second request also goes to UserApi. The typed info, not the message, is what the
     * view model receives.
     */
    public void GetUserAuthenticationStatus(Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<UserAuthenticationCouBean.Info>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserAuthenticationCouBean.Info>> apply(ResponseBody responseBody) throws Exception {
                        maps.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        return RetrofitUtils.create(UserApi.class)
                                .GetUserAuthenticationStatus(maps);
                    }
                })
                .compose(mRxLifecycle.<HttpResult<UserAuthenticationCouBean.Info>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<UserAuthenticationCouBean.Info>>(true) {
                    @Override
                    public void success(HttpResult<UserAuthenticationCouBean.Info> model) {
                        // model.info is passed as is, so a null info reaches successStatus
                        // unchanged.
                        mViewModel.successStatus(model.info);
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });
    }

    /**
     * The ID card data comes back as the typed info from AuthenticationApi.GetUserIDCardInfo and
     * is handed to successUser.
     */
    public void GetUserIDCardInfo(Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<UserIDCardInfo.InfoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserIDCardInfo.InfoBean>> apply(ResponseBody responseBody) throws Exception {
                        maps.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        return RetrofitUtils.create(AuthenticationApi.class)
                                .GetUserIDCardInfo(maps);
                    }
                })
                .compose(mRxLifecycle.<HttpResult<UserIDCardInfo.InfoBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<UserIDCardInfo.InfoBean>>(true) {
                    @Override
                    public void success(HttpResult<UserIDCardInfo.InfoBean> model) {
                        mViewModel.successUser(model.info);
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });
    }
}
