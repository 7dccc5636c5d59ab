/*
 * Runs the checkout and payment requests of the order submission screen and hands each result to
 * the view model. Every public method follows the same two-step chain: it first fetches a secret
 * from the user API. It then writes that secret and an MD5 signature into the caller's map and
 * sends the map to one endpoint of the common API. The map passed in is mutated in place, so
 * afterwards the caller sees the added "secret" and "sign" entries. Each chain is bound to the
 * hosting activity's destroy event, and its callbacks run on the Android main thread.
 */
package com.obtato.live.mvp.presenter.shopping;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.PayType;
import com.obtato.live.mvp.model.shopping.OrderInfo;
import com.obtato.live.mvp.model.shopping.OrdersPay;
import com.obtato.live.mvp.model.shopping.WxPay;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.shopping.IShoppingSubmitOrdersViewModel;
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
 * Presenter typed to the submit-orders view model and to an RxAppCompatAct, whose lifecycle every
 * request below uses through bindUntilEvent.
 */
public class ShoppingSubmitOrdersPresenter extends BasePresenter<IShoppingSubmitOrdersViewModel, RxAppCompatAct> {

    /**
     * Passes the view model and lifecycle owner to BasePresenter; the methods below rely on the
     * inherited mViewModel and mRxLifecycle fields.
     */
    public ShoppingSubmitOrdersPresenter(IShoppingSubmitOrdersViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * 获取支付方式
     */
    public void GetPayType(final Map map) {
        // The secret request has to finish before the payment-type request is built, because its
        // value is part of what gets signed. flatMap starts the second call only after the first
        // emits.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<PayType>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<PayType>>> apply(ResponseBody responseBody) throws Exception {
                        // The secret is stored as text. Through Java string concatenation, a null
                        // result from jsonSecret would become the string "null" and would still be
                        // signed.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        // Signing comes after "secret" is put and before "sign" is put. For a
                        // caller map {a=1}, the digest covers {a=1, secret=...}.
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // This inner call is the only part that differs between most methods here;
                        // it sends the signed map to the payment-type endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).GetPayType(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PayType>>>(true) {
                    @Override
                    public void success(HttpResult<List<PayType>> data) {
                        // getInfo unwraps the payload list from the HttpResult envelope, and the
                        // list-typed overload of success receives it.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        // The success flag is not forwarded, so the view model gets only the
                        // message and must learn the outcome from whether a success callback ran.
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 立即购买生成订单
     */
    public void AddOrderByNow(final Map map) {
        // Same secret-then-sign chain, but the second request creates an order for an immediate
        // purchase and yields an OrdersPay.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OrdersPay>>>() {
                    @Override
                    public ObservableSource<HttpResult<OrdersPay>> apply(ResponseBody responseBody) throws Exception {
                        // A new secret is fetched on every call, and put replaces any earlier
                        // value, so a map reused for a retry carries only the latest secret.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the buy-now order endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).AddOrderByNow(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OrdersPay>>(true) {
                    @Override
                    public void success(HttpResult<OrdersPay> data) {
                        // Resolves to the OrdersPay overload of success, which is also reached by
                        // the cart order method below.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        // Only the message reaches the view model here as well.
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 购物车生成订单
     */
    public void AddOrderByCar(final Map map) {
        // Matches AddOrderByNow except for the endpoint, so any change to the signing steps has to
        // be repeated here and in every other method of the class.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OrdersPay>>>() {
                    @Override
                    public ObservableSource<HttpResult<OrdersPay>> apply(ResponseBody responseBody) throws Exception {
                        // The secret is written into the same map the caller passed, before
                        // anything is signed.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        // The signature input is built from the map after the secret is added, so
                        // both must be in place for the server to get matching values.
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the cart order endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).AddOrderByCar(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OrdersPay>>(true) {
                    @Override
                    public void success(HttpResult<OrdersPay> data) {
                        // Reaches the same OrdersPay overload of success as the buy-now order, so
                        // the view model cannot tell the two requests apart from this call.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 购物车结算获取订单信息
     */
    public void GetOrderInfoByShopCar(final Map map) {
        // Fetches the order summary shown before a cart checkout; the second request yields an
        // OrderInfo.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OrderInfo>>>() {
                    @Override
                    public ObservableSource<HttpResult<OrderInfo>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the cart order-info endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).GetOrderInfoByShopCar(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OrderInfo>>(true) {
                    @Override
                    public void success(HttpResult<OrderInfo> data) {
                        // Resolves to the OrderInfo overload of success, which GetOrderInfoByNow
                        // shares.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 立即购买结算获取订单信息
     */
    public void GetOrderInfoByNow(final Map map) {
        // Same chain for the order summary of an immediate purchase, also yielding an OrderInfo.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OrderInfo>>>() {
                    @Override
                    public ObservableSource<HttpResult<OrderInfo>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the buy-now order-info endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).GetOrderInfoByNow(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OrderInfo>>(true) {
                    @Override
                    public void success(HttpResult<OrderInfo> data) {
                        // Reaches the same OrderInfo overload as the cart summary.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }


    /**
     * 微信支付接口
     */
    public void GetWxPayPayInfo(final Map map) {
        // Requests WeChat Pay data for an order; the second request yields a WxPay payload.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<WxPay>>>() {
                    @Override
                    public ObservableSource<HttpResult<WxPay>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the WeChat Pay info endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).GetWxPayPayInfo(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WxPay>>(true) {
                    @Override
                    public void success(HttpResult<WxPay> data) {
                        // The WeChat payload goes to its own callback, successWxPay, rather than
                        // to an overload of success.
                        mViewModel.successWxPay(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        // Shares the message-only completion callback with the other requests.
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 支付宝支付接口
     */
    public void GetAliPayPayInfo(final Map map) {
        // Requests Alipay data for an order; here the payload is a plain String instead of a model
        // object.
        RetrofitUtils.create(UserApi.class, ApiUtil.getDiyShowApi()).GetSecret()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<String>>>() {
                    @Override
                    public ObservableSource<HttpResult<String>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        String signJson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signJson);
                        map.put("sign", sign);
                        // Sends the signed map to the Alipay info endpoint.
                        return RetrofitUtils.create(CommonApi.class, ApiUtil.getDiyShowApi()).GetAliPayPayInfo(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<String>>(true) {
                    @Override
                    public void success(HttpResult<String> data) {
                        // The string goes to successAliPay, a separate callback from the WeChat
                        // one.
                        mViewModel.successAliPay(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        // The final message of the Alipay chain reaches the same complete callback
                        // as every other request.
                        mViewModel.complete(msg);
                    }
                });
    }
}
