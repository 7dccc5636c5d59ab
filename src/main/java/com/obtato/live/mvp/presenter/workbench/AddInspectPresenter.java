/*
 * Backs an inspection screen. AddCheckInfo submits a record and GetCheckInfo loads one as
 * CheckInfo; each first fetches a secret from UserApi and signs the caller's map before calling
 * ProjectConsoleApi. ConstructionPositionList fetches positions from RecruitmentApi without
 * signing. All three chains end when the activity is destroyed and deliver results to
 * IAddInspectViewModel on the main thread.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.RecruitmentApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddInspectViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class AddInspectPresenter extends BasePresenter<IAddInspectViewModel, RxAppCompatAct> {
    public AddInspectPresenter(IAddInspectViewModel mViewModel, RxAppCompatAct mRxLifecycle) {
        super(mViewModel, mRxLifecycle);
    }


    /**
     * The map gets "secret" and then "sign", in that order so the MD5 of its sign-JSON includes
     * the secret. The caller's map keeps both keys after the call.
     */
    public void AddCheckInfo(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // string() consumes the secret response body, so it must be read here
                        // exactly once.
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .AddCheckInfo(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult result) {
                        // Forwards only the message text, because this raw HttpResult declares no
                        // payload type.
                        mViewModel.success(result.msg);
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * Loads an inspection record. flatMap comes first, and the single outer subscribeOn after it
     * makes GetSecret subscribe on io; the inner one does the same for GetCheckInfo, while results
     * come back on the main thread.
     */
    public void GetCheckInfo(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<CheckInfo>>>() {
                    @Override
                    public ObservableSource<HttpResult<CheckInfo>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", jsonSecret(responseBody.string()) + "");
                        String sign = GsonUtil.toSignJson(map);
                        sign = MD5Util.MD5(sign);
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class)
                                .GetCheckInfo(map).subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<CheckInfo>>(true) {
                    @Override
                    public void success(HttpResult<CheckInfo> result) {
                        // Calls the success overload that takes CheckInfo, which differs from the
                        // message overload that AddCheckInfo reaches.
                        mViewModel.success(result.getInfo());
                    }

                    @Override
                    public void complete(boolean isSuccessful, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }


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

                    // Left empty, so the view model gets no completion call for the position list.
                    @Override
                    public void complete(boolean isSuccessful, String msg) {

                    }
                });
    }
}
