/*
 * Lists and deletes project tools for the machinery list screen. Both methods run the same
 * two-step chain: a secret fetched from UserApi is added to the caller's map, an MD5 sign over the
 * map is added next, and the signed map is sent to ProjectConsoleApi. The list call hands the
 * List<ProjectTool> payload to IMachineryListViewModel and the delete call hands the server's msg
 * text. Both report through complete. Each chain is tied to the activity lifecycle and dropped at
 * DESTROY.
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
import com.obtato.live.mvp.viewmodel.workbench.IMachineryListViewModel;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MachineryListPresenter extends BasePresenter<IMachineryListViewModel, RxAppCompatAct> {

    public MachineryListPresenter(IMachineryListViewModel model, RxAppCompatAct act) {
        super(model, act);
    }

    /**
     * Mutates map by adding "secret" and "sign". The outer observeOn puts apply on the main
     * thread, while the inner request runs on io through its own subscribeOn.
     */
    public void GetProjectToolList(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<ProjectTool>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<ProjectTool>>> apply(ResponseBody commonData) throws Exception {
                        String secret = commonData.string();
                        // The "" + turns whatever jsonSecret returns into a String, so a null
                        // result is stored as the text "null" rather than as a null value.
                        map.put("secret", "" + jsonSecret(secret) );
                        // Order matters: the sign covers every key present at this point,
                        // including "secret", so an entry added after this line is not covered by
                        // it.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        return RetrofitUtils.create(ProjectConsoleApi.class).GetProjectToolList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<ProjectTool>>>(true) {
                    @Override
                    public void success(HttpResult<List<ProjectTool>> data) {

                        mViewModel.success(data.getInfo());
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        mViewModel.complete(errMsg);
                    }
                });
    }

    /**
     * Unlike the list call, nothing switches threads before flatMap, so apply runs on whichever
     * thread emits the secret response instead of first being moved to the main thread.
     */
    public void DeleteProjectTool(Map map) {
        RetrofitUtils.create(UserApi.class).GetSecret()
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(ResponseBody commonData) throws Exception {
                        String secret = commonData.string();
                        map.put("secret", "" + jsonSecret(secret));
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("sign", sign);
                        // The same map mutation and sign order as the list call apply here:
                        // "secret" is put first, then the sign over it, then "sign".
                        return RetrofitUtils.create(ProjectConsoleApi.class).DeleteProjectTool(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(mRxLifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult>(true) {
                    @Override
                    public void success(HttpResult data) {

                        // A delete reports success with the HttpResult's msg field, since the raw
                        // HttpResult carries no typed payload here.
                        mViewModel.success(data.msg);
                    }

                    @Override
                    public void complete(boolean handleOk, String errMsg) {
                        // handleOk is dropped; only errMsg reaches the view model.
                        mViewModel.complete(errMsg);
                    }
                });
    }
}
