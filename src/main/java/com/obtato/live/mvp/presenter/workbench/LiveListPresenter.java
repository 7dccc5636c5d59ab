/*
 * Loads the LivePlayBack list for the live list screen in two chained requests. First it fetches a
 * secret through UserApi, then it adds that secret and an MD5 sign to the caller's parameter map
 * and sends the map to ProjectConsoleApi. The result reaches the ILiveListViewModel on the main
 * thread through success or complete. The chain is disposed when the bound activity reaches
 * DESTROY.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.model.LivePlayBack;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.ILiveListViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class LiveListPresenter extends BasePresenter<ILiveListViewModel, RxAppCompatAct> {

    public LiveListPresenter(ILiveListViewModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * The caller's map is changed in place and still holds the keys "secret" and "sign" after this
     * call, each replaced by put if it was already present.
     */
    public void GetGeneralWorkLogLiveList(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<LivePlayBack>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<LivePlayBack>>> apply(ResponseBody commonData) throws Exception {
                        // ResponseBody.string() reads the whole body and can be consumed only
                        // once; because of the observeOn above, this function runs on the main
                        // thread.
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret) );
                        // The sign is taken after "secret" is put and before "sign" is put, so for
                        // a map holding only "page" the MD5 covers the JSON of page and secret,
                        // never the sign itself.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetGeneralWorkLogLiveList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LivePlayBack>>>(true) {
                    @Override
                    public void success(HttpResult<List<LivePlayBack>> data) {
                        // Only the info payload of the HttpResult goes on to the view model.
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        // handleOk is not passed on; the view model sees only the error message.
                        mViewModel.complete(errMsg);
                    }
                });
    }
}
