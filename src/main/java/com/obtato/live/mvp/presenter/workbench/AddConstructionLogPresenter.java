/*
 * Drives a construction-log screen by running each request through RxJava and reporting results to
 * the IAddConstructionLogViewModel passed in at construction. Seven of the eight methods use the
 * same two-step chain: fetch a secret from UserApi, write it into the caller's map as "secret",
 * store the MD5 of the map's sign-JSON as "sign", then send that map to a ProjectConsoleApi or
 * CommonApi endpoint. ConstructionPositionList skips those steps and calls RecruitmentApi
 * directly. Every chain is bound to the activity's DESTROY event, and observeOn(mainThread) sits
 * directly before each subscribe, so the view model callbacks run on the Android main thread.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.WeatherInfoBean;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.RecruitmentApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LiveMaker;
import com.obtato.live.mvp.model.OssConfig;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddConstructionLogViewModel;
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
 * Both constructor arguments go to BasePresenter; every method below uses mViewModel for results
 * and mRxLifecycle, the activity, to end its requests at DESTROY.
 */
public class AddConstructionLogPresenter extends BasePresenter<IAddConstructionLogViewModel, RxAppCompatAct> {
    public AddConstructionLogPresenter(IAddConstructionLogViewModel mViewModel, RxAppCompatAct mRxLifecycle) {
        super(mViewModel, mRxLifecycle);
    }

    /**
     * Sends a work log built from the fields in map. The map is changed in place and keeps the
     * added "secret" and "sign" keys after the call, so a caller reusing it will pass those keys
     * along next time.
     */
    public void AddGeneralWorkLog(Map map) {
        // No subscribeOn comes before flatMap here, so the later subscribeOn(io) decides where
        // GetSecret subscribes. bindUntilEvent sits after flatMap, so destroying the activity ends
        // the chain whichever request is still pending.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // string() consumes the secret response body, so it is read exactly once.
                        // The + "" turns jsonSecret's result into a String, and a null reference
                        // would be stored as the text "null".
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        // The secret is added before signing, so the signature covers it. "sign"
                        // is added only afterwards, so on a fresh map it is not part of its own
                        // input.
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        // The inner subscribeOn runs this second request on the io scheduler, and
                        // flatMap emits its HttpResult downstream in place of the secret body.
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .AddGeneralWorkLog(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    // Forwards only the message text, because this raw HttpResult declares no
                    // payload type.
                    @Override
                    public void success(HttpResult result) {
                        mViewModel.success(result.msg);
                    }

                    // Passes msg on and drops isSuccessful, so the view model gets the same call
                    // whatever the outcome flag.
                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Loads an existing work log with the same secret-and-sign steps and hands its ConstructionLog
     * payload to the view model's success overload for that type. Here subscribeOn(io) is also
     * placed before flatMap; since the subscribeOn nearest the source wins, GetSecret subscribes
     * on io and the later subscribeOn adds nothing for it.
     */
    public void GetGeneralWorkLog(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<ConstructionLog>>>() {
                    @Override
                    public ObservableSource<HttpResult<ConstructionLog>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .GetGeneralWorkLog(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ConstructionLog>>(true) {
                    @Override
                    public void success(HttpResult<ConstructionLog> result) {
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Fetches construction positions with no parameters, no secret and no signature, then feeds
     * the list to successPositionList.
     */
    public void ConstructionPositionList() {
        RetrofitUtils.create(RecruitmentApi.class).ConstructionPositionList()
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PositionBean.InfoBean>>>(true) {
                    @Override
                    public void success(HttpResult<List<PositionBean.InfoBean>> result) {
                        mViewModel.successPositionList(result.getInfo());
                    }

                    // Left empty, so the view model gets no completion call for this request.
                    @Override
                    public void complete(boolean isSuccessful, String msg) {

                    }
                });
    }

    /**
     * Requests weather info from CommonApi with the signed map. Its SimpleSubscriber is built with
     * false, where most calls here pass true, and its empty complete leaves the view model without
     * an end signal.
     */
    public void QueryWeather(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<WeatherInfoBean.InfoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<WeatherInfoBean.InfoBean>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class)
                                .QueryWeather(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<WeatherInfoBean.InfoBean>>(false) {
                    @Override
                    public void success(HttpResult<WeatherInfoBean.InfoBean> result) {
                        mViewModel.successWeather(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {

                    }
                });
    }

    /**
     * Fetches a list of LiveMaker entries from ProjectConsoleApi with the signed map. It also uses
     * the false flag and an empty complete, so successLiveMaker is the only view model method this
     * chain calls.
     */
    public void GetLiveMaker(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<LiveMaker>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<LiveMaker>>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .GetLiveMaker(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LiveMaker>>>(false) {
                    @Override
                    public void success(HttpResult<List<LiveMaker>> result) {
                        mViewModel.successLiveMaker(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                    }
                });
    }

    /**
     * Posts the signed map to ProjectConsoleApi.ReColZb. As in AddGeneralWorkLog, subscribeOn
     * comes only after flatMap, and success forwards just the message, here to successReColZb.
     */
    public void ReColZb(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .ReColZb(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult result) {
                        mViewModel.successReColZb(result.msg);
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Gets an AliUrl from CommonApi and hands it to successAliUrl. complete passes msg on, as in
     * the other calls built with true.
     */
    public void GetAliUrl(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<AliUrl>>>() {
                    @Override
                    public ObservableSource<HttpResult<AliUrl>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class).GetAliUrl(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<AliUrl>>(true) {
                    @Override
                    public void success(HttpResult<AliUrl> result) {
                        mViewModel.successAliUrl(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Has the same shape as GetAliUrl but requests CommonApi.GetOssConfig and delivers an
     * OssConfig to successOssConfig.
     */
    public void GetOssConfig(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<OssConfig>>>() {
                    @Override
                    public ObservableSource<HttpResult<OssConfig>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(CommonApi.class).GetOssConfig(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<OssConfig>>(true) {
                    @Override
                    public void success(HttpResult<OssConfig> result) {
                        mViewModel.successOssConfig(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

}
