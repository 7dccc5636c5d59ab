/*
 * Loads two lists of RecruitMake entries for a fragment. GetProjecList reads released projects
 * through RecruitmentApi.GetReleaseProjectList, and GetMineProjecList reads through
 * ProjectApi.GetMineProjecList. Both first fetch a secret, then store it with jsonSecretFn, add an
 * MD5Util sign to the caller's map and send the map. The list goes to successRecruitMake and the
 * message goes to complete. Neither chain is composed with a lifecycle binding, so neither is
 * disposed when the fragment goes away.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.RecruitmentApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IRecruitViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class RecruitPresenter extends BasePresenter<IRecruitViewModel, BaseFragment> {
    public RecruitPresenter(IRecruitViewModel viewModel, BaseFragment rxLifecycle) {
        super(viewModel, rxLifecycle);
    }

    /**
     * The observeOn right after GetSecret moves the flatMap onto the main thread, so reading the
     * body and hashing happen there. The earlier subscribeOn is the one that decides GetSecret is
     * subscribed on io.
     */
    public void GetProjecList(final Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<RecruitMake>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<RecruitMake>>> apply(ResponseBody responseBody) throws Exception {
                        // This uses jsonSecretFn, not the jsonSecret the other presenters call, to
                        // turn the body text into the secret.
                        maps.put("secret", "" + jsonSecretFn(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        // Because apply is running on the main thread, this subscribeOn moves the
                        // list request back to io.
                        return RetrofitUtils.create(RecruitmentApi.class)
                                .GetReleaseProjectList(maps).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<RecruitMake>>>(true) {
                    @Override
                    public void success(HttpResult<List<RecruitMake>> model) {
                        // getInfo() is passed as is, so an empty or null list reaches the view
                        // model unchanged.
                        mViewModel.successRecruitMake(model.getInfo());
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });
    }

    /**
     * Follows the same steps as GetProjecList but against ProjectApi. The secret and sign entries
     * stay in the map afterwards.
     */
    public void GetMineProjecList(final Map maps) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<RecruitMake>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<RecruitMake>>> apply(ResponseBody responseBody) throws Exception {
                        maps.put("secret", "" + jsonSecretFn(responseBody.string()));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(maps));
                        maps.put("sign", sign);
                        return RetrofitUtils.create(ProjectApi.class)
                                .GetMineProjecList(maps).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<RecruitMake>>>(true) {
                    @Override
                    public void success(HttpResult<List<RecruitMake>> model) {
                        // toString is called on getInfo() before the view model is told, so a null
                        // info throws here and successRecruitMake is not reached.
                        LogUtil.e("TESTS", "msg-----"+model.getInfo().toString());
                        mViewModel.successRecruitMake(model.getInfo());
                    }

                    @Override
                    public void complete(boolean result, String message) {
                        mViewModel.complete(message);
                    }
                });
    }
}
