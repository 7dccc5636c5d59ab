/*
 * Backs an activity screen with three requests: a signed family-project release, a position list
 * and a first-level project type list. The release fetches a secret, writes it and an MD5 sign
 * into the caller's map, then calls RecruitmentApi through flatMap. The two list loaders are
 * single unsigned requests. Each chain is composed with bindUntilEvent(DESTROY), so it is disposed
 * when the activity is destroyed and no callback reaches the view model after that.
 */
package com.obtato.live.mvp.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.RecruitmentApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.RxAppCompatAct;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IIssueViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class IssuePresenter extends BasePresenter<IIssueViewModel, RxAppCompatAct> {

    public IssuePresenter(IIssueViewModel viewModel, RxAppCompatAct rxAppCompatAct) {
        super(viewModel, rxAppCompatAct);
    }

    /**
     * Adds "secret" and "sign" keys to the caller's map in place. GetSecret has no subscribeOn of
     * its own here, but the later subscribeOn(io) still applies upstream, so the secret request
     * subscribes on the io scheduler.
     */
    public void GetReleaseFamilyProject(final Map map) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody responseBody) throws Exception {
                        // This uses jsonSecret, where the fragment presenters use jsonSecretFn.
                        // The "" + prefix stores the result as a String.
                        map.put("secret", "" + jsonSecret(responseBody.string()));
                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        // sign is put after hashing, so the signed JSON includes the secret but
                        // not the sign itself.
                        map.put("sign", sign);

                        return RetrofitUtils.create(RecruitmentApi.class)
                                .GetReleaseFamilyProject(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult value) {
                        // Success reports the server's msg text rather than an info payload,
                        // because the release call returns a bare HttpResult.
                        mViewModel.success(value.msg);
                    }

                    @Override
                    public void complete(boolean flag, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    public void ConstructionPositionList() {
        RetrofitUtils.create(RecruitmentApi.class)
                .ConstructionPositionList()
                .compose(mRxLifecycle.<HttpResult<List<PositionBean.InfoBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<PositionBean.InfoBean>>>(true) {
                    @Override
                    public void success(HttpResult<List<PositionBean.InfoBean>> value) {
                        mViewModel.successPositionList(value.getInfo());
                    }

                    // Left empty: the completion message of the list request is dropped, not sent
                    // to the view model.
                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });

    }

    /**
     * Has the same shape as ConstructionPositionList, but calls CommonApi and delivers ScreenBean
     * entries to successScreenList.
     */
    public void GetFirstProjectTypeList() {
        RetrofitUtils.create(CommonApi.class)
                .GetFirstProjectTypeList()
                .compose(mRxLifecycle.<HttpResult<List<ScreenBean.InfoBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ScreenBean.InfoBean>>>(true) {
                    @Override
                    public void success(HttpResult<List<ScreenBean.InfoBean>> value) {
                        mViewModel.successScreenList(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });

    }


}
