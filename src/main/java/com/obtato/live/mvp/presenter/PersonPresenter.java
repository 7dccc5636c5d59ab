/*
 * Loads the user's info and their team for a fragment-backed view, each as a signed two-step
 * request. Each method fetches a secret from UserApi and stores it in the caller's map. It then
 * MD5-hashes the map's sign JSON, stores that as sign, and flatMaps into the real call:
 * UserApi.GetUserInfo or UserTeamApi.CkUserTeam. Results reach the view model only through
 * success, because both complete methods are empty.
 */
package com.obtato.live.mvp.presenter;

import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.api.UserTeamApi;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.base.BasePresenter;
import com.obtato.live.mvp.model.CkTeam;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.mvp.viewmodel.IPersonViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class PersonPresenter extends BasePresenter<IPersonViewModel, BaseFragment> {

    public PersonPresenter(IPersonViewModel viewModel, BaseFragment rxFragment) {
        super(viewModel, rxFragment);
    }

    /**
     * Adds "secret" and "sign" to the caller's map in place. The subscriber is created with false,
     * while CkUserTeam's uses true.
     */
    public void GetUserInfo(final Map map) {
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<UserInfo.InfoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserInfo.InfoBean>> apply(ResponseBody responseBody) throws Exception {
                        // The "" + prefix turns the result of jsonSecretFn into text, so the
                        // stored secret is always a String.
                        map.put("secret", "" + jsonSecretFn(responseBody.string()));

                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        // sign is added last, so it is left out of the hashed JSON.
                        map.put("sign", sign);
                        // The inner subscribeOn(io) puts the user-info request on the io scheduler
                        // regardless of the thread apply runs on.
                        return RetrofitUtils.create(UserApi.class)
                                .GetUserInfo(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<UserInfo.InfoBean>>(false) {

                    @Override
                    public void success(HttpResult<UserInfo.InfoBean> value) {
                        // Only the info payload is passed, not the HttpResult wrapper.
                        mViewModel.successUser(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });

    }

    /**
     * 查看个人的团队成员
     */
    public void CkUserTeam(final Map map) {
        // Runs the same signed sequence as GetUserInfo, but the final request goes to UserTeamApi
        // and the subscriber is built with true.
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<CkTeam>>>() {
                    @Override
                    public ObservableSource<HttpResult<CkTeam>> apply(ResponseBody responseBody) throws Exception {
                        map.put("secret", "" + jsonSecretFn(responseBody.string()));

                        final String signjson = GsonUtil.toSignJson(map);
                        String sign = MD5Util.MD5(signjson);
                        map.put("sign", sign);
                        // The secret comes from UserApi while the signed request goes to
                        // UserTeamApi; both use the same map.
                        return RetrofitUtils.create(UserTeamApi.class)
                                .CkUserTeam(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<CkTeam>>(true) {

                    @Override
                    public void success(HttpResult<CkTeam> value) {
                        // Only the CkTeam payload reaches the view model.
                        mViewModel.successCkTeam(value.getInfo());
                    }

                    @Override
                    public void complete(boolean flag, String msg) {

                    }
                });

    }


}
