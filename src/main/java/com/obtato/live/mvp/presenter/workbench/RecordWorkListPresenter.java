/*
 * Lists and deletes project hour records for the record work list screen. Both methods fetch a
 * secret from UserApi, put it into the caller's map, add an MD5 sign over the map, and post the
 * signed map to ProjectConsoleApi. The list method passes the List<ProjectHour> info to
 * IRecordWorkListViewModel and the delete method passes the server msg. Both report errors through
 * complete. Each chain is disposed at activity DESTROY and delivers its callbacks on the main
 * thread.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ProjectHour;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IRecordWorkListViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class RecordWorkListPresenter extends BasePresenter<IRecordWorkListViewModel, RxAppCompatAct> {

    public RecordWorkListPresenter(IRecordWorkListViewModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * Sends the signed map to GetProjectHourList and delivers List<ProjectHour>; the caller's map
     * gains "secret" and "sign".
     */
    public void GetProjectMaterialList(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ProjectHour>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<ProjectHour>>> apply(ResponseBody commonData) throws Exception {
                        // The body is consumed here by string(); this step runs on the main thread
                        // because of the observeOn before flatMap.
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret) );
                        // The digest is taken after "secret" is stored and before "sign" is, so it
                        // covers the caller's keys plus the secret.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetProjectHourList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ProjectHour>>>(true) {
                    @Override
                    public void success(HttpResult<List<ProjectHour>> data) {

                        // Only the info list is forwarded to the view model.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        mViewModel.complete(errMsg);
                    }
                });
    }

    /**
     * Nothing switches threads before flatMap, so apply runs on the thread emitting the secret
     * response; the subscribeOn(io) and observeOn(mainThread) further down still set where
     * subscription and callbacks happen.
     */
    public void DeleteProjectHour(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody commonData) throws Exception {
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret));
                        // Same order as the list call: "secret", then the sign over the map, then
                        // "sign".
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).DeleteProjectHour(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {

                        // Success is reported with the raw HttpResult's msg text, since no typed
                        // payload is read.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        // handleOk is ignored; only errMsg reaches the view model.
                        mViewModel.complete(errMsg);
                    }
                });
    }
}
