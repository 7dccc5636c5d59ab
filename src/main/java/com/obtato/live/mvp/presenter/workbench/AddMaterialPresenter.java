/*
 * Sends two signed project-material requests and hands their results to an IAddMaterialViewModel.
 * Each method first fetches a secret through UserApi.GetSecret. Inside flatMap it then writes that
 * secret and a sign into the caller's map and issues the ProjectConsoleApi call, so the material
 * request always waits for the secret. Both streams do their network work on the io scheduler,
 * deliver results on the Android main thread and are disposed when the bound activity reaches
 * DESTROY.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddMaterialViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description : 添加材料的主持人
 */
public class AddMaterialPresenter extends BasePresenter<IAddMaterialViewModel, RxAppCompatAct> {
    /**
     * The view model and the activity go to BasePresenter; the methods below reach them as
     * mViewModel and mRxLifecycle.
     */
    public AddMaterialPresenter(IAddMaterialViewModel viewModel, RxAppCompatAct rxLifecycle) {
        super(viewModel, rxLifecycle);
    }
    //添加材料
    public void GetAddProjectMaterial(final Map map) {

        // The caller's map is changed in place: secret and sign are added to it. A map reused for
        // a second call still holds the previous secret and sign when the next sign is computed.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody response) throws Exception {
                        // jsonSecret receives the raw body text of the secret response. Appending
                        // an empty string turns its result into a String, so a null result would
                        // be sent as the text null.
                        map.put("secret", jsonSecret(response.string()) + "");
                        // The sign is taken over the map as it stands at this point, which is the
                        // caller's entries plus secret, before the sign key itself is put.
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        // Returning the second request from flatMap chains it after the secret
                        // call, and its own subscribeOn keeps it on the io scheduler.
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetAddProjectMaterial(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {
                        // Only the server's msg text reaches the view model, not any payload.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        // complete forwards the message and drops the success flag, so the view
                        // model gets the same call on success and failure.
                        mViewModel.complete(message);
                    }

                });
    }
    //获取材料详情
    public void GetProjectMaterialDetails(final Map map) {

        // Uses the same secret-then-sign sequence as GetAddProjectMaterial, but the response
        // carries a ProjectMaterial payload.
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<ProjectMaterial>>>() {
                    @Override
                    public ObservableSource<HttpResult<ProjectMaterial>> apply(ResponseBody response) throws Exception {
                        map.put("secret", jsonSecret(response.string()) + "");
                        String signString = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", signString);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetProjectMaterialDetails(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult<ProjectMaterial>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ProjectMaterial>>(true) {
                    @Override
                    public void success(HttpResult<ProjectMaterial> data) {
                        // Passes the ProjectMaterial from getInfo to the view model, whereas the
                        // add call passes the msg text.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean success, String message) {
                        mViewModel.complete(message);
                    }

                });
    }



}
