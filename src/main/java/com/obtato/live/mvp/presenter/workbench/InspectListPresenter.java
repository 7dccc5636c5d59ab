/*
 * Loads and deletes project inspection records for an IInspectListListViewModel. Both methods
 * fetch a secret via UserApi.GetSecret, add it and a sign to the caller's map inside flatMap, then
 * call ProjectConsoleApi. The stream is disposed when the activity reaches DESTROY, and results
 * are delivered on the main thread. The list call passes the CheckInfo list to the view model,
 * while the delete call passes only the server's msg text.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IInspectListListViewModel;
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
 * Description : 工程报验
 */
public class InspectListPresenter extends BasePresenter<IInspectListListViewModel, RxAppCompatAct> {
    /**
     * The view model and the activity go to BasePresenter and are used below as mViewModel and
     * mRxLifecycle.
     */
    public InspectListPresenter(IInspectListListViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * The map must already hold the list query fields; secret and sign are added to that same map.
     */
    public void GetCheckInfoList(final Map map) {

        // observeOn(mainThread) sits before flatMap, so the apply function below runs on the main
        // thread, while the nested request is moved back to io by its own subscribeOn.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<CheckInfo>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<CheckInfo>>> apply(ResponseBody response) throws Exception {
                        // The secret response body is read as text and passed to jsonSecret; the +
                        // "" makes the stored value a String.
                        map.put("secret", jsonSecret(response.string()) + "");
                        // The sign is computed over the caller's fields plus the secret. A map
                        // reused from an earlier call also still holds that call's sign at this
                        // point.
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        // The list request is created inside flatMap, so it always follows the
                        // secret fetch.
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetCheckInfoList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<List<CheckInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<CheckInfo>>>(true) {
                    @Override
                    public void success(HttpResult<List<CheckInfo>> data) {
                        // The CheckInfo list from getInfo goes to the view model unchanged.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        // Only the message is passed on, and the success flag is not used.
                        mViewModel.complete(message);
                    }

                });
    }
    //工程报验：删除报验
    public void DeleteCheckInfo(final Map map) {

        // Deletes an inspection record using the caller's map. With no observeOn ahead of flatMap,
        // filling and signing the map is not moved to the main thread.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        // The sign covers the caller's fields and the secret just added.
                        map.put("sign", signString);
                        return RetrofitUtils.create(ProjectConsoleApi.class).DeleteCheckInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {
                        // Reports only the server's msg text through success, so the view model
                        // gets a String here rather than the list.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        // complete receives the message whether or not the request succeeded.
                        mViewModel.complete(message);
                    }

                });
    }
}
