/*
 * Loads the home screen's data for a fragment-backed view model: a signed project list, plus news
 * and promotions fetched without signing. The project list call first fetches a secret through
 * UserApi.GetSecret. It adds that secret to the caller's map, hashes the map's sign JSON with MD5,
 * and only then issues the ProjectApi request through flatMap. Each request passes its info
 * payload to its own view-model method and forwards the completion message to complete.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.CommonApi;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.base.HomeNews;
import com.obtato.live.mvp.model.HomePromotion;
import com.obtato.live.mvp.model.RecruitMake;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IHomeViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class HomePresenter extends BasePresenter<IHomeViewModel, BaseFragment> {

    public HomePresenter(IHomeViewModel viewModel, BaseFragment rxFragment) {
        super(viewModel, rxFragment);
    }

    /**
     * Changes the caller's map in place, so after this call it holds "secret" and "sign" entries.
     * The map is a raw type, so values of any type can be put.
     */
    public void GetProjecList(final Map map) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<RecruitMake>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<RecruitMake>>> apply(ResponseBody responseBody) throws Exception {
                        // The secret must be in the map before toSignJson runs, or the MD5
                        // signature would not cover it. The "" + prefix stores the result of
                        // jsonSecretFn as a String.
                        map.put("secret", "" + jsonSecretFn(responseBody.string()));
                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        // sign is added only after the hash is computed, so it is not part of the
                        // text it signs.
                        map.put("sign", sign);
                        // The inner request has its own subscribeOn(io), so it subscribes on the
                        // io scheduler whatever thread apply runs on.
                        return RetrofitUtils.create(ProjectApi.class)
                                .GetProjecList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<RecruitMake>>>(true) {

                    @Override
                    public void success(HttpResult<List<RecruitMake>> value) {
                        // Only the info payload reaches the view model; the HttpResult wrapper is
                        // dropped here.
                        mViewModel.successProjecList(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {
                        // The flag is ignored; only the message is passed on.
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 获取资讯新闻
     */
    public void GetProjectNews() {
        // Unsigned: unlike GetProjecList, no secret or sign is fetched or added, and the request
        // takes no parameters.
        RetrofitUtils.create(ProjectApi.class)
                .GetProjectNews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<HomeNews>>>(true) {

                    @Override
                    public void success(HttpResult<List<HomeNews>> value) {
                        mViewModel.successProjectNews(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }

    /**
     * 获取活动
     */
    public void GetHomePromotionNew() {
        // Follows the same pattern as GetProjectNews, but the payload is a single HomePromotion
        // rather than a list.
        RetrofitUtils.create(CommonApi.class)
                .GetHomePromotionNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<HomePromotion>>(true) {

                    @Override
                    public void success(HttpResult<HomePromotion> value) {
                        mViewModel.successPromotion(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {
                        mViewModel.complete(msg);
                    }
                });
    }


}
