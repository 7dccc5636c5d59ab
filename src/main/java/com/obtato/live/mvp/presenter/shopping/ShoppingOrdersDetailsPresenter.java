/*
 * Each public method chains two requests against the same API host. GetSecret comes first. Inside
 * flatMap, the caller's map gets "secret" from that response and then an MD5 "sign" over the map,
 * and finally the CommonApi request is sent with it. Unlike the order-list presenter, each chain
 * is composed with bindUntilEvent(ActivityEvent.DESTROY) on the RxAppCompatAct. That compose sits
 * after flatMap, so destroying the activity ends the whole two-step chain, not just one part of
 * it. Results reach the view model on the main thread through its success methods, and messages
 * reach it through complete.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrdersDetails;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingOrdersDetailsViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Uses an RxAppCompatAct as the lifecycle object. Its bindUntilEvent is the only disposal hook
 * these chains use.
 */
public class ShoppingOrdersDetailsPresenter extends BasePresenter<IShoppingOrdersDetailsViewModel, RxAppCompatAct> {
    public ShoppingOrdersDetailsPresenter(IShoppingOrdersDetailsViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * Fetches payment types. The map must already hold the request's own fields, because secret
     * and sign are appended to it in place and the signature covers everything present at signing
     * time.
     */
    public void GetPayType(Map map) {
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<PayType>>>>() {
                    // apply runs on the main thread because of the observeOn just above it. The
                    // body of the secret response is read here before anything is signed.
                    @Override
                    public ObservableSource<HttpResult<List<PayType>>> apply(ResponseBody responseBody) throws Exception {
                        // String concatenation turns a null from jsonSecret into "null" rather
                        // than throwing.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        // The sign is computed before its own key is added. With a reused map, an
                        // older "sign" is still present during hashing.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                                .GetPayType(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<List<PayType>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PayType>>>(true) {
                    @Override
                    public void success(HttpResult<List<PayType>> result) {
                        // In this class the payment-type list goes to success, not successType.
                        // Which payload arrived is therefore set by the view model's overloads.
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        // isEmpty is ignored; only msg reaches the view model.
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Loads one order's details with the same signed flow. The response's info is a single
     * OrdersDetails.
     */
    public void GetOrderInfo(Map map) {
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OrdersDetails>>>() {
                    @Override
                    public ObservableSource<HttpResult<OrdersDetails>> apply(ResponseBody responseBody) throws Exception {
                        // The secret must be in the map before signing. Without it, the signature
                        // would not cover the value the server receives.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                                .GetOrderInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<OrdersDetails>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OrdersDetails>>(true) {
                    @Override
                    public void success(HttpResult<OrdersDetails> result) {
                        // Passes the OrdersDetails payload to success.
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Closes an order. The request is typed as a raw HttpResult, so the outcome is reported
     * through its message.
     */
    public void CloseOrder(Map map) {
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);

                        // The signed map, now holding both secret and sign, goes to CloseOrder on
                        // a fresh proxy that subscribes on io.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                                .CloseOrder(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult result) {
                        // Uses getMsg() because the raw HttpResult here carries no typed info.
                        mViewModel.success(result.getMsg());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Requests WxPay pay info through the same secret, sign and call steps, also ending at
     * DESTROY.
     */
    public void GetWxPayPayInfo(Map map) {
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<WxPay>>>() {
                    @Override
                    public ObservableSource<HttpResult<WxPay>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                                .GetWxPayPayInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<WxPay>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WxPay>>(true) {
                    @Override
                    public void success(HttpResult<WxPay> result) {
                        // The WxPay info is delivered through its own successWxPay callback.
                        mViewModel.successWxPay(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Requests AliPay pay info. The info field of the reply is a String.
     */
    public void GetAliPayPayInfo(Map map) {
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi())
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<String>>>() {
                    @Override
                    public ObservableSource<HttpResult<String>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi())
                                .GetAliPayPayInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<String>>(true) {
                    @Override
                    public void success(HttpResult<String> result) {
                        // The String info goes to successAliPay unchanged.
                        mViewModel.successAliPay(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isEmpty, String msg) {
                        // All five methods share this complete(msg) path, so the view model cannot
                        // tell from this callback which request finished.
                        mViewModel.complete(msg);
                    }
                });
    }
}
