/*
 * Fetches live pull information for the pull live URL screen. A secret from UserApi is added to
 * the caller's map, an MD5 sign over the map follows, and the signed map is sent to
 * ProjectConsoleApi.GetLivePullInfo. The LivePullInfo payload goes to PullLiveUrlModel through
 * success and errors through complete. Both callbacks also write log lines. The chain is disposed
 * when the activity is destroyed.
 */
package com.obtato.live.mvp.presenter.workbench;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.LivePullInfo;
import com.obtato.live.mvp.api.ProjectConsoleApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.workbench.PullLiveUrlModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class PullLiveUrlPresenter extends BasePresenter<PullLiveUrlModel, RxAppCompatAct> {

    public PullLiveUrlPresenter(PullLiveUrlModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * The caller's map is changed in place and holds "secret" and "sign" afterwards.
     */
    public void GetPullLiveUrl(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, Observable<HttpResult<LivePullInfo>>>() {
                    @Override
                    public Observable<HttpResult<LivePullInfo>> apply(ResponseBody commonData) throws Exception {
                        String secret = commonData.string();
                        // The "" + stores the jsonSecret result as a String, turning null into the
                        // text "null".
                        map.put("secret", "" + jsonSecret(secret) );
                        // The sign covers the map including "secret" but not "sign", which is put
                        // only after the digest is taken.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetLivePullInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<LivePullInfo>>(true) {
                    @Override
                    public void success(HttpResult<LivePullInfo> data) {
                        // The code and the info's toString() are logged at error level under the
                        // tags "TEST" and "TESTS" before the info is handed on; toString() is
                        // called on getInfo() directly.
                        LogUtil.e("TEST", "code-----" + data.getCode());
                        LogUtil.e("TESTS", "msg-----" + data.getInfo().toString());
                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        mViewModel.complete(errMsg);
                        // The error message is logged after the view model has been told.
                        LogUtil.e("TESTS", "msg-----" + errMsg);
                    }
                });
    }
}
