/*
 * Backs a machinery form. GetAddProjectTool sends a tool record and GetProjectToolDetails loads
 * one as ProjectTool. Both fetch a secret from UserApi, add it and an MD5 signature of the map's
 * sign-JSON to the caller's map, then call ProjectConsoleApi. Each chain ends when the activity is
 * destroyed and reports to IAddMachineryViewModel on the main thread.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.ProjectTool;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddMachineryViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddMachineryPresenter extends BasePresenter<IAddMachineryViewModel, RxAppCompatAct> {
    public AddMachineryPresenter(IAddMachineryViewModel mViewModel, RxAppCompatAct mRxLifecycle) {
        super(mViewModel, mRxLifecycle);
    }

    /**
     * Returns a raw HttpResult with no typed payload, so success passes on only the server
     * message. The map is changed in place and keeps "secret" and "sign" afterwards.
     */
    public void GetAddProjectTool(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // The secret must be in the map before toSignJson runs, or the signature
                        // would not cover it; "sign" is added last, after its value has been
                        // computed.
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .GetAddProjectTool(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    // Only result.msg reaches the view model, through the same success overload
                    // AddCheckInfo-style submits use.
                    @Override
                    public void success(HttpResult result) {
                        mViewModel.success(result.msg);
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Loads one tool's details with the same secret-and-sign steps, and the ProjectTool payload
     * goes to the view model's success overload for that type.
     */
    public void GetProjectToolDetails(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<ProjectTool>>>() {
                    @Override
                    public ObservableSource<HttpResult<ProjectTool>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .GetProjectToolDetails(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ProjectTool>>(true) {
                    @Override
                    public void success(HttpResult<ProjectTool> result) {
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        // isSuccessful is dropped, so only the message text reaches the view
                        // model.
                        mViewModel.complete(msg);
                    }
                });
    }

}
