/*
 * Drives a construction-log screen: it loads and deletes work logs, sends a ReColZb request, and
 * fetches stream URLs and project part data for live broadcasting. Every method first calls
 * UserApi.GetSecret. Inside flatMap it then builds or completes a parameter map with the secret
 * and a sign before sending the real request to ProjectConsoleApi, CommonApi or ProjectApi. The
 * void methods subscribe themselves and report to IConstructionLogListViewModel, while
 * getProjectPartData and finishLive return the Observable for the caller to subscribe. Methods
 * that take a Map change the caller's map; the others build a fresh TreeMap with key, secret and
 * timestamp.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IConstructionLogListViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * Description : 施工日志
 */
public class ConstructionLogListPresenter extends BasePresenter<IConstructionLogListViewModel, RxAppCompatAct> {
    /**
     * The view model and the activity go to BasePresenter and are used below as mViewModel and
     * mRxLifecycle.
     */
    public ConstructionLogListPresenter(IConstructionLogListViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * Loads the work-log list. The map must already hold the caller's query fields; secret and
     * sign are added to it here.
     */
    public void GetGeneralWorkLogList(final Map map) {
        // observeOn(mainThread) comes before flatMap, so the apply function below, including
        // reading the secret body, runs on the main thread. The later subscribeOn does not change
        // where GetSecret is subscribed, because the subscribeOn nearest the source decides that.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ConstructionLogList>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<ConstructionLogList>>> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        // The sign covers the caller's entries plus the secret, as the map stands
                        // before sign is put.
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetGeneralWorkLogList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<List<ConstructionLogList>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ConstructionLogList>>>(true) {
                    @Override
                    public void success(HttpResult<List<ConstructionLogList>> data) {
                        // These are debug logs of the result code and payload. The second one
                        // calls toString on getInfo, so it expects a non-null list before the view
                        // model is reached.
                        LogUtil.e("TEST", "code-----" + data.getCode());
                        LogUtil.e("TESTS", "msg-----" + data.getInfo().toString());
                        // The list goes to the view model unchanged.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        mViewModel.complete(message);
                        // The message is logged after the view model has received it, and the
                        // success flag is not used.
                        LogUtil.e("TESTS", "msg-----" + message);
                    }

                });
    }

    //施工日志删除
    public void DeleteGeneralWorkLog(final Map map) {

        // Uses the same secret-then-sign flow as the list call, but without the early observeOn,
        // so apply is not moved to the main thread.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        return RetrofitUtils.create(ProjectConsoleApi.class).DeleteGeneralWorkLog(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {
                        // Reports only the server's msg text for the delete.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        mViewModel.complete(message);
                    }

                });
    }

    /**
     * Runs the same signed flow against ProjectConsoleApi.ReColZb.
     */
    public void ReColZb(final Map map) {

        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        return RetrofitUtils.create(ProjectConsoleApi.class).ReColZb(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {
                        // Reports through successReColZb instead of success, so the view model can
                        // tell this result apart from the delete result, which also carries msg.
                        mViewModel.successReColZb(data.msg);
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        mViewModel.complete(message);
                    }

                });

    }


    /**
     * Requests an AliUrl from CommonApi using the caller's map. As in GetGeneralWorkLogList, the
     * flatMap body runs after observeOn(mainThread).
     */
    public void GetAliUrl(final Map map) {

        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<AliUrl>>>() {
                    @Override
                    public ObservableSource<HttpResult<AliUrl>> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        return RetrofitUtils.create(CommonApi.class).GetAliUrl(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<AliUrl>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<AliUrl>>(true) {

                    @Override
                    public void success(HttpResult<AliUrl> data) {
                        // The AliUrl payload goes to successAliUrl, the same callback
                        // GetLivePartAliUrl uses, so the view model handles both results through
                        // one path.
                        mViewModel.successAliUrl(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        mViewModel.complete(message);
                    }
                });
    }




    /**
     * Builds its own parameter map from the three arguments instead of taking one from the caller,
     * then requests a room stream URL from CommonApi.GetRoomAliUrl.
     */
    public void GetLivePartAliUrl(String projectId,String partId,String address) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new io.reactivex.functions.Function<ResponseBody, ObservableSource<HttpResult<AliUrl>>>() {
                    @Override
                    public ObservableSource<HttpResult<AliUrl>> apply(ResponseBody responseBody) throws Exception {
                        // A TreeMap keeps its keys in sorted order, so the map iterates in the
                        // same order however the entries were put.
                        Map<String, Object> map = new TreeMap<String, Object>();
                        // key and timestamp are written before signing, so they are part of the
                        // signed data together with the secret.
                        map.put("key", ApiUtil.KEY);
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        //时间戳
                        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        //签名
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        // Everything put after this point (address, project, position, the weather
                        // fields and the user id) is sent, but none of it was in the map when the
                        // sign was computed.
                        map.put("sign", signString);
                        map.put("constructionAddress",address);
                        map.put("projectId",projectId);
                        map.put("positionId",partId);
                        // weather, wind and temperature are always sent as the same fixed text 未知.
                        map.put("weather","未知");
                        map.put("wind","未知");
                        map.put("temperature","未知");
                        // The user id is read from SpUtils with an empty string passed as the
                        // default.
                        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                        return RetrofitUtils.create(CommonApi.class).GetRoomAliUrl(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<AliUrl>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<AliUrl>>(true) {

                    @Override
                    public void success(HttpResult<AliUrl> data) {
                        // successAliUrl receives the room stream URL.
                        mViewModel.successAliUrl(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        // Only the message is passed on, and the success flag is ignored.
                        mViewModel.complete(message);
                    }
                });
    }




    /**
     * Returns the part-data request instead of subscribing, so nothing is sent until the caller
     * subscribes. The returned stream is still disposed at DESTROY and delivers on the main
     * thread.
     */
    public Observable<HttpResult<List<LivePartEntity>>> getProjectPartData(String id){
        return RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ResponseBody, ObservableSource<HttpResult<List<LivePartEntity>>>>) response -> {
                    // A fresh sorted map is signed over key, secret and timestamp only; id,
                    // orderType and systemuserid are added after the sign.
                    Map<String, Object> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("secret", jsonSecret(response.string()) + "");
                    //时间戳
                    map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    //签名
                    String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                    map.put("sign", signString);
                    map.put("id",id);
                    // orderType is put as the Integer 2, not as a String.
                    map.put("orderType",2);
                    map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                    return RetrofitUtils.create(ProjectApi.class).GetProjectPartData(map)
                            .subscribeOn(Schedulers.io());
                })
                .compose(mRxLifecycle.<HttpResult<List<LivePartEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Ends the live stream identified by streamUrl and returns the Observable for the caller to
     * subscribe.
     */
    public Observable<HttpResult<String>> finishLive(String streamUrl){
        // Unlike getProjectPartData, this chain has no bindUntilEvent, so the request is not
        // disposed at DESTROY; the caller owns the subscription and its disposal.
        return RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ResponseBody, ObservableSource<HttpResult<String>>>) response -> {
                    Map<String, Object> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("secret", jsonSecret(response.string()) + "");
                    //时间戳
                    map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    //签名
                    String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                    map.put("sign", signString);
                    // streamUrl and systemuserid are added after the sign, so the sign covers only
                    // key, secret and timestamp.
                    map.put("streamUrl",streamUrl);
                    map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                    return RetrofitUtils.create(ProjectApi.class).finishLive(map)
                            .subscribeOn(Schedulers.io());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }





}
