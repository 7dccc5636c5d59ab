/*
 * Loads three authentication lists for one screen: products, building materials and companies.
 * Each method runs the same chain. It fetches a secret, adds it and an MD5 signature of the map to
 * the caller's map, calls the matching list endpoint on the authentication API, and hands the info
 * list to its own view-model callback. All three are bound to the activity's DESTROY event and can
 * be in flight at once.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.CompanyBean;
import com.obtato.live.bean.ConstructionBean;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.ProductBean;
import com.obtato.live.mvp.api.AuthenticationApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IEnterPriseFailViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class EnterPriseFailPresenter extends BasePresenter<IEnterPriseFailViewModel,RxAppCompatAct>{

    public EnterPriseFailPresenter(IEnterPriseFailViewModel mViewModel, RxAppCompatAct mRootView) {
        super(mViewModel, mRootView);
    }

    /**
     *  商品认证列表
     * @param map
     */
    public void GetProductAuthenticationList(final Map map) {
        // observeOn(mainThread) before flatMap makes the apply body below run on the main thread.
        // The list request itself is moved back to io by its own subscribeOn.
        RetrofitUtils.create(UserApi.class).GetSecret().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ProductBean.InfoBean>>>>() {
            @Override
            public ObservableSource<HttpResult<List<ProductBean.InfoBean>>> apply(ResponseBody responseBody) throws Exception {
                String json=responseBody.string();
                String jsone=jsonSecret(json);
                // If one map is passed to all three methods, their apply bodies write secret and
                // sign into it in turn. Each later signing step then sees the keys the earlier
                // ones left behind.
                map.put("secret",""+jsone);
                String json2= GsonUtil.toSignJson(map);
                String sign= MD5Util.MD5(json2);
                map.put("sign",sign);
                return RetrofitUtils.create(AuthenticationApi.class).GetProductAuthenticationList(map).subscribeOn(Schedulers.io());
            }
        }).compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult<List<ProductBean.InfoBean>>>(true) {
            @Override
            public void success(HttpResult<List<ProductBean.InfoBean>> httpResult) {
                // Product results go to successProduct. Apart from the endpoint and the result
                // type, the callback is the only thing that differs between the three methods.
                mViewModel.successProduct(httpResult.getInfo());
            }

            // complete is empty in all three methods, so a failed list request gives the view
            // model no callback at all.
            @Override
            public void complete(boolean success, String msg) {
            }
        });
    }

    /**
     * 建材认证列表
     * @param map
     */
    public void GetConstructionAuthenticationList(final Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ConstructionBean.InfoBean>>>>() {
            @Override
            public ObservableSource<HttpResult<List<ConstructionBean.InfoBean>>> apply(ResponseBody responseBody) throws Exception {
                String json=responseBody.string();
                String jsone=jsonSecret(json);
                map.put("secret",""+jsone);
                String json2= GsonUtil.toSignJson(map);
                String sign= MD5Util.MD5(json2);
                map.put("sign",sign);
                return RetrofitUtils.create(AuthenticationApi.class).GetConstructionAuthenticationList(map).subscribeOn(Schedulers.io());
            }
        }).compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult<List<ConstructionBean.InfoBean>>>(true) {
            @Override
            public void success(HttpResult<List<ConstructionBean.InfoBean>> httpResult) {
                // Building-material results go to successConsxtruction, spelled as the view model
                // declares it.
                mViewModel.successConsxtruction(httpResult.getInfo());
            }

            // Empty like the product handler, so the view model learns of no failure here.
            @Override
            public void complete(boolean success, String msg) {
            }
        });
    }

    /**
     * 企业认证
     * @param map
     */
    public void GetCompanyAuthenticationList(final Map map) {
        // This uses the same secret-then-sign chain as the two lists above; only the endpoint and
        // the result type change.
        RetrofitUtils.create(UserApi.class).GetSecret().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<CompanyBean.InfoBean>>>>() {
            @Override
            public ObservableSource<HttpResult<List<CompanyBean.InfoBean>>> apply(ResponseBody responseBody) throws Exception {
                String json=responseBody.string();
                String jsone=jsonSecret(json);
                map.put("secret",""+jsone);
                String json2= GsonUtil.toSignJson(map);
                String sign= MD5Util.MD5(json2);
                map.put("sign",sign);
                return RetrofitUtils.create(AuthenticationApi.class).GetCompanyAuthenticationList(map).subscribeOn(Schedulers.io());
            }
        }).compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<HttpResult<List<CompanyBean.InfoBean>>>(true) {
            @Override
            public void success(HttpResult<List<CompanyBean.InfoBean>> httpResult) {
                // The company list reaches successCompany as getInfo returns it.
                mViewModel.successCompany(httpResult.getInfo());
            }

            // Failures stay silent here as well.
            @Override
            public void complete(boolean success, String msg) {
            }
        });
    }
}
