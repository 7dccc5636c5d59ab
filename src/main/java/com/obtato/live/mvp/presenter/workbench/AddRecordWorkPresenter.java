/*
 * Submits a project-hour record through ProjectConsoleApi.AddProjectHour after first fetching a
 * secret, and reports the outcome to a generic IViewModel. The request map is signed inside
 * flatMap once the secret has arrived. The network work runs on io, the callbacks run on the main
 * thread, and the stream is disposed at the activity's DESTROY event.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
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

/**
 * Description : 添加记载工作的主持人
 */
public class AddRecordWorkPresenter extends BasePresenter<IViewModel, RxAppCompatAct> {
    /**
     * The view model and the activity go to BasePresenter and are used below as mViewModel and
     * mRxLifecycle.
     */
    public AddRecordWorkPresenter(IViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }
    /**
     * The caller must put every request field into the map before calling; this method adds secret
     * and sign to that same map.
     */
    public void AddProjectHour(final Map map) {

        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody response) throws Exception {
                        // The secret response body is turned into text and passed to jsonSecret;
                        // the + "" makes the stored value a String.
                        map.put("secret", jsonSecret(response.string()) + "");
                        // The sign is taken over the caller's fields plus the secret, before the
                        // sign key is put.
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        // The hour request only starts after the secret has been written, because
                        // it is created inside flatMap.
                        return RetrofitUtils.create(ProjectConsoleApi.class).AddProjectHour(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {
                        // Only the server's msg text reaches the view model.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        // The success flag is dropped, so the view model receives just the
                        // message.
                        mViewModel.complete(message);
                    }

                });
    }
}
