/*
 * Loads a user's area list and ID card info, each through the same two-step request. A secret is
 * fetched first and written into the caller's map. The map is then signed with an MD5 "sign" entry
 * and posted. Results reach the view model on the main thread, and each chain is disposed when the
 * activity is destroyed.
 */
package com.obtato.live.mvp.presenter.set;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.JobAreaBean;
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.mvp.api.AuthenticationApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.set.ISetViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 设置
 */

public class SetPresenter extends BasePresenter<ISetViewModel, RxAppCompatAct> {
    
    /**
     * Hands the view model and lifecycle source to BasePresenter. The inherited mViewModel and
     * mRxLifecycle fields used by both requests below come from there.
     */
    public SetPresenter(ISetViewModel IViewModel, RxAppCompatAct mRxLifecycle) { super(IViewModel, mRxLifecycle); }
    
    /**
     * 获取用户地区列表
     *
     * @param map
     */
    public void GetUserAreas(final Map map) {
        // No observeOn sits before flatMap here, so apply runs on the thread GetSecret emits on,
        // not the main thread. bindUntilEvent(DESTROY) disposes the chain on activity destroy, so
        // no callback reaches the view model after that.
        RetrofitUtils.create(UserApi.class)
            .GetSecret()
            .flatMap(new Function<
                ResponseBody, ObservableSource<HttpResult<List<JobAreaBean.InfoBean>>>>() {
                @Override
                public ObservableSource<HttpResult<List<JobAreaBean.InfoBean>>> apply(
                    @NonNull ResponseBody responseBody) throws Exception {
                    // string() reads the whole secret reply. The + "" concatenation turns
                    // jsonSecret's result into a String, so a null result would be sent as "null".
                    map.put("secret", jsonSecret(responseBody.string()) + "");
                    // The secret is put in before signing so the signature covers it. "sign" is
                    // added only afterwards, so on a fresh map it is not part of its own input.
                    String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                    map.put("sign", sign);
                    // The signed map goes out in a second request. The map is changed in place, so
                    // the caller still holds "secret" and "sign" after the call.
                    return RetrofitUtils.create(UserApi.class)
                        .GetUserAreas(map).subscribeOn(Schedulers.io());
                }
            }).compose(mRxLifecycle.<HttpResult<List<JobAreaBean.InfoBean>>>bindUntilEvent(
            ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<HttpResult<List<JobAreaBean.InfoBean>>>(true) {
                // Only the info list is passed on, read through the public field rather than a
                // getter.
                @Override
                public void success(HttpResult<List<JobAreaBean.InfoBean>> listHttpResult) {
                    mViewModel.successobArea(listHttpResult.info);
                }
    
                // Only msg reaches the view model; isSuccess is not forwarded.
                @Override
                public void complete(boolean isSuccess, String msg) {
                    mViewModel.complete(msg);
                }
            });
    }
    
    /**
     * 获取实名信息
     */
    public void GetUserIDCardInfo(final Map map){
        // Same secret-then-sign flow as GetUserAreas, but the signed map is posted to
        // AuthenticationApi. The reply carries a single info object rather than a list.
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<
                        ResponseBody, ObservableSource<HttpResult<UserIDCardInfo.InfoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserIDCardInfo.InfoBean>> apply(
                            @NonNull ResponseBody responseBody) throws Exception {
                        // Same ordering as above: the secret is added first so the MD5 sign
                        // computed on the next line covers it.
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(AuthenticationApi.class)
                                .GetUserIDCardInfo(map).subscribeOn(Schedulers.io());
                    }
                }).compose(mRxLifecycle.<HttpResult< UserIDCardInfo.InfoBean>>bindUntilEvent(
                ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult< UserIDCardInfo.InfoBean>>(true) {
                    @Override
                    public void success(HttpResult<UserIDCardInfo.InfoBean> listHttpResult) {
                        // info here is one UserIDCardInfo.InfoBean, despite the parameter being
                        // named like a list.
                        mViewModel.successobUser(listHttpResult.info);
                    }
                    
                    @Override
                    public void complete(boolean isSuccess, String msg) {
                        // As in GetUserAreas, complete passes msg alone to the view model.
                        mViewModel.complete(msg);
                    }
                });
    }
}
